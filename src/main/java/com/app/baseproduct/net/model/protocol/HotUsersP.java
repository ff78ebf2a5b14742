/*
 * Adds a list of UserJoinB entries to GeneralResultP; getList returns null until setList has
 * stored one.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UserJoinB;

import java.util.List;

public class HotUsersP extends GeneralResultP {


    private List<UserJoinB> list;

    public List<UserJoinB> getList() {
        return list;
    }

    public void setList(List<UserJoinB> list) {
        this.list = list;
    }
}
