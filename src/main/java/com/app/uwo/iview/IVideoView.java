/*
 * Extends IView with callbacks for a UserBalanceP result, a shipSuccess identified by position, an
 * AppointmentP and the LiveGiftInfoB gift list; IChatView declares the same balance, ship and gift
 * signatures.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;

import java.util.List;

public interface IVideoView extends IView {

	void dataSuccess(UserBalanceP p);

	void shipSuccess(int position);

	void appointmentSuccess(AppointmentP p);

    void getAllGiftListSucc(List<LiveGiftInfoB> data);
}
