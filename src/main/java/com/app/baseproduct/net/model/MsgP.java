/*
 * Message holder with four string fields set and read through paired accessors, plus two type name
 * constants, "transmission" and "notification".
 */
package com.app.baseproduct.net.model;

public class MsgP {
    // type of transmission
    public static final String TRANSMISSION = "transmission";

    // type of notification
    public static final String NOTIFICATION = "notification";

    /**
     * Each field stays null until its setter is called.
     */
    private String b;

    private String mm;

    private String msg;

    private String t;

    public String getB() {
        return b;
    }

    public String getMm() {
        return mm;
    }

    public String getMsg() {
        return msg;
    }

    public String getT() {
        return t;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setT(String t) {
        this.t = t;
    }
}
