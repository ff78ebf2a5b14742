/*
 * Extends IView with a FriendsListP result callback and one reporting a cancelled follow by its
 * list position.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FriendsListP;

public interface IBlackListView extends IView {
	void getDateSuccess(FriendsListP p);

	void cancleFollowSuccess(int position);
}
