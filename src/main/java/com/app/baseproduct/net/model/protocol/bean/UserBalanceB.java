/*
 * Holds three BigDecimal amounts, three int counts and one long value, each with a plain getter
 * and setter. It extends BaseCheckNullBean, but its dealNull override has an empty body, so
 * calling it changes no field.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.BaseCheckNullBean;

import java.math.BigDecimal;

public class UserBalanceB extends BaseCheckNullBean {


    /**
     * The int and long fields default to 0 when nothing sets them, while the three BigDecimal
     * fields default to null, so code reading user_pay_ub, user_income_ub or u_num must handle
     * null.
     */
    private int vip_conversation;
    private int vip_appointment;
    private BigDecimal user_pay_ub;
    private BigDecimal user_income_ub;
    private BigDecimal u_num;
    private int free_times;
    /**
     * Kept as a long here, while UserJoinB keeps a field of the same name as a String, so moving
     * the value between the two needs a conversion.
     */
    private long vip_e_time;

    public int getFree_times() {
        return free_times;
    }

    public BigDecimal getU_num() {
        return u_num;
    }

    public BigDecimal getUser_income_ub() {
        return user_income_ub;
    }

    public BigDecimal getUser_pay_ub() {
        return user_pay_ub;
    }

    public int getVip_appointment() {
        return vip_appointment;
    }

    public int getVip_conversation() {
        return vip_conversation;
    }

    public long getVip_e_time() {
        return vip_e_time;
    }

    public void setFree_times(int free_times) {
        this.free_times = free_times;
    }

    public void setU_num(BigDecimal u_num) {
        this.u_num = u_num;
    }

    public void setUser_income_ub(BigDecimal user_income_ub) {
        this.user_income_ub = user_income_ub;
    }

    public void setUser_pay_ub(BigDecimal user_pay_ub) {
        this.user_pay_ub = user_pay_ub;
    }

    public void setVip_appointment(int vip_appointment) {
        this.vip_appointment = vip_appointment;
    }

    public void setVip_conversation(int vip_conversation) {
        this.vip_conversation = vip_conversation;
    }

    public void setVip_e_time(long vip_e_time) {
        this.vip_e_time = vip_e_time;
    }

    /**
     * Has an empty body, so a null BigDecimal field stays null after this is called.
     */
    @Override
    public void dealNull() {

    }
}
