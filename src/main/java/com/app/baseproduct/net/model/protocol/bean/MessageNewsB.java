package com.app.baseproduct.net.model.protocol.bean;

/**
 * EventBus event saying some news changed: 1 official notices read, 2 privacy settings changed,
 * 3 world posts changed (posted, followed, liked).
 */
public class MessageNewsB {
    private int type;

    /**
     * The no-argument form leaves type 0, which is none of the known types.
     */
    public MessageNewsB() {
    }

    public MessageNewsB(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
