/*
 * Represents one notification item as a Serializable bean: String and int fields filled through
 * setters, a boolean isWebSocket flag that starts false, and a toString that renders the fields as
 * text. Getters return stored values unchanged, and toString reads the fields directly rather than
 * through the getters.
 */
package com.app.baseproduct.net.model.protocol.bean;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, each of which Java serialization handles without extra
 * code.
 */
public class NotifiesItemB implements Serializable {

    private String id;
    /**
     * created_at and user_id are ints defaulting to 0, while id and sid are Strings defaulting to
     * null.
     */
    private int created_at;
    private int user_id;
    private String sid;
    private String title;
    private String body;
    private String body_json;
    private String push_type;
    private String model;
    private String action;
    private String client_url;
    private String icon_url;
    private int show_type;

    /**
     * The explicit false matches Java's default for boolean; only setWebSocket changes it.
     */
    private boolean isWebSocket=false;

    public String getAction() {
        return action;
    }

    public String getBody() {
        return body;
    }

    public String getBody_json() {
        return body_json;
    }

    public String getClient_url() {
        return client_url;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getPush_type() {
        return push_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * The isWebSocket/setWebSocket pair follows JavaBeans naming for a boolean property called
     * webSocket, not isWebSocket.
     */
    public boolean isWebSocket() {
        return isWebSocket;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBody_json(String body_json) {
        this.body_json = body_json;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * The parameter webSocket differs from the field name, so the unqualified assignment writes
     * the field.
     */
    public void setWebSocket(boolean webSocket) {
        isWebSocket = webSocket;
    }

    @Override
    public String toString() {
        // Lists every field except isWebSocket and wraps String values in single quotes; a null
        // title prints as title='null' because string concatenation turns null into the text null.
        return "NotifiesItemB{" +
                "id='" + id + '\'' +
                ", created_at=" + created_at +
                ", user_id=" + user_id +
                ", sid='" + sid + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", body_json='" + body_json + '\'' +
                ", push_type='" + push_type + '\'' +
                ", model='" + model + '\'' +
                ", action='" + action + '\'' +
                ", client_url='" + client_url + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", show_type=" + show_type +
                '}';
    }
}
