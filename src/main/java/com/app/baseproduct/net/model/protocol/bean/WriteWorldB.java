/*
 * Holds six values, four Strings and two ints, each with a getter and setter and no checks between
 * them.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class WriteWorldB {


    private String content;
    /**
     * Stored apart from img_url, and no code here ties the count to the URL string, so setting one
     * never updates the other.
     */
    private int img_num;
    private String img_url;
    private String city;
    private String video_url;
    /**
     * Defaults to 0 when unset, and the class defines no named values for it.
     */
    private int p_type;

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public int getImg_num() {
        return img_num;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getP_type() {
        return p_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg_num(int img_num) {
        this.img_num = img_num;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
