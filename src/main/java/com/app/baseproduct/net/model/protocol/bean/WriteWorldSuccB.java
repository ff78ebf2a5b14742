package com.app.baseproduct.net.model.protocol.bean;

/**
 * The id of a world post just published.
 */
public class WriteWorldSuccB {
    /**
     * A long, so large post ids fit. It is 0 when absent.
     */
    private long id;

    public long getId() {
        return id;
    }
}
