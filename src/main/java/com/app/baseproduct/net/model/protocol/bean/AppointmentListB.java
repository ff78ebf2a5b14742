/*
 * Holds one list entry of eleven fields: eight Strings (ids, times, nickname, icon and vip_code)
 * and three ints (ub_num, s_state and is_free). Every member is a plain getter or setter with no
 * validation.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class AppointmentListB {

    private String id;
    private String u_id;
    private String y_time;
    private String p_id;
    /**
     * This is one of the three int fields. The eight String fields stay null until set, but the
     * ints default to 0, so an absent value cannot be told apart from a real zero here.
     */
    private int ub_num;
    private String u_nick;
    private String s_icon;
    private int s_state;
    private String s_time;
    /**
     * vip_code is a String in this class, while HomeAuthorUserB stores a field of the same name as
     * an int. Values therefore need conversion to pass between the two.
     */
    private String vip_code;
    private int is_free;

    public String getId() {
        return id;
    }

    public int getIs_free() {
        return is_free;
    }

    public String getP_id() {
        return p_id;
    }

    public String getS_icon() {
        return s_icon;
    }

    public int getS_state() {
        return s_state;
    }

    public String getS_time() {
        return s_time;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_nick() {
        return u_nick;
    }

    public int getUb_num() {
        return ub_num;
    }

    public String getVip_code() {
        return vip_code;
    }

    public String getY_time() {
        return y_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setS_state(int s_state) {
        this.s_state = s_state;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setUb_num(int ub_num) {
        this.ub_num = ub_num;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

    public void setY_time(String y_time) {
        this.y_time = y_time;
    }
}
