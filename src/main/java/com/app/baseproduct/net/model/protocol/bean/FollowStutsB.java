/*
 * Pairs an int f_state, which defaults to 0, with a String s_type. FollowUserB carries the same
 * s_type alongside r_name.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class FollowStutsB {

    private int f_state;
    private String s_type;

    public int getF_state() {
        return f_state;
    }

    public String getS_type() {
        return s_type;
    }

    public void setF_state(int f_state) {
        this.f_state = f_state;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }
}
