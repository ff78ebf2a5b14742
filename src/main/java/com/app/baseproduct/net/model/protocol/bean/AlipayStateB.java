/*
 * Holds an account record made of five String fields and an int s_state. It implements dealNull
 * from BaseCheckNullBean so that its string fields can be rewritten in place. Apart from dealNull,
 * the members are plain getters and setters.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.BaseCheckNullBean;

public class AlipayStateB extends BaseCheckNullBean{


    private String id;
    private String u_id;
    private String alipay_account;
    private String real_name;
    private String bind_phone;
    private int s_state;

    /**
     * Passes each of the five String fields through the inherited dealEmpty and stores the
     * returned value back through that field's setter. s_state is left out because a primitive int
     * can never be null. Any String field added later must also be added here to get the same
     * treatment.
     */
    @Override
    public void dealNull() {
        setId(dealEmpty(getId()));
        setU_id(dealEmpty(getU_id()));
        setAlipay_account(dealEmpty(getAlipay_account()));
        setReal_name(dealEmpty(getReal_name()));
        setBind_phone(dealEmpty(getBind_phone()));
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public String getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getS_state() {
        return s_state;
    }

    public String getU_id() {
        return u_id;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setS_state(int s_state) {
        this.s_state = s_state;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }


}
