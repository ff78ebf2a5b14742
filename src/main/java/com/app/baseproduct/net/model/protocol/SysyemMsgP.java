/*
 * Adds a list of SysyemMsgB items to GeneralResultP. The setter keeps the reference it is given,
 * and the getter returns it.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.SysyemMsgB;

import java.util.List;

public class SysyemMsgP extends GeneralResultP {

    private List<SysyemMsgB> list;

    public List<SysyemMsgB> getList() {
        return list;
    }

    public void setList(List<SysyemMsgB> list) {
        this.list = list;
    }

}
