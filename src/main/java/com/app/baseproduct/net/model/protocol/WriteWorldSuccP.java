/*
 * Adds a list of WriteWorldSuccB items to GeneralResultP. The list is held by reference and is
 * null until setList is called.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.WriteWorldSuccB;

import java.util.List;

public class WriteWorldSuccP extends GeneralResultP {

    private List<WriteWorldSuccB> list;

    public List<WriteWorldSuccB> getList() {
        return list;
    }

    public void setList(List<WriteWorldSuccB> list) {
        this.list = list;
    }
}
