/*
 * Extends ReceiveMsgB with one HomeAuthorUserB field, l, the same shape as VirtualAnchorUserP,
 * accessed through getL and setL.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.websocket.ReceiveMsgB;

public class WebPayAnchorUserP extends ReceiveMsgB {

    private HomeAuthorUserB l;

    public HomeAuthorUserB getL() {
        return l;
    }

    public void setL(HomeAuthorUserB l) {
        this.l = l;
    }

}
