package com.app.baseproduct.net.model.protocol.bean;

/**
 * What a share or invitation shows: title, body text, logo picture and the link (also drawn as QR code).
 */
public class InvitationB {
    private String title;
    private String body;
    private String logo;
    /**
     * All four fields are filled only from JSON. Any of them is null when the answer omits it.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
