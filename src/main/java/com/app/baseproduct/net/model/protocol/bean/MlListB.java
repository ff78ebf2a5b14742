/*
 * Holds one listed user's values, mixing long counters, an int is_f flag and String profile
 * fields, each with a direct getter and setter. Some getters sit above the fields they read, which
 * Java permits because member order inside a class does not matter.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class MlListB {

    /**
     * all_online_time, u_mlz and u_ub are longs, so they default to 0 and can hold values beyond
     * the int range.
     */
    private long all_online_time;

    private String id;//-用户ID
    private String s_icon;//-头像
    private String u_nick;//-昵称


    private int is_f;
    private long u_mlz;//-魅力值

    private String u_sex;//-性别

    public String getU_bir() {
        return u_bir;
    }

    public String getU_city() {
        return u_city;
    }

    private String u_bir;//-生日
    private String u_city;



    private long u_ub;

    /**
     * Unlike the other fields and its own accessors, this field name starts with an uppercase
     * letter.
     */
    private String Vip_code;//-vip等级
    public long getAll_online_time() {
        return all_online_time;
    }

    public String getId() {
        return id;
    }

    public int getIs_f() {
        return is_f;
    }

    public String getS_icon() {
        return s_icon;
    }

    public long getU_mlz() {
        return u_mlz;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getU_sex() {
        return u_sex;
    }

    public long getU_ub() {
        return u_ub;
    }

    public String getVip_code() {
        return Vip_code;
    }

    public void setAll_online_time(long all_online_time) {
        this.all_online_time = all_online_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_f(int is_f) {
        this.is_f = is_f;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setU_bir(String u_bir) {
        this.u_bir = u_bir;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public void setU_mlz(long u_mlz) {
        this.u_mlz = u_mlz;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_sex(String u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_ub(long u_ub) {
        this.u_ub = u_ub;
    }

    /**
     * The parameter vip_code differs in case from the field Vip_code, so the unqualified
     * assignment writes the field without needing this.
     */
    public void setVip_code(String vip_code) {
        Vip_code = vip_code;
    }
}
