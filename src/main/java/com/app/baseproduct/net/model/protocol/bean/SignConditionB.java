/*
 * Holds four int values, login_time, is_refuse, num and time, with plain accessors; each reads 0
 * until its setter runs.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class SignConditionB {

    private int login_time;
    /**
     * is_refuse is an int rather than a boolean, so any value, not just 0 or 1, is stored as
     * given.
     */
    private int is_refuse;
    private int num;
    private int time;

    public int getIs_refuse() {
        return is_refuse;
    }

    public int getLogin_time() {
        return login_time;
    }

    public int getNum() {
        return num;
    }

    public int getTime() {
        return time;
    }

    public void setIs_refuse(int is_refuse) {
        this.is_refuse = is_refuse;
    }

    public void setLogin_time(int login_time) {
        this.login_time = login_time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
