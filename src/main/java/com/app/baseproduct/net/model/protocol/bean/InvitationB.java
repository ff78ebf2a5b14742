package com.app.baseproduct.net.model.protocol.bean;

/**
 * What a share or invitation shows: title, body text, logo picture and the link (also drawn as QR code).
 */
public class InvitationB {
    private String title;
    private String body;
    private String logo;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
