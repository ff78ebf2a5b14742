package com.app.baseproduct.net.model.protocol.bean;

/**
 * Unread official notices: how many.
 */
public class NotReadCountNewsB {
    /**
     * 0 when absent, which reads the same as no unread notices.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
