/*
 * Holds six values, all Strings, each with a getter and setter and no checks. u_num is a String
 * here, while UserBalanceB and UserSimpleB keep u_num as a BigDecimal, so moving it between them
 * needs conversion.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class WithdrawListB {


    private String err_str;
    private String id;
    /**
     * s_state and s_time are Strings, so any comparison on them is textual unless the caller
     * parses them first.
     */
    private String s_state;
    private String s_time;
    private String u_id;
    private String u_num;

    public String getErr_str() {
        return err_str;
    }

    public String getId() {
        return id;
    }

    public String getS_state() {
        return s_state;
    }

    public String getS_time() {
        return s_time;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_num() {
        return u_num;
    }

    public void setErr_str(String err_str) {
        this.err_str = err_str;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setS_state(String s_state) {
        this.s_state = s_state;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setU_num(String u_num) {
        this.u_num = u_num;
    }
}
