/*
 * Adds a list of UserKfB items to GeneralResultP. getList returns null until setList has been
 * called.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UserKfB;

import java.util.List;

public class UserKfP extends GeneralResultP {

    private List<UserKfB> list;

    public List<UserKfB> getList() {
        return list;
    }

    public void setList(List<UserKfB> list) {
        this.list = list;
    }

}
