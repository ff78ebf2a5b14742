/*
 * Holds one list entry as a Form subclass, with id, s_icon, u_nick and vip_e_time as Strings and
 * is_live and vip_code as ints, all through plain accessors.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class RecommendToYouListB extends Form {

    private String s_icon;
    private String u_nick;
    /**
     * is_live and vip_code default to 0 when never set, so a reader cannot separate an explicit 0
     * from an absent value.
     */
    private int is_live;
    private int vip_code;
    private String id;
    /**
     * vip_e_time stays raw text with no date parsing.
     */
    private String vip_e_time;

    public String getId() {
        return id;
    }

    public int getIs_live() {
        return is_live;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getU_nick() {
        return u_nick;
    }

    public int getVip_code() {
        return vip_code;
    }

    public String getVip_e_time() {
        return vip_e_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setVip_code(int vip_code) {
        this.vip_code = vip_code;
    }

    public void setVip_e_time(String vip_e_time) {
        this.vip_e_time = vip_e_time;
    }
}
