/*
 * Holds ten String fields about a gift and the nicknames, icon and vip value that come with it.
 * All of them are null until set, and the class has only plain getters and setters. It extends
 * Form rather than a result base class.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class ChatGiftInfoB extends Form {

    /**
     * Counts and amounts such as gift_num and gift_ub are Strings, so a caller that adds or
     * compares them must parse them first. Compared as text, "10" sorts before "9", because '1' is
     * less than '9'.
     */
    private String gift_num;
    private String gift_image;
    private String gift_name;
    private String u_icon;
    private String gift_id;
    private String u_nick;
    private String gift_ub;
    private String p_nick;
    private String gift_url;
    /**
     * u_vip is also a String, whereas HomeAuthorUserB keeps vip_code as an int, so mapping between
     * them needs a conversion.
     */
    private String u_vip;

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_image() {
        return gift_image;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_ub() {
        return gift_ub;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getP_nick() {
        return p_nick;
    }

    public String getU_icon() {
        return u_icon;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getU_vip() {
        return u_vip;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_ub(String gift_ub) {
        this.gift_ub = gift_ub;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setP_nick(String p_nick) {
        this.p_nick = p_nick;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_vip(String u_vip) {
        this.u_vip = u_vip;
    }
}
