/*
 * Extends IView with the outcomes a login can reach: an SMS code result, a logged-in UserSimpleP,
 * sealing info as UserLoginP, an argument-free bindPhone branch, and an unregistered-user branch
 * that receives a key string.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;

public interface ILoginView extends IView {

	void getSmsCodeSuccess(SmsCodeP smsCodeP);

	void bindPhone();

	void loginSuccess(UserSimpleP userSimpleP);

	void userSealingInfoSuccess(UserLoginP user);

	void unRegistUserAndShowSelectSex(String key);
}
