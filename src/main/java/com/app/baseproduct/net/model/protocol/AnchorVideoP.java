/*
 * Response model that extends GeneralResultP with one list of AnchorVideoB entries; getList
 * returns the list last set, or null before any set.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.AnchorVideoB;

import java.util.List;

/**
 * @description 主播名下的主页对话
 * @file AnchorVideoP
 */
public class AnchorVideoP extends GeneralResultP {

    private List<AnchorVideoB> list;

    public List<AnchorVideoB> getList() {
        return list;
    }

    public void setList(List<AnchorVideoB> list) {
        this.list = list;
    }
}
