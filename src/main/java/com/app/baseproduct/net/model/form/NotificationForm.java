/*
 * Serializable form that holds push notification data: two push strings, a jump-type integer, a
 * client URL and a numeric id, each behind a plain getter and setter.
 */
package com.app.baseproduct.net.model.form;

/**
 * @packgename com.app.baseproduct.net.model.form
 */
public class NotificationForm extends Form {

    /**
     * 服务器要求的id
     */
    public static final int PUSH_ID_NOTICE = 2;

    /**
     *极光推送返回数据上传使用码
     */
    private String pushCode;
    /**
     * 标识极光推送id
     */
    private String pushId;
    /**
     * 跳转页标记
     */
    private int type = -1;
    /**
     * 对应的类型跳转到不同的详情页面
     */
    private String client_url;
    /**
     * Defaults to 0 like any int field; unlike type, it has no sentinel value.
     */
    private int id;

    public String getClient_url() {
        return client_url;
    }

    public int getId() {
        return id;
    }

    public String getPushCode() {
        return pushCode;
    }

    public String getPushId() {
        return pushId;
    }

    /**
     * Returns -1 when setType was never called, so callers can test for that before choosing a
     * page to open.
     */
    public int getType() {
        return type;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setType(int type) {
        this.type = type;
    }

}
