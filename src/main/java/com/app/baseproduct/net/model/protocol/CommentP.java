/*
 * Same shape as CommentListP, but l holds one CommentB rather than a list, set and read through
 * setL and getL.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.CommentB;
import com.app.baseproduct.websocket.ReceiveMsgB;

/**
 * @description 动态评论和点赞
 * @file CommentP
 */
public class CommentP extends ReceiveMsgB {

    private CommentB l;

    public CommentB getL() {
        return l;
    }

    public void setL(CommentB l) {
        this.l = l;
    }
}
