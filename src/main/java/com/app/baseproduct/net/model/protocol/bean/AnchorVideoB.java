package com.app.baseproduct.net.model.protocol.bean;

/**
 * Gift count the server gives for the anchor video or register reward (in code).
 */
public class AnchorVideoB {
    /**
     * 0 when the answer omits it, as with any unset int field.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
