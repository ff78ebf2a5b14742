package com.app.baseproduct.net.model.protocol.bean;

/**
 * Push setting body: title, text and the custom payload.
 */
public class NotifyBodyBB {
    private String title;
    private String text;
    private String custom;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
