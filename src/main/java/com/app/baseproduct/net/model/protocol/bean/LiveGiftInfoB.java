/*
 * Describes one gift record as a Form subclass, with int fields for id, usage, listorder and
 * status and String fields such as title, image, u_nick and gift_url. Each setter stores its
 * argument unchanged and each getter returns it, so the only behaviour beyond plain storage is
 * whatever Form adds.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class LiveGiftInfoB extends Form{

    /**
     * The int fields default to 0 when never set, so a zero id or status cannot be told apart from
     * an absent one.
     */
    private int id;
    private String title;
    private String image;
    /**
     * ub is a String while usage is an int, so any arithmetic on ub needs parsing by the caller.
     */
    private String ub;
    private int usage;
    private int listorder;
    private int status;
    /**
     * add_time is kept as raw text; no date parsing happens here.
     */
    private String add_time;
    private String u_vip;
    private String u_nick;
    private String p_nick;
    private String u_icon;
    private String gift_url;


    public String getAdd_time() {
        return add_time;
    }

    public String getGift_url() {
        return gift_url;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getListorder() {
        return listorder;
    }

    public String getP_nick() {
        return p_nick;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getU_icon() {
        return u_icon;
    }

    public String getU_nick() {
        return u_nick;
    }

    public String getU_vip() {
        return u_vip;
    }

    public String getUb() {
        return ub;
    }

    public int getUsage() {
        return usage;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public void setP_nick(String p_nick) {
        this.p_nick = p_nick;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public void setU_nick(String u_nick) {
        this.u_nick = u_nick;
    }

    public void setU_vip(String u_vip) {
        this.u_vip = u_vip;
    }

    public void setUb(String ub) {
        this.ub = ub;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }
}
