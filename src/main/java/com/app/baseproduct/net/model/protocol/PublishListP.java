/*
 * Message model on ReceiveMsgB whose field l holds a list of PublishListB entries, the same entry
 * type that PublishMyListP uses.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.websocket.ReceiveMsgB;

import java.util.List;

/**
 * @description 发布列表
 * @file PublishListP
 */
public class PublishListP extends ReceiveMsgB {

    private List<PublishListB> l;

    public List<PublishListB> getL() {
        return l;
    }

    public void setL(List<PublishListB> l) {
        this.l = l;
    }
}
