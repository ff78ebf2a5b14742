package com.app.baseproduct.net.model.protocol.bean;

/**
 * Unread official notices: how many, and the title and time (seconds) of the latest.
 */
public class NotReadCountNewsB {
    private int count;
    private String title;
    private String s_time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }
}
