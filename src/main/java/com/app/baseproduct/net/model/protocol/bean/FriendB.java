/*
 * Holds one entry made of six String fields, a boolean isShow, and a nested Join object with id,
 * s_icon, u_nick and vip_code. Both FriendB and Join extend Form. Every member is a plain accessor
 * with no logic, and nothing is validated or defaulted beyond Java's own defaults.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class FriendB extends Form {

    private String u_id;
    private String u_remarke;
    /**
     * f_state is a String here, whereas FollowStutsB holds f_state as an int. Compare it with
     * equals rather than ==, and parse it before any numeric use.
     */
    private String f_state;
    private Join join;
    private String h_num;
    private String r_name;
    private String p_id;
    /**
     * Exposed as the boolean property show through isShow and setShow. It is false until set.
     */
    private boolean isShow;

    public String getF_state() {
        return f_state;
    }

    public String getH_num() {
        return h_num;
    }

    public Join getJoin() {
        return join;
    }

    public String getP_id() {
        return p_id;
    }

    public String getR_name() {
        return r_name;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_remarke() {
        return u_remarke;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setF_state(String f_state) {
        this.f_state = f_state;
    }

    public void setH_num(String h_num) {
        this.h_num = h_num;
    }

    public void setJoin(Join join) {
        this.join = join;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setU_remarke(String u_remarke) {
        this.u_remarke = u_remarke;
    }

    /**
     * Static nested class, so a Join can be created without a FriendB instance, unlike
     * UserNewsMsgP.Datas. getJoin returns null until setJoin supplies one.
     */
    public static class Join extends Form {

        private String id;
        private String s_icon;
        private String u_nick;
        private String vip_code;

        public String getId() {
            return id;
        }

        public String getS_icon() {
            return s_icon;
        }

        public String getU_nick() {
            return u_nick;
        }

        public String getVip_code() {
            return vip_code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setS_icon(String s_icon) {
            this.s_icon = s_icon;
        }

        public void setU_nick(String u_nick) {
            this.u_nick = u_nick;
        }

        public void setVip_code(String vip_code) {
            this.vip_code = vip_code;
        }
    }

}
