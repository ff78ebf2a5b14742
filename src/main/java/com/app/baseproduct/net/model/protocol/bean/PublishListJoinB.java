/*
 * Holds one user entry as a Form subclass with nine String fields, including u_sex, vip_code and
 * vip_e_time, all set and read through plain accessors with no parsing.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class PublishListJoinB extends Form {

    private String s_icon;
    private String u_xz;
    /**
     * u_like_tag is a single String, not a list of LikeTagB objects, so any conversion between the
     * two happens outside this class.
     */
    private String u_like_tag;
    private String u_nick;
    /**
     * u_b_num is kept as a String, so a numeric count must be parsed by the caller.
     */
    private String u_b_num;
    private String u_sex;
    private String vip_code;
    private String id;
    /**
     * vip_e_time is raw text with no date handling, and vip_code is a String here though
     * RecommendToYouListB holds it as an int.
     */
    private String vip_e_time;

    public String getId() {
        return id;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getU_b_num() {
        return u_b_num;
    }

    public String getU_like_tag() {
        return u_like_tag;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getU_sex() {
        return u_sex;
    }

    public String getU_xz() {
        return u_xz;
    }

    public String getVip_code() {
        return vip_code;
    }

    public String getVip_e_time() {
        return vip_e_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setU_b_num(String u_b_num) {
        this.u_b_num = u_b_num;
    }

    public void setU_like_tag(String u_like_tag) {
        this.u_like_tag = u_like_tag;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_sex(String u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_xz(String u_xz) {
        this.u_xz = u_xz;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

    public void setVip_e_time(String vip_e_time) {
        this.vip_e_time = vip_e_time;
    }
}
