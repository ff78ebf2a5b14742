/*
 * Extends GeneralResultP with a list of UserLoginB items. The list is held by reference and is
 * null until it is set.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UserLoginB;

import java.util.List;

public class UserLoginP extends GeneralResultP {

    private List<UserLoginB> list;

    public List<UserLoginB> getList() {
        return list;
    }

    public void setList(List<UserLoginB> list) {
        this.list = list;
    }
}
