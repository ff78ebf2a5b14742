/*
 * Extends Form and holds a broad set of profile values, each stored and returned through plain
 * accessors with no validation or conversion. Types are mixed: ints for id, anchor_type, is_live,
 * is_disturb and u_sex, a float distance, a BigDecimal u_num, a boolean get_recommend, and Strings
 * for every other field. Only u_sex has an explicit initial value; every other field holds the
 * language default until its setter runs.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

import java.math.BigDecimal;

public class UserSimpleB extends Form {


    /**
     * A String, unlike the int fields is_live and is_disturb, so it must be read as text rather
     * than as a number.
     */
    private String is_zfb;
    private String u_identity;
    /**
     * Defaults to 0.0f when unset; it is a float here as in UserJoinB, so the two beans carry it
     * at the same precision.
     */
    private float distance;
    private String make_friends_purpose;
    private String u_video;
    private String vip_code;

    /**
     * An int here, unlike the String id of UserJoinB, so a value moved between the two needs
     * conversion, and an unset id reads as 0.
     */
    private int id;
    /**
     * anchor_type and is_live default to 0, and the class defines no named constants for their
     * values.
     */
    private int anchor_type;
    private int is_live;
    private String u_icon;
    /**
     * Height, weight, birth and the other descriptive values are Strings, so this class enforces
     * no unit, number or date format on them.
     */
    private String u_height;
    private String u_fance_num;
    private String u_mlz;
    private String u_b_num;
    private String u_bir;
    private String phone;
    private String u_follow_num;
    private String u_nick;
    /**
     * The only BigDecimal field; it stays null until setU_num is called, so arithmetic on
     * getU_num() needs a null check first.
     */
    private BigDecimal u_num;
    private String u_occupation;
    private String u_remark;
    /**
     * Starts at 1, the only field with an explicit initial value, so an object never passed to
     * setU_sex reports 1, while a UserJoinB in the same state reports 0.
     */
    private int u_sex = 1;
    private String u_tgl;
    private String u_s_tag;
    private String u_weight;
    private String u_xz;
    /**
     * Defaults to 0 like the other int fields, and setIs_disturb stores any int without a range
     * check.
     */
    private int is_disturb;
    private String u_z_v_grade;
    /**
     * Defaults to false; its accessors are isGet_recommend and setGet_recommend, following the
     * boolean getter naming.
     */
    private boolean get_recommend;
    /**
     * s_tag and u_s_tag are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String s_tag;
    private String u_city;
    private String u_like_tag;

    public String getIs_zfb() {
        return is_zfb;
    }

    public String getU_identity() {
        return u_identity;
    }

    public float getDistance() {
        return distance;
    }

    public String getMake_friends_purpose() {
        return make_friends_purpose;
    }

    public String getU_video() {
        return u_video;
    }

    public String getVip_code() {
        return vip_code;
    }

    public String getS_tag() {
        return s_tag;
    }

    public int getId() {
        return id;
    }

    public int getAnchor_type() {
        return anchor_type;
    }

    public int getIs_live() {
        return is_live;
    }

    public String getU_icon() {
        return u_icon;
    }

    public String getU_height() {
        return u_height;
    }

    public String getU_fance_num() {
        return u_fance_num;
    }

    public String getU_mlz() {
        return u_mlz;
    }

    public String getU_b_num() {
        return u_b_num;
    }

    public String getU_bir() {
        return u_bir;
    }

    public String getPhone() {
        return phone;
    }

    public String getU_follow_num() {
        return u_follow_num;
    }

    public String getU_nick() {
        return u_nick;
    }

    public BigDecimal getU_num() {
        return u_num;
    }

    public String getU_occupation() {
        return u_occupation;
    }

    public String getU_remark() {
        return u_remark;
    }

    public int getU_sex() {
        return u_sex;
    }

    public String getU_tgl() {
        return u_tgl;
    }

    public String getU_weight() {
        return u_weight;
    }

    public String getU_xz() {
        return u_xz;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public void setU_height(String u_height) {
        this.u_height = u_height;
    }

    public void setU_fance_num(String u_fance_num) {
        this.u_fance_num = u_fance_num;
    }

    public void setU_mlz(String u_mlz) {
        this.u_mlz = u_mlz;
    }

    public void setU_b_num(String u_b_num) {
        this.u_b_num = u_b_num;
    }

    public void setU_bir(String u_bir) {
        this.u_bir = u_bir;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setU_follow_num(String u_follow_num) {
        this.u_follow_num = u_follow_num;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_num(BigDecimal u_num) {
        this.u_num = u_num;
    }

    public void setU_occupation(String u_occupation) {
        this.u_occupation = u_occupation;
    }

    public void setU_remark(String u_remark) {
        this.u_remark = u_remark;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_tgl(String u_tgl) {
        this.u_tgl = u_tgl;
    }

    public void setU_weight(String u_weight) {
        this.u_weight = u_weight;
    }

    public void setU_xz(String u_xz) {
        this.u_xz = u_xz;
    }

    public String getU_s_tag() {
        return u_s_tag;
    }

    public void setU_s_tag(String u_s_tag) {
        this.u_s_tag = u_s_tag;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public String getU_z_v_grade() {
        return u_z_v_grade;
    }

    public boolean isGet_recommend() {
        return get_recommend;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

    public String getU_city() {
        return u_city;
    }

    public String getU_like_tag() {
        return u_like_tag;
    }

    public void setU_like_tag(String u_like_tag) {
        this.u_like_tag = u_like_tag;
    }

    public void setS_tag(String s_tag) {
        this.s_tag = s_tag;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * The parameter is named video, so the bare field name u_video already refers to the field; if
     * the parameter were renamed u_video, the line would need this. or it would assign the
     * parameter to itself and leave the field unset.
     */
    public void setU_video(String video) {
        u_video = video;
    }

    public void setMake_friends_purpose(String make_friends_purpose) {
        this.make_friends_purpose = make_friends_purpose;
    }

    public void setU_identity(String u_identity) {
        this.u_identity = u_identity;
    }

    public void setIs_zfb(String is_zfb) {
        this.is_zfb = is_zfb;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public void setGet_recommend(boolean get_recommend) {
        this.get_recommend = get_recommend;
    }

    public void setU_z_v_grade(String u_z_v_grade) {
        this.u_z_v_grade = u_z_v_grade;
    }
}
