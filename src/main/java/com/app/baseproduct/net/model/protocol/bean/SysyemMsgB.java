/*
 * Holds one official notice as a Form. Most fields have only getters, so they are filled directly
 * when the notice is parsed. e_state is the one field the app can change.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

/**
 * An official notice. o_type 1 opens url, 2 opens content as a page; e_state 1 is read; s_time in seconds.
 */
public class SysyemMsgB extends Form {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String ticker;
    private String content;
    private String url;
    private int o_type;
    private int e_state;
    /**
     * Kept as a string even though it counts seconds, so callers must parse it before doing any
     * time arithmetic.
     */
    private String s_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTicker() {
        return ticker;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getO_type() {
        return o_type;
    }

    public int getE_state() {
        return e_state;
    }

    /**
     * Lets the app mark the notice as read (1) locally, without fetching it again.
     */
    public void setE_state(int e_state) {
        this.e_state = e_state;
    }

    public String getS_time() {
        return s_time;
    }
}
