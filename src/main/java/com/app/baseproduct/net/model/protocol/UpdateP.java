/*
 * Adds a list of UpdateB items to GeneralResultP. getList returns null until setList supplies a
 * list.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UpdateB;

import java.util.List;

public class UpdateP extends GeneralResultP {

    private List<UpdateB> list;

    public List<UpdateB> getList() {
        return list;
    }

    public void setList(List<UpdateB> list) {
        this.list = list;
    }
}
