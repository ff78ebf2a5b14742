/*
 * Groups a list of AppraiseUserTagB items, s_list, under one string, s_name. Both are stored by
 * reference and are null until set.
 */
package com.app.baseproduct.net.model.protocol.bean;

import java.util.List;

public class AppraiseUserTagListB {
    private List<AppraiseUserTagB> s_list;
    private String s_name;

    public List<AppraiseUserTagB> getS_list() {
        return s_list;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_list(List<AppraiseUserTagB> s_list) {
        this.s_list = s_list;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }
}
