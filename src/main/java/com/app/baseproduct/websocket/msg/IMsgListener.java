/*
 * Single-method callback that MsgBase invokes with each message of type T.
 */
package com.app.baseproduct.websocket.msg;

public interface IMsgListener<T> {

    /** 通用消息反馈 */
    public void message(T msg);
}
