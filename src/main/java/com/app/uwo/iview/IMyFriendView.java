/*
 * Extends IView with one callback that delivers a FriendsListP, as IFollowView does.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FriendsListP;

public interface IMyFriendView extends IView {
	void getDateSuccess(FriendsListP p);
}
