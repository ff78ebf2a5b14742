/*
 * Extends IView with callbacks for a room id paired with its destid, and for a follow result with
 * its message.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FollowUserP;

public interface IHomeView extends IView {

	void getRoomIdSuccess(String msg, String destid);

	void followSuccess(FollowUserP p, String msg);
}
