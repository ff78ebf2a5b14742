/*
 * Holds a flat record as a mutable bean: string and int fields, one ChatGiftInfoB object, and a
 * plain getter and setter for each field. Nothing here converts, validates or links fields; values
 * go in through the setters and come back unchanged through the getters. Fields prefixed p_ and u_
 * form two parallel sets carrying nearly the same attributes. The class extends Form and is
 * Serializable, so an instance can be passed wherever either type is expected.
 */
package com.app.baseproduct.websocket;

import com.app.baseproduct.net.model.form.Form;
import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;

import java.io.Serializable;

/**
 * Being Serializable, an instance can only be written if every non-transient field type,
 * ChatGiftInfoB included, is Serializable too; if Form itself is not Serializable, its fields are
 * skipped and Form needs an accessible no-arg constructor for reading back. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding, removing or retyping a field
 * makes earlier serialized copies unreadable.
 */
public class ReceiveMsgB extends Form implements Serializable {
    private String b;

    private int e;

    private String f;

    /**
     * The only object-typed field; the setter stores and the getter returns the same reference, so
     * changes made through it are seen by every holder.
     */
    private ChatGiftInfoB giftInfoB;

    /**
     * Kept as text rather than boolean, so callers must compare strings, and it is null until set.
     */
    private String isWebSocket;

    /**
     * Int fields default to 0, so an unset value cannot be told apart from an explicit 0.
     */
    private int is_money;

    private int kfsay;

    private String m;

    private int n_time;

    /**
     * Stored as a String alongside the int n_time; nothing converts between the two or keeps them
     * in step.
     */
    private String n_time_num;

    private int o;

    private int p;

    /**
     * p_anchor_type through p_vip mirror u_anchor_type through u_vip, except p_is_disturb, which
     * has no u_ counterpart; no code relates the two sets.
     */
    private int p_anchor_type;

    private String p_city;

    private String p_icon;

    private int p_id;

    private int p_is_disturb;
    private String p_like_tag;

    private String p_nick;

    private int p_sex;

    private String p_video;

    private String p_vip;

    /**
     * URLs are stored as plain strings, never parsed or checked.
     */
    private String play_url;

    private String push_url;

    private String r;

    private int roomId;

    private int s;

    /**
     * A String, unlike the int n_time.
     */
    private String s_time;

    private String save_msg_type;

    private String t;

    private String tag;

    private int u;

    private int u_anchor_type;

    private String u_city;

    private String u_icon;

    private int u_id;
    private String u_like_tag;

    private String u_nick;

    private int u_sex;

    private String u_video;

    private String u_vip;

    private String ub;
    private int y_ub;

    /**
     * Getters return fields as stored, with no defaults: String getters give null and int getters
     * 0 for anything never set.
     */
    public String getB() {
        return this.b;
    }

    public int getE() {
        return e;
    }

    public String getF() {
        return this.f;
    }

    public ChatGiftInfoB getGiftInfoB() {
        return this.giftInfoB;
    }

    public String getIsWebSocket() {
        return this.isWebSocket;
    }

    public int getIs_money() {
        return this.is_money;
    }

    public int getKfsay() {
        return this.kfsay;
    }

    public String getM() {
        return this.m;
    }

    public int getN_time() {
        return this.n_time;
    }

    public String getN_time_num() {
        return this.n_time_num;
    }

    public int getO() {
        return this.o;
    }

    public int getP() {
        return this.p;
    }

    public int getP_anchor_type() {
        return this.p_anchor_type;
    }

    public String getP_city() {
        return this.p_city;
    }

    public String getP_icon() {
        return this.p_icon;
    }

    public int getP_id() {
        return this.p_id;
    }

    public int getP_is_disturb() {
        return this.p_is_disturb;
    }

    public String getP_like_tag() {
        return p_like_tag;
    }

    public String getP_nick() {
        return this.p_nick;
    }

    public int getP_sex() {
        return this.p_sex;
    }

    public String getP_video() {
        return this.p_video;
    }

    public String getP_vip() {
        return this.p_vip;
    }

    public String getPlay_url() {
        return this.play_url;
    }

    public String getPush_url() {
        return this.push_url;
    }

    public String getR() {
        return r;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getS() {
        return this.s;
    }

    public String getS_time() {
        return this.s_time;
    }

    public String getSave_msg_type() {
        return this.save_msg_type;
    }

    public String getT() {
        return this.t;
    }

    public String getTag() {
        return this.tag;
    }

    public int getU() {
        return this.u;
    }

    public int getU_anchor_type() {
        return this.u_anchor_type;
    }

    public String getU_city() {
        return this.u_city;
    }

    public String getU_icon() {
        return this.u_icon;
    }

    public int getU_id() {
        return this.u_id;
    }

    public String getU_like_tag() {
        return u_like_tag;
    }

    public String getU_nick() {
        return this.u_nick;
    }

    public int getU_sex() {
        return this.u_sex;
    }

    public String getU_video() {
        return this.u_video;
    }

    public String getU_vip() {
        return this.u_vip;
    }

    public String getUb() {
        return ub;
    }

    public int getY_ub() {
        return y_ub;
    }

    /**
     * Setters assign without validation; null, empty or negative values are kept as given, and
     * each call replaces the earlier value.
     */
    public void setB(String b) {
        this.b = b;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setGiftInfoB(ChatGiftInfoB giftInfoB) {
        this.giftInfoB = giftInfoB;
    }

    /**
     * Any text is accepted here; no check limits it to a fixed set of values.
     */
    public void setIsWebSocket(String isWebSocket) {
        this.isWebSocket = isWebSocket;
    }

    public void setIs_money(int is_money) {
        this.is_money = is_money;
    }

    public void setKfsay(int kfsay) {
        this.kfsay = kfsay;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setN_time(int n_time) {
        this.n_time = n_time;
    }

    public void setN_time_num(String n_time_num) {
        this.n_time_num = n_time_num;
    }

    public void setO(int o) {
        this.o = o;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setP_anchor_type(int p_anchor_type) {
        this.p_anchor_type = p_anchor_type;
    }

    public void setP_city(String p_city) {
        this.p_city = p_city;
    }

    public void setP_icon(String p_icon) {
        this.p_icon = p_icon;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public void setP_is_disturb(int p_is_disturb) {
        this.p_is_disturb = p_is_disturb;
    }

    public void setP_like_tag(String p_like_tag) {
        this.p_like_tag = p_like_tag;
    }

    public void setP_nick(String p_nick) {
        this.p_nick = p_nick;
    }

    public void setP_sex(int p_sex) {
        this.p_sex = p_sex;
    }

    public void setP_video(String p_video) {
        this.p_video = p_video;
    }

    public void setP_vip(String p_vip) {
        this.p_vip = p_vip;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public void setR(String r) {
        this.r = r;
    }

    /**
     * Zero or negative ids are stored unchanged.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setSave_msg_type(String save_msg_type) {
        this.save_msg_type = save_msg_type;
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

    public void setU_anchor_type(int u_anchor_type) {
        this.u_anchor_type = u_anchor_type;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public void setU_like_tag(String u_like_tag) {
        this.u_like_tag = u_like_tag;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_video(String u_video) {
        this.u_video = u_video;
    }

    public void setU_vip(String u_vip) {
        this.u_vip = u_vip;
    }

    public void setUb(String ub) {
        this.ub = ub;
    }

    /**
     * Like every other setter it only assigns, so an instance built field by field stays partly
     * filled until every needed setter has run.
     */
    public void setY_ub(int y_ub) {
        this.y_ub = y_ub;
    }
}
