/*
 * Holds a single int, untreated_num, which reads as 0 until setUntreated_num is called.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class AppointmentCountB {

    private int untreated_num;

    public int getUntreated_num() {
        return untreated_num;
    }

    public void setUntreated_num(int untreated_num) {
        this.untreated_num = untreated_num;
    }
}
