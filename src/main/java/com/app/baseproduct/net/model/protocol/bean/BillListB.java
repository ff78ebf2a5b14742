/*
 * Holds one entry with seven String fields and a nested UserJoinB object called join. Every scalar
 * value, u_num included, is stored as a String, so callers must parse any value they need as a
 * number.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class BillListB {

    private String id;
    private String u_id;
    private String u_type;
    private String u_t;
    /**
     * u_num is kept as a String, unlike the int ub_num in AppointmentListB, so any arithmetic on
     * it needs parsing first.
     */
    private String u_num;
    private String s_time;
    private String p_id;
    /**
     * The nested object is held by reference. getJoin returns null until setJoin is called, so
     * check it before reading its fields.
     */
    private UserJoinB join;

    public String getId() {
        return id;
    }

    public UserJoinB getJoin() {
        return join;
    }

    public String getP_id() {
        return p_id;
    }

    public String getS_time() {
        return s_time;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_num() {
        return u_num;
    }

    public String getU_t() {
        return u_t;
    }

    public String getU_type() {
        return u_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoin(UserJoinB join) {
        this.join = join;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setU_num(String u_num) {
        this.u_num = u_num;
    }

    public void setU_t(String u_t) {
        this.u_t = u_t;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }
}
