/*
 * Extends GeneralResultP with a list of SignConditionB items. The setter stores the given
 * reference unchanged, and the getter returns that same reference.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.SignConditionB;

import java.util.List;

public class SignConditionP extends GeneralResultP {

    private List<SignConditionB> list;

    public List<SignConditionB> getList() {
        return list;
    }

    public void setList(List<SignConditionB> list) {
        this.list = list;
    }

}
