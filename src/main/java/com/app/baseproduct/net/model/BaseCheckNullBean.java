/*
 * Base for beans that clean their own fields: subclasses implement dealNull using these helpers,
 * which swap null values for empty ones.
 */
package com.app.baseproduct.net.model;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCheckNullBean {
    //null检测
    public abstract void dealNull();

    public List dealEmpty(List list) {
        // Resolves to isEmpty(Object), so only null is replaced; a list that is already empty is
        // returned unchanged.
        if (isEmpty(list)) {
            list = new ArrayList<>();
        }
        return list;
    }

    public boolean isEmpty(String string) {
        // The check ignores case, so "NULL" also counts as empty and becomes "" in dealEmpty.
        return string == null || string.equalsIgnoreCase("null");
    }

    public boolean isEmpty(Object object) {
        return object == null;
    }

    public String dealEmpty(String string) {
        if (isEmpty(string)) {
            string = "";
        }
        return string;
    }
}
