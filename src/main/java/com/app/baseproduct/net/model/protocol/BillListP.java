/*
 * Response model that extends GeneralResultP with one list of BillListB entries; the field is null
 * until setList stores a list.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.BillListB;

import java.util.List;

/**
    *@description(账单)
    *@packgename com.app.baseproduct.net.model.protocol
    */
public class BillListP extends GeneralResultP {

    private List<BillListB> list;

    public List<BillListB> getList() {
        return list;
    }

    public void setList(List<BillListB> list) {
        this.list = list;
    }
}
