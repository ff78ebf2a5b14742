/*
 * Adds a list of SignInB items to GeneralResultP. getList returns null until setList has been
 * called.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.SignInB;

import java.util.List;

public class SignInP extends GeneralResultP {

    private List<SignInB> list;

    public List<SignInB> getList() {
        return list;
    }

    public void setList(List<SignInB> list) {
        this.list = list;
    }
}
