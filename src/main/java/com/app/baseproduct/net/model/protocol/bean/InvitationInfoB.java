/*
 * Holds four String values for one invitation record, each set and read through a plain getter and
 * setter pair with no checks or conversion.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class InvitationInfoB {

    /**
     * Every field starts as null and stays null until its setter runs, so callers that read a
     * getter first must handle null.
     */
    private String u_nick;
    private String s_icon;
    private String recharge_to_parent;
    private String id;

    public String getId() {
        return id;
    }

    public String getRecharge_to_parent() {
        return recharge_to_parent;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getU_nick() {
        return u_nick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecharge_to_parent(String recharge_to_parent) {
        this.recharge_to_parent = recharge_to_parent;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }
}
