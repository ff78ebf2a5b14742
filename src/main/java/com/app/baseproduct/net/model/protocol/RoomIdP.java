/*
 * Holds a GeneralResultP whose list carries RoomIdB entries. Each entry wraps one r_id string, and
 * getList returns null until setList is called.
 */
package com.app.baseproduct.net.model.protocol;

import java.util.List;

public class RoomIdP extends GeneralResultP {

    private List<RoomIdB> list;

    /**
     * Static nested class, so RoomIdB instances can be built without an enclosing RoomIdP.
     */
    public static class RoomIdB {
        private String r_id;

        public String getR_id() {
            return r_id;
        }

        public void setR_id(String r_id) {
            this.r_id = r_id;
        }
    }

    public List<RoomIdB> getList() {
        return list;
    }

    public void setList(List<RoomIdB> list) {
        this.list = list;
    }
}
