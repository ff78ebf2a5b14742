package com.app.baseproduct.net.model.protocol.bean;

/**
 * EventBus event asking the message list to reload; the id set on it is not read.
 */
public class MessageRefreshB {
    /**
     * The id is discarded, so every instance asks for the same full reload.
     */
    public void setId(int id) {
    }
}
