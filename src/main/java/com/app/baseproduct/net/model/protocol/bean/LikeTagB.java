/*
 * Carries four String fields for one tag entry through plain accessors; nothing is validated,
 * trimmed or converted on the way in or out.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class LikeTagB {

    private String id;
    /**
     * p_id and p_tag are held as Strings, so any numeric comparison must parse them at the call
     * site.
     */
    private String p_id;
    private String s_name;
    private String p_tag;

    public String getId() {
        return id;
    }

    public String getP_id() {
        return p_id;
    }

    public String getP_tag() {
        return p_tag;
    }

    public String getS_name() {
        return s_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setP_tag(String p_tag) {
        this.p_tag = p_tag;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }
}
