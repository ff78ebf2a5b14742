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
    private String xcx_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getXcx_id() {
        return xcx_id;
    }

    public void setXcx_id(String xcx_id) {
        this.xcx_id = xcx_id;
    }
}
