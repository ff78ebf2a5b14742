/*
 * Plain mutable data holder: it has a public no-argument constructor (the default one) and a
 * getter and setter for every field. It has no validation, conversion or logic, so any value set
 * is returned unchanged. Its shape suits JSON binding by a setter-based library such as fastjson,
 * which MsgBase.allMessage uses to build typed messages from text.
 */
package com.app.baseproduct.websocket.model;

import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;

/**
 * No constructor is declared, so instances start with every int field at 0 and every String and
 * object field at null until a setter runs.
 */
public class GiftReceiveMsgB {

    /**
     * Because these int fields default to 0, a value of 0 cannot be told apart from one that was
     * never set.
     */
    private int s;
    private int e;
    private int p_id;
    private int u_id;
    private String u_nick;
    private int u_sex;
    private String u_vip;
    private String u_icon;
    private String p_nick;
    private int p_sex;
    private String p_vip;
    private String p_icon;
    private String b;
    private String r;
    /**
     * Holds the given ChatGiftInfoB reference itself, so later changes made to that object are
     * visible through getM.
     */
    private ChatGiftInfoB m;
    private String s_time;

    private int p;
    private int u;
    private String ub;
    private String o;
    private String tag;
    private String t;
    /**
     * Stored as a String rather than a boolean, so whatever text is set is kept as is; no parsing
     * happens here.
     */
    private String isWebSocket;

    public String getB() {
        return b;
    }

    public int getE() {
        return e;
    }

    public String getIsWebSocket() {
        return isWebSocket;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public ChatGiftInfoB getM() {
        return m;
    }

    public String getO() {
        return o;
    }

    public int getP() {
        return p;
    }

    public String getP_icon() {
        return p_icon;
    }

    public int getP_id() {
        return p_id;
    }

    public String getP_nick() {
        return p_nick;
    }

    public int getP_sex() {
        return p_sex;
    }

    public String getP_vip() {
        return p_vip;
    }

    public String getR() {
        return r;
    }

    public int getS() {
        return s;
    }

    public String getS_time() {
        return s_time;
    }

    public String getT() {
        return t;
    }

    public String getTag() {
        return tag;
    }

    public int getU() {
        return u;
    }

    public String getU_icon() {
        return u_icon;
    }

    public int getU_id() {
        return u_id;
    }

    public String getU_nick() {
        return u_nick;
    }

    public int getU_sex() {
        return u_sex;
    }

    public String getU_vip() {
        return u_vip;
    }

    public String getUb() {
        return ub;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setIsWebSocket(String isWebSocket) {
        this.isWebSocket = isWebSocket;
    }

    /**
     * Stores the reference without copying; passing null clears it.
     */
    public void setM(ChatGiftInfoB m) {
        this.m = m;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setP_icon(String p_icon) {
        this.p_icon = p_icon;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public void setP_nick(String p_nick) {
        this.p_nick = p_nick;
    }

    public void setP_sex(int p_sex) {
        this.p_sex = p_sex;
    }

    public void setP_vip(String p_vip) {
        this.p_vip = p_vip;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setU(int u) {
        this.u = u;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_vip(String u_vip) {
        this.u_vip = u_vip;
    }

    public void setUb(String ub) {
        this.ub = ub;
    }
}
