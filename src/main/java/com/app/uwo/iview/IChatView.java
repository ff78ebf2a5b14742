/*
 * Extends IView with callbacks for user data, a UserBalanceP balance result, a follow result with
 * its message, the full LiveGiftInfoB gift list, and a shipSuccess identified by list position.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;

import java.util.List;

public interface IChatView extends IView {
	void shipSuccess(int position);

	void getUserDataSuccess(UserSimpleP mUserSimpleP);

	void dataSuccess(UserBalanceP p);

	void followSuccess(FollowUserP p, String msg);

    void getAllGiftListSucc(List<LiveGiftInfoB> data);
}
