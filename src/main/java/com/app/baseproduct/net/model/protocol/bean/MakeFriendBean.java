/*
 * Pairs an int id with a dict_name String as a Form subclass; the id reads 0 and the name null
 * until their setters run.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class MakeFriendBean extends Form{

    private String dict_name;
    private int id;

    public String getDict_name() {
        return dict_name;
    }

    public int getId() {
        return id;
    }

    public void setDict_name(String dict_name) {
        this.dict_name = dict_name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
