package com.app.baseproduct.net.model.protocol;

import java.util.List;

/**
 * @description 注册时可选的工作 (u_occupation) 和交友意向 (make_friends_purpose), for the sex asked.
 * Null until set.
 */
public class UserRegisterJobP extends GeneralResultP {

    private static final long serialVersionUID = 1L;

    private List<String> occupation;
    private List<String> purpose;

    public List<String> getOccupation() {
        return occupation;
    }

    public void setOccupation(List<String> occupation) {
        this.occupation = occupation;
    }

    public List<String> getPurpose() {
        return purpose;
    }

    public void setPurpose(List<String> purpose) {
        this.purpose = purpose;
    }
}
