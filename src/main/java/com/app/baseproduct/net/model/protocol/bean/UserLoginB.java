/*
 * Holds five values, a boolean, two ints and two Strings, each with a getter and setter and no
 * other logic.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class UserLoginB {


    /**
     * Defaults to false; its getter is named isIs_registered because the boolean is prefix is
     * added to a field name that already begins with is.
     */
    private boolean is_registered;
    /**
     * An int rather than a boolean, defaulting to 0; sealing_msg is a separate String that stays
     * null unless set.
     */
    private int is_sealing;
    private String mobile;
    private String sealing_msg;
    private int user_id;

    public int getIs_sealing() {
        return is_sealing;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSealing_msg() {
        return sealing_msg;
    }

    public int getUser_id() {
        return user_id;
    }

    public boolean isIs_registered() {
        return is_registered;
    }

    public void setIs_registered(boolean is_registered) {
        this.is_registered = is_registered;
    }

    public void setIs_sealing(int is_sealing) {
        this.is_sealing = is_sealing;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSealing_msg(String sealing_msg) {
        this.sealing_msg = sealing_msg;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
