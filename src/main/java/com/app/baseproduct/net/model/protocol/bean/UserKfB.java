/*
 * Holds nine String values and one boolean, isShowTime, each with a getter and setter and no other
 * logic. It extends no class.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class UserKfB {


    /**
     * Kept as a String, so sorting or formatting by it requires parsing first.
     */
    private String add_time;
    private String msg;
    private String p_id;
    /**
     * Defaults to false; its accessors are isShowTime and setShowTime, so tools that map
     * properties by accessor name see the property as showTime, not isShowTime.
     */
    private boolean isShowTime;
    private String room_id;
    private String s_icon;
    private String type;
    private String u_id;
    private String u_nick;
    private String vip_code;

    public String getAdd_time() {
        return add_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getP_id() {
        return p_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getType() {
        return type;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getVip_code() {
        return vip_code;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }
}
