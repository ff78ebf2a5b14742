/*
 * Holds two String fields, s_type and r_name, both null until set, with plain accessors and no
 * validation.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class FollowUserB {


    private String s_type;
    private String r_name;

    public String getR_name() {
        return r_name;
    }

    public String getS_type() {
        return s_type;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }
}
