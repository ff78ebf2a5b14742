/*
 * Holds one user record of twenty-three fields, with plain getters and setters and no other logic,
 * and implements InterfaceMinify. VirtualAnchorUserP and WebPayAnchorUserP each carry one of these
 * in their l field. The field types are mixed: one float (distance), one long (u_bir), five ints
 * and sixteen Strings. Numeric-looking text such as u_height or u_num therefore arrives unparsed
 * and must be converted by callers.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.model.InterfaceMinify;

public class HomeAuthorUserB implements InterfaceMinify{
    /**
     * Stored as a float, so precision is limited. For example, 0.1f widened to double reads
     * 0.10000000149011612.
     */
    private float distance;
    private String u_b_num;
    private String u_nick;
    private String u_icon;
    private String s_icon;
    /**
     * u_sex is an int that defaults to 0 when never set, so 0 cannot be told apart from an absent
     * value.
     */
    private int u_sex;
    /**
     * u_bir is a long and defaults to 0. Its unit is not fixed by this class, so check where the
     * value comes from before converting it to a date.
     */
    private long u_bir;
    private String u_s_tag;
    private String u_like_tag;
    private String u_city;
    private String u_occupation;
    /**
     * u_height and u_weight are Strings and may hold any text. Parse them before comparing as
     * numbers, because as text "180" sorts before "90".
     */
    private String u_height;
    private String u_weight;
    private String u_video;
    private String u_xz;
    private String u_tgl;
    private String u_remark;
    private String u_num;
    /**
     * vip_code is an int here but a String in AppointmentListB, CommentB and FriendB.Join. Copying
     * between them needs Integer.parseInt or String.valueOf, and parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private int vip_code;
    private int is_live;
    private int anchor_type;
    /**
     * anchor_id is an int, while id fields elsewhere in these beans, such as u_id and p_id, are
     * Strings. It cannot hold a value above Integer.MAX_VALUE (2147483647), and it reads as 0 when
     * unset.
     */
    private int anchor_id;
    private String make_friends_purpose;

    public int getAnchor_id() {
        return anchor_id;
    }

    public int getAnchor_type() {
        return anchor_type;
    }

    public float getDistance() {
        return distance;
    }

    public int getIs_live() {
        return is_live;
    }

    public String getMake_friends_purpose() {
        return make_friends_purpose;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getU_b_num() {
        return u_b_num;
    }

    public long getU_bir() {
        return u_bir;
    }

    public String getU_city() {
        return u_city;
    }

    public String getU_height() {
        return u_height;
    }

    public String getU_icon() {
        return u_icon;
    }

    public String getU_like_tag() {
        return u_like_tag;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getU_num() {
        return u_num;
    }

    public String getU_occupation() {
        return u_occupation;
    }

    public String getU_remark() {
        return u_remark;
    }

    public String getU_s_tag() {
        return u_s_tag;
    }

    public int getU_sex() {
        return u_sex;
    }

    public String getU_tgl() {
        return u_tgl;
    }

    public String getU_video() {
        return u_video;
    }

    public String getU_weight() {
        return u_weight;
    }

    public String getU_xz() {
        return u_xz;
    }

    public int getVip_code() {
        return vip_code;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setMake_friends_purpose(String make_friends_purpose) {
        this.make_friends_purpose = make_friends_purpose;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setU_b_num(String u_b_num) {
        this.u_b_num = u_b_num;
    }

    public void setU_bir(long u_bir) {
        this.u_bir = u_bir;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public void setU_height(String u_height) {
        this.u_height = u_height;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public void setU_like_tag(String u_like_tag) {
        this.u_like_tag = u_like_tag;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_num(String u_num) {
        this.u_num = u_num;
    }

    public void setU_occupation(String u_occupation) {
        this.u_occupation = u_occupation;
    }

    public void setU_remark(String u_remark) {
        this.u_remark = u_remark;
    }

    public void setU_s_tag(String u_s_tag) {
        this.u_s_tag = u_s_tag;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_tgl(String u_tgl) {
        this.u_tgl = u_tgl;
    }

    public void setU_video(String u_video) {
        this.u_video = u_video;
    }

    public void setU_weight(String u_weight) {
        this.u_weight = u_weight;
    }

    public void setU_xz(String u_xz) {
        this.u_xz = u_xz;
    }

    public void setVip_code(int vip_code) {
        this.vip_code = vip_code;
    }
}
