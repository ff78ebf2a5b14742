/*
 * Models one published post as a Form subclass: author fields, content, three numbered
 * p_name/p_con pairs, int counters and flags, a float distance, media URLs, and a list of
 * UserJoinB entries. Setters store values as given and getters return them directly, so the list
 * is shared by reference with whoever set it. Field declarations and accessors are interleaved,
 * which has no effect in Java.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

import java.util.List;

public class PublishListB extends Form {

    /**
     * anchor_type, u_sex, z_num, refinement, is_f and is_p are ints defaulting to 0, so an unset
     * value reads the same as an explicit 0.
     */
    private int anchor_type;
    private String s_icon;
    private String s_time;
    private String content;
    /**
     * The p_name_N and p_con_N fields form three numbered pairs, 0 to 2, each with its own
     * accessors rather than an array, so a fourth pair would need new fields and new methods.
     */
    private String p_name_2;
    /**
     * u_sex is an int here but a String in MlListB and PublishListJoinB, so code copying between
     * these beans must convert it.
     */
    private int u_sex;
    private String p_con_2;
    private String p_con_0;
    private String p_name_0;
    private String u_nick;
    private String city;
    private String id;
    private int z_num;
    private String u_id;
    private String p_type;
    /**
     * distance is a float defaulting to 0.0f; a float keeps about seven significant digits, so a
     * value such as 12345.678 is stored only approximately.
     */
    private float distance;
    private String vip_code;
    private String img_url;
    private String s_tag;
    private String p_con_1;
    /**
     * p_num is a String, so a count arriving as text stays text and needs parsing before
     * arithmetic.
     */
    private String p_num;
    private String p_name_1;
    private String public_state;
    private int refinement;
    private String video_url;
    private int is_f;


    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object; it
     * is null until setPhotoList runs.
     */
    public List<UserJoinB> getPhotoList() {
        return photoList;
    }

    /**
     * Keeps the passed reference without copying, so later changes to the caller's list are seen
     * here too.
     */
    public void setPhotoList(List<UserJoinB> photoList) {
        this.photoList = photoList;
    }

    /**
     * Declared below its accessors; Java resolves members regardless of order.
     */
    private List<UserJoinB> photoList;
    private int is_p;



    public int getAnchor_type() {
        return anchor_type;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public float getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_f() {
        return is_f;
    }

    public int getIs_p() {
        return is_p;
    }

    public String getP_con_0() {
        return p_con_0;
    }

    public String getP_con_1() {
        return p_con_1;
    }

    public String getP_con_2() {
        return p_con_2;
    }

    public String getP_name_0() {
        return p_name_0;
    }

    public String getP_name_1() {
        return p_name_1;
    }

    public String getP_name_2() {
        return p_name_2;
    }

    public String getP_num() {
        return p_num;
    }

    public String getP_type() {
        return p_type;
    }


    public String getPublic_state() {
        return public_state;
    }

    public int getRefinement() {
        return refinement;
    }

    public String getS_icon() {
        return s_icon;
    }

    public String getS_tag() {
        return s_tag;
    }

    public String getS_time() {
        return s_time;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_nick() {
        return u_nick;
    }

    public int getU_sex() {
        return u_sex;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVip_code() {
        return vip_code;
    }

    public int getZ_num() {
        return z_num;
    }


    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_f(int is_f) {
        this.is_f = is_f;
    }

    public void setIs_p(int is_p) {
        this.is_p = is_p;
    }

    public void setP_con_0(String p_con_0) {
        this.p_con_0 = p_con_0;
    }

    public void setP_con_1(String p_con_1) {
        this.p_con_1 = p_con_1;
    }

    public void setP_con_2(String p_con_2) {
        this.p_con_2 = p_con_2;
    }

    public void setP_name_0(String p_name_0) {
        this.p_name_0 = p_name_0;
    }

    public void setP_name_1(String p_name_1) {
        this.p_name_1 = p_name_1;
    }

    public void setP_name_2(String p_name_2) {
        this.p_name_2 = p_name_2;
    }

    public void setP_num(String p_num) {
        this.p_num = p_num;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public void setPublic_state(String public_state) {
        this.public_state = public_state;
    }

    public void setRefinement(int refinement) {
        this.refinement = refinement;
    }

    public void setS_icon(String s_icon) {
        this.s_icon = s_icon;
    }

    public void setS_tag(String s_tag) {
        this.s_tag = s_tag;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

    public void setZ_num(int z_num) {
        this.z_num = z_num;
    }
}
