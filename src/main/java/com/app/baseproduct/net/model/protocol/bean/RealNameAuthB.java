/*
 * Holds eight String fields for one record, each with a plain getter and setter; nothing is
 * parsed, so even e_state and e_num reach callers as text and read null until set.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class RealNameAuthB {

    private String e_img;
    /**
     * e_s_error is stored beside e_state and returned as is; an empty or null value passes through
     * unchanged.
     */
    private String e_s_error;
    private String s_time;
    private String e_state;
    private String e_num;
    private String id;
    /**
     * video, e_img and s_img are separate fields; setting one never affects another.
     */
    private String video;
    private String s_img;

    public String getE_img() {
        return e_img;
    }

    public String getE_num() {
        return e_num;
    }

    public String getE_s_error() {
        return e_s_error;
    }

    public String getE_state() {
        return e_state;
    }

    public String getId() {
        return id;
    }

    public String getS_img() {
        return s_img;
    }

    public String getS_time() {
        return s_time;
    }

    public String getVideo() {
        return video;
    }

    public void setE_img(String e_img) {
        this.e_img = e_img;
    }

    public void setE_num(String e_num) {
        this.e_num = e_num;
    }

    public void setE_s_error(String e_s_error) {
        this.e_s_error = e_s_error;
    }

    public void setE_state(String e_state) {
        this.e_state = e_state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
