/*
 * Extends ReceiveMsgB with a msg text, a user_id string and a boolean flag, and is marked
 * Serializable.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.websocket.ReceiveMsgB;

import java.io.Serializable;

public class WorldMsgP extends ReceiveMsgB implements Serializable {
    private String msg;
    private String user_id;
    /**
     * Exposed as the boolean property btn through isBtn and setBtn, which means the accessor names
     * drop the "is" prefix. It is false until set.
     */
    private boolean isBtn;

    public String getMsg() {
        return msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isBtn() {
        return isBtn;
    }

    public void setBtn(boolean btn) {
        isBtn = btn;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
