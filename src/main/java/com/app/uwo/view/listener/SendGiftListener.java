/*
 * Callbacks for opening payment and for sending a chosen gift in a given quantity.
 */
package com.app.uwo.view.listener;

import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;

public interface SendGiftListener {
    boolean jumpToPay();
    void clickSendGift(LiveGiftInfoB liveGiftInfoB, int sendNum);
}
