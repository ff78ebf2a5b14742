/*
 * Extends IView with callbacks for sealing info as UserLoginP, user data teardown, a data update
 * carrying an int, sign-in state as SignInB, a sign-in message string and an UpdateB update check.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.bean.SignInB;
import com.app.baseproduct.net.model.protocol.bean.UpdateB;

public interface IMainView extends IView {
    void userSealingInfoSuccess(UserLoginP user);

    void userDataDestory();

    void upDataSuccess(int titleName);

    void isSignIn(SignInB signInB);

    void checkUpdataSucc(UpdateB updateB);

    void signInSuccess(String msg);
}
