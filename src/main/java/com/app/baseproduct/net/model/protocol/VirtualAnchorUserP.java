/*
 * Extends ReceiveMsgB with a single HomeAuthorUserB field, l, which is read and replaced through
 * getL and setL.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.websocket.ReceiveMsgB;

public class VirtualAnchorUserP extends ReceiveMsgB {

    private HomeAuthorUserB l;

    public HomeAuthorUserB getL() {
        return l;
    }

    public void setL(HomeAuthorUserB l) {
        this.l = l;
    }

}
