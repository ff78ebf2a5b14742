/*
 * Holds one record of eight String fields: id, pid, u_id with its u_nick, s_icon and vip_code, the
 * text con, and s_time. All are null until set, and the class has only plain accessors.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class CommentB {

    private String id;
    /**
     * The accessors are getPid and setPid, not the getP_id and setP_id used for the similar field
     * in BillListB and AppointmentListB. Code written against the other name will not find this
     * value.
     */
    private String pid;
    private String u_id;
    private String con;
    /**
     * s_time is a String, so sorting comments by it compares text rather than a parsed time.
     */
    private String s_time;
    private String vip_code;
    private String u_nick;
    private String s_icon;

    public String getCon() {
        return con;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getS_icon() {
        return s_icon;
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

    public String getVip_code() {
        return vip_code;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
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

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

}
