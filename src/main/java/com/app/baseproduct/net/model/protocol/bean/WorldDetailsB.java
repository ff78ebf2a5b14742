/*
 * Holds a response code, a message and a list of PublishListB entries, and overrides isErrorNone
 * from BaseProtocol so that success is judged from code alone.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.protocol.BaseProtocol;

import java.util.List;

public class WorldDetailsB extends BaseProtocol {


    private int code;
    private String msg;
    /**
     * Not initialised, so getList returns null until setList runs, unlike UpdateListB, whose list
     * starts empty.
     */
    private List<PublishListB> list;

    public int getCode() {
        return code;
    }

    public List<PublishListB> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<PublishListB> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns true only when code is 0; because code also defaults to 0, an object whose code was
     * never set counts as error-free, whatever msg holds.
     */
    @Override
    public boolean isErrorNone() {
        return code == 0;
    }
}
