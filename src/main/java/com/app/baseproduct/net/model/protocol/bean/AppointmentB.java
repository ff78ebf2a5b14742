/*
 * Holds two values, the int is_a and the string u_ub_num, with plain accessors and no checks on
 * either.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class AppointmentB {
    private int is_a;
    private String u_ub_num;

    public int getIs_a() {
        return is_a;
    }

    public String getU_ub_num() {
        return u_ub_num;
    }

    public void setIs_a(int is_a) {
        this.is_a = is_a;
    }

    public void setU_ub_num(String u_ub_num) {
        this.u_ub_num = u_ub_num;
    }
}
