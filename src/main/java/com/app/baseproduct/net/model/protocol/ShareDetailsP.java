/*
 * Holds a share answer on top of the code and msg inherited from GeneralResultP. The fields have
 * no setters, so their values come only from whatever fills them directly, such as a JSON parser.
 */
package com.app.baseproduct.net.model.protocol;

/**
 * @description 分享内容: type is "web_page", "text", "image" or "xcx" (mini program, xcx_id its id).
 */
public class ShareDetailsP extends GeneralResultP {

    private static final long serialVersionUID = 1L;

    private String type;
    private String url;
    private String title;
    private String description;
    private String image_url;
    /**
     * Meaningful only when type is "xcx".
     */
    private String xcx_id;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getXcx_id() {
        return xcx_id;
    }
}
