/*
 * Adds a list of BindPhoneB entries to GeneralResultP; getList returns null until setList has run.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.BindPhoneB;

import java.util.List;

/**
 * @description (绑定手机 或 更改绑定手机)
 */
public class BindPhoneP extends GeneralResultP {
    private List<BindPhoneB> list;

    public List<BindPhoneB> getList() {
        return list;
    }

    public void setList(List<BindPhoneB> list) {
        this.list = list;
    }
}
