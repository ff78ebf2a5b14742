/*
 * Pairs a custom String with a text String, stored and returned unchanged; both read as null until
 * set.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class NotifyBodyB {

    private String custom;
    private String text;

    public String getCustom() {
        return custom;
    }

    public String getText() {
        return text;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setText(String text) {
        this.text = text;
    }
}
