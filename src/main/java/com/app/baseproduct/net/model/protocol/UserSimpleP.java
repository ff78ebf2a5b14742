/*
 * Holds a GeneralResultP list of UserSimpleB items and offers a shortcut to the first entry.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;

import java.util.List;

public class UserSimpleP extends GeneralResultP {

    private List<UserSimpleB> list;

    public List<UserSimpleB> getList() {
        return list;
    }

    /**
     * Returns element 0, so call it only after setList has stored a list with at least one
     * element.
     */
    public UserSimpleB getUserSimpleB() {
        return list.get(0);
    }

    public void setList(List<UserSimpleB> list) {
        this.list = list;
    }
}
