/*
 * Holds nine String profile fields and one int flag, each with a plain getter and setter and no
 * validation. Unset Strings read as null, while is_disturb starts at -1 rather than 0.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class ModifyUserB {

    /**
     * u_height and u_weight are Strings, so any unit or numeric check must happen before the
     * setter is called.
     */
    private String u_height;
    private String u_weight;
    private String u_occupation;
    private String u_nick;
    private String u_remark;
    private String s_icon;
    private String u_bir;
    /**
     * s_icon and u_icon are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private String u_icon;
    private String make_friends_purpose;
    /**
     * The -1 initializer replaces Java's default 0, so getIs_disturb on a fresh object returns -1
     * and an explicit setIs_disturb(0) stays distinguishable from no call at all.
     */
    private int is_disturb=-1;

    public int getIs_disturb() {
        return is_disturb;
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

    public String getU_height() {
        return u_height;
    }

    public String getU_icon() {
        return u_icon;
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

    public String getU_weight() {
        return u_weight;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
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

    public void setU_height(String u_height) {
        this.u_height = u_height;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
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

    public void setU_weight(String u_weight) {
        this.u_weight = u_weight;
    }
}
