/*
 * Message model on ReceiveMsgB whose field l holds a list of CommentB entries; the list is null
 * until setL is called.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.CommentB;
import com.app.baseproduct.websocket.ReceiveMsgB;

import java.util.List;

/**
 * @description 动态评论列表
 */
public class CommentListP extends ReceiveMsgB {

    private List<CommentB> l;

    public List<CommentB> getL() {
        return l;
    }

    public void setL(List<CommentB> l) {
        this.l = l;
    }
}
