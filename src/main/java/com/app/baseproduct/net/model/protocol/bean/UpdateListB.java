/*
 * Holds a status code, a message and a list of UpdateB entries, read and written only through
 * plain getters and setters, and declares itself an InterfaceMinify.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.model.InterfaceMinify;

import java.util.ArrayList;
import java.util.List;

public class UpdateListB implements InterfaceMinify {

    /**
     * Starts at 0, while msg starts null until setMsg is called.
     */
    private int code = 0;
    private String msg;
    /**
     * Starts as an empty ArrayList so getList never returns null before setList is used; setList
     * stores the given reference as is, so passing null makes later getList calls return null.
     */
    private List<UpdateB> list = new ArrayList<UpdateB>();

    public int getCode() {
        return code;
    }

    public List<UpdateB> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<UpdateB> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
