/*
 * Message model built on ReceiveMsgB whose field l holds a list of UserSimpleB entries, set
 * through setL and read through getL.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.websocket.ReceiveMsgB;

import java.util.List;

/**
 * @description 首页User列表
 * @file HomeUserP
 */
public class HomeUserP extends ReceiveMsgB {

    private List<UserSimpleB> l;

    public List<UserSimpleB> getL() {
        return l;
    }

    public void setL(List<UserSimpleB> l) {
        this.l = l;
    }
}
