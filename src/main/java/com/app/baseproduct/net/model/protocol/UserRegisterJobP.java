package com.app.baseproduct.net.model.protocol;

import java.util.List;

/**
 * @description 注册时可选的工作 (u_occupation) 和交友意向 (make_friends_purpose), for the sex asked.
 * Null until set.
 */
public class UserRegisterJobP extends GeneralResultP {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no list, so check before iterating.
     */
    private List<String> occupation;

    public List<String> getOccupation() {
        return occupation;
    }
}
