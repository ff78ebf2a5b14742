package com.app.baseproduct.net.model.protocol.bean;

/**
 * A report reason: id and text (res); select is the local choice state, not sent by the server.
 */
public class ReportTagB {
    private String id;
    private String res;
    /**
     * Starts false. setSelect marks the reasons the user picked.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getRes() {
        return res;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
