/*
 * Extends IView with callbacks for a UserNewsMsgP result and for a room id returned with its
 * content and destId.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;

public interface IUserNewsView extends IView {

	void getCommonWordsSuccess(UserNewsMsgP p);

	void getRoomIdSuccess(String content, String destId);
}
