/*
 * Adds a list of WithdrawListB items to GeneralResultP. The list is stored and returned by
 * reference and is null until set.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.WithdrawListB;

import java.util.List;

public class WithdrawListP extends GeneralResultP {

    private List<WithdrawListB> list;

    public List<WithdrawListB> getList() {
        return list;
    }

    public void setList(List<WithdrawListB> list) {
        this.list = list;
    }
}
