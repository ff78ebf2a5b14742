/*
 * Carries a third-party sign-in identity as a Form; the openid, name, phone and SMS code fields
 * can be set and then read back. The phone and code are filled in only when a number is being
 * bound.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

/**
 * Third-party sign-in data (WeChat, QQ, Weibo), plus the phone and SMS code when binding a number.
 */
public class ThirdAuthB extends Form {
    private static final long serialVersionUID = 1L;

    private String openid;
    private String name;
    /**
     * Stays null unless a phone number is being bound, as does sms_code.
     */
    private String phone;
    private String sms_code;

    public void setThird_name(String third_name) {
    }

    public void setAppid(String appid) {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconurl(String iconurl) {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }
}
