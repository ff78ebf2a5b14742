/*
 * Extends GeneralResultP with a list of UserBalanceB items. The list is stored and returned by
 * reference, with no copying or checks.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UserBalanceB;

import java.util.List;

public class UserBalanceP extends GeneralResultP {

    private List<UserBalanceB> list;

    public List<UserBalanceB> getList() {
        return list;
    }

    public void setList(List<UserBalanceB> list) {
        this.list = list;
    }

}
