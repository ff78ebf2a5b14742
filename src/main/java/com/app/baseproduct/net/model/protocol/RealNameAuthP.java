/*
 * Response model that adds a list of RealNameAuthB entries to GeneralResultP; getList returns the
 * stored reference, or null.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.RealNameAuthB;

import java.util.List;

/**
 * @description (认证信息,获取当前真实认证信息)
 */
public class RealNameAuthP extends GeneralResultP {
    private List<RealNameAuthB> list;

    public List<RealNameAuthB> getList() {
        return list;
    }

    public void setList(List<RealNameAuthB> list) {
        this.list = list;
    }
}
