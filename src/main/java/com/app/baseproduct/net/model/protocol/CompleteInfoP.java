/*
 * Plain profile model that extends no base type, so it carries no error code; every field is a
 * String except u_sex, and each field has only a getter and a setter.
 */
package com.app.baseproduct.net.model.protocol;

/**
 * @packgename com.app.baseproduct.net.model.protocol
 */
public class CompleteInfoP {

    private String make_friends_purpose;
    /**
     * Height and weight are kept as strings exactly as set; nothing here parses them or checks
     * them as numbers.
     */
    private String u_height;
    /**
     * s_icon and u_icon are stored separately, and setting one leaves the other unchanged.
     */
    private String s_icon;
    /**
     * u_bir is a string as well, so the date format is up to the code that sets and reads it.
     */
    private String u_bir;
    private String u_nick;
    private String u_icon;
    private String u_weight;
    private String u_city;
    private String u_occupation;
    /**
     * Starts at -1 so a value that was never set can be told apart from a real value such as 0.
     */
    private int u_sex = -1;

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

    public int getU_sex() {
        return u_sex;
    }

    public String getU_weight() {
        return u_weight;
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

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_weight(String u_weight) {
        this.u_weight = u_weight;
    }
}
