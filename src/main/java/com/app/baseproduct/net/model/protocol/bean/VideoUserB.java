/*
 * Wraps a single PublishListJoinB in the field u, which stays null until setU is called.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class VideoUserB {

    private PublishListJoinB u;

    public PublishListJoinB getU() {
        return u;
    }

    public void setU(PublishListJoinB u) {
        this.u = u;
    }

}
