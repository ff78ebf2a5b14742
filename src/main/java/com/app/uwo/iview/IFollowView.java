/*
 * Declares the same two callbacks as IBlackListView: a FriendsListP result and a cancelled follow
 * at a list position.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FriendsListP;

public interface IFollowView extends IView {
	void getDateSuccess(FriendsListP p);

	void cancleFollowSuccess(int position);
}
