package com.app.baseproduct.net.model.protocol.bean;

/**
 * EventBus event asking the message list to reload; id is the user it concerns (0 when not set).
 */
public class MessageRefreshB {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
