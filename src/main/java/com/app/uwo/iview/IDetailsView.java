/*
 * Extends IView with result callbacks for user data, a MineSendOrReceiveGiftBean list, a
 * PublishMyListP, an AppointmentP and a follow with its message, plus string results for tips and
 * a room id.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.MineSendOrReceiveGiftBean;

import java.util.List;

public interface IDetailsView extends IView {

	void dataSuccess(UserSimpleP userSimpleP);

	/**
	 * Identifies the affected item only by its list position.
	 */
	void shipSuccess(int position);

	void getIsShowTipsSucc(String msg);

	void giftListSuccess(List<MineSendOrReceiveGiftBean> giftList);

	void worldDataSuccess(PublishMyListP mPublishMyListP);

	void appointmentSuccess(AppointmentP p);
	
	void followSuccess(FollowUserP p, String msg);

	void getRoomIdSuccess(String msg);

	/**
	 * This callback takes no arguments, so the implementer must already know which user was
	 * affected.
	 */
	void removeBlackFriendSucc();
}
