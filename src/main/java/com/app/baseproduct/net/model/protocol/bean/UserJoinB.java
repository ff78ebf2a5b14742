/*
 * Extends Form and holds a flat set of profile values, each with a getter and setter and no logic
 * between them. Most fields are Strings; distance is a float and u_sex an int. Every setter stores
 * the value as given, with no check or conversion.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class UserJoinB extends Form {


    /**
     * s_icon, vip_e_time and vip_code sit apart from the block below but work the same way;
     * vip_e_time is a String here, while UserBalanceB keeps a field of the same name as a long.
     */
    private String s_icon;
    private String vip_e_time;
    private String vip_code;

    /**
     * Held as a String here, while UserSimpleB keeps id as an int, so an id copied between the two
     * needs conversion.
     */
    private String id;
    /**
     * Defaults to 0.0f when unset, so a zero read back can't tell a real zero from a value that
     * was never set.
     */
    private float distance;
    private String u_identity;
    /**
     * Defaults to 0, whereas u_sex in UserSimpleB starts at 1, so code that copies between the two
     * beans must not rely on either default.
     */
    private int u_sex;
    private String make_friends_purpose;
    /**
     * u_bir and the String fields after it are stored with no parsing, so their format is whatever
     * the caller passed to the setter.
     */
    private String u_bir;
    private String u_city;
    private String u_mlz;
    private String u_nick;
    private String u_occupation;
    private String u_remark;
    private String u_s_tag;

    public float getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getMake_friends_purpose() {
        return make_friends_purpose;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getU_bir() {
        return u_bir;
    }

    public String getU_city() {
        return u_city;
    }

    public String getU_identity() {
        return u_identity;
    }

    public String getU_mlz() {
        return u_mlz;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getU_occupation() {
        return u_occupation;
    }

    public String getU_remark() {
        return u_remark;
    }

    public String getU_s_tag() {
        return u_s_tag;
    }

    public int getU_sex() {
        return u_sex;
    }

    public String getVip_code() {
        return vip_code;
    }

    public String getVip_e_time() {
        return vip_e_time;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMake_friends_purpose(String make_friends_purpose) {
        this.make_friends_purpose = make_friends_purpose;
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

    public void setU_identity(String u_identity) {
        this.u_identity = u_identity;
    }

    public void setU_mlz(String u_mlz) {
        this.u_mlz = u_mlz;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_occupation(String u_occupation) {
        this.u_occupation = u_occupation;
    }

    public void setU_remark(String u_remark) {
        this.u_remark = u_remark;
    }

    public void setU_s_tag(String u_s_tag) {
        this.u_s_tag = u_s_tag;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

    public void setVip_e_time(String vip_e_time) {
        this.vip_e_time = vip_e_time;
    }
}
