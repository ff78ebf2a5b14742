/*
 * Drives the login paths for the view: sending an SMS code, logging in by phone and code, by a
 * one-click verify result or by an open id, and registering a new account. The three login calls
 * share one decision on the first UserLoginB in the response. A registered account with is_sealing
 * 1 goes to userSealingInfoSuccess, and another registered account goes on to loadUserAndLogin. An
 * unregistered one is sent to sex selection or phone binding. loadUserAndLogin, also used after
 * registration, tells the socket connection the user is logged in, then fetches the user data that
 * reaches loginSuccess.
 */
package com.app.uwo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.UserLoginB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.ILoginView;
import com.mob.secverify.datatype.VerifyResult;

public class LoginPresenter extends Presenter {

    private ILoginView view;
    private UserController userController;

    @Override
    public IView getView() {
        return view;
    }

    public LoginPresenter(ILoginView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * 发送手机验证码
     */
    public void sendSmsCode(String mPhone) {
        // Input checks run before startRequestData, so a toast here needs no matching
        // requestDataFinish; empty is checked before format.
        if (BaseUtils.isEmptyString(mPhone)) {
            view.showToast("请输入您的手机号");
            return;
        }
        if(!CommonUtils.isPhoneNumber((CharSequence) mPhone)){
            view.showToast("请输入正确的手机号");
            return;
        }
        view.startRequestData();
        userController.getSmsCode(mPhone, new RequestDataCallback<SmsCodeP>() {
            @Override
            public void dataCallback(SmsCodeP responseObj) {
                // The server message is written to the SD card export before checkCallbackData
                // looks at the response.
                CrashHandler.exportMsgToSDCard(BaseApplication.getInstance(),"发送验证码:",responseObj.getMsg());
                if (checkCallbackData(responseObj, false)) {
                    // Success hands the whole SmsCodeP to the view.
                    if (responseObj.isErrorNone()) {
                        view.getSmsCodeSuccess(responseObj);
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getMsg())) {
                            view.requestDataFail(responseObj.getMsg());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 验证码登陆
     */
    public void loginByPhone(final String mPhone, String smsCode) {

        if (BaseUtils.isEmptyString(mPhone)) {
            view.showToast("请输入您的手机号");
            return;
        }
        // Same checks and order as sendSmsCode, plus a non-empty code; the code's format is not
        // checked.
        if(!CommonUtils.isPhoneNumber((CharSequence) mPhone)){
            view.showToast("请输入正确的手机号");
            return;
        }
        if (BaseUtils.isEmptyString(smsCode)) {
            view.showToast("请获取验证码");
            return;
        }
        view.startRequestData();
        userController.userLoginByPhone(mPhone, smsCode, new RequestDataCallback<UserLoginP>() {

            @Override
            public void dataCallback(UserLoginP responseObj) {
                // Finish is called first, so the loading state ends even on the early returns
                // below; loadUserAndLogin then starts its own.
                view.requestDataFinish();
                if (!checkCallbackData(responseObj, false)) {
                    return;
                }
                if (responseObj.isErrorNone()) {
                    // Clears the stored third_auth value on any successful reply, before the list
                    // is looked at.
                    SPManager.getInstance().saveString("third_auth", "");
                    // An empty list returns quietly, with no message to the view.
                    if (BaseUtils.isEmptyList(responseObj.getList())) return;
                    UserLoginB userLoginB = responseObj.getList().get(0);
                    // Registration status is read from the first list entry only; any further
                    // entries are ignored.
                    if (userLoginB.isIs_registered()) {
                        //封号
                        if (userLoginB.getIs_sealing() == 1) {
                            view.userSealingInfoSuccess(responseObj);
                        } else {
                            loadUserAndLogin(userLoginB.getUser_id());
                        }
                    } else {
                        // Passes the phone number the user typed, not one from the response.
                        view.unRegistUserAndShowSelectSex(mPhone);
                    }
                } else {
                    if (!TextUtils.isEmpty(responseObj.getMsg())) {
                        view.requestDataFail(responseObj.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Input is passed to registAndLogin without checks here.
     */
    public void registerAndLogin(Context mContext, String mInvitationCode, int mGender) {
        view.startRequestData();

        userController.registAndLogin(mContext, mInvitationCode, mGender, new RequestDataCallback<UserLoginP>() {
            @Override
            public void dataCallback(UserLoginP responseObj) {
                if (checkCallbackData(responseObj, false)) {
                    // Unlike the login paths, registration skips the sealing and registered checks
                    // and goes straight to loadUserAndLogin.
                    if (responseObj.isErrorNone()) {
                        if (!BaseUtils.isEmptyList(responseObj.getList())) {
                            // The stored regtype and invitationcode values are cleared only once
                            // the reply carries a user; an empty list leaves them and does not log
                            // in.
                            SPManager.getInstance().saveString("regtype", "");
                            SPManager.getInstance().saveString("invitationcode", "");
                            UserLoginB userLoginB = responseObj.getList().get(0);
                            loadUserAndLogin(userLoginB.getUser_id());
                        }

                    } else {
                        if (!TextUtils.isEmpty(responseObj.getMsg())) {
                            view.requestDataFail(responseObj.getMsg());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 根据验证结果登录
     */
    public void loginByVerifyResult(VerifyResult mResult) {
        view.startRequestData();
        // mResult goes to verifyLogin as is; an empty list in the reply ends with only
        // requestDataFinish.
        userController.verifyLogin(mResult, new RequestDataCallback<UserLoginP>() {

            @Override
            public void dataCallback(UserLoginP responseObj) {
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {
                        if (!BaseUtils.isEmptyList(responseObj.getList())) {
                            UserLoginB userLoginB = responseObj.getList().get(0);
                            // Same branching as loginByPhone, but an unregistered user is sent on
                            // with the mobile from the response.
                            if (userLoginB.isIs_registered()) {
                                //封号
                                if (userLoginB.getIs_sealing() == 1) {
                                    view.userSealingInfoSuccess(responseObj);
                                } else {
                                    loadUserAndLogin(userLoginB.getUser_id());
                                }
                            } else {
                                view.unRegistUserAndShowSelectSex(userLoginB.getMobile());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getMsg())) {
                            view.requestDataFail(responseObj.getMsg());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 通知长连接已登录，并获取用户信息
     */
    public void loadUserAndLogin(int mUserId) {

        // The islogin message is sent before the user fetch, whether or not that fetch later
        // succeeds.
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("islogin");
        WSManager.instance().sendMsg(sendMsgB);

        view.startRequestData();
        // mUserId comes from the login or registration reply; only a successful response reaches
        // loginSuccess.
        userController.getUserData(mUserId, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP responseObj) {
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {
                        // The full UserSimpleP goes to the view; this presenter stores nothing
                        // itself.
                        view.loginSuccess(responseObj);
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getMsg())) {
                            view.requestDataFail(responseObj.getMsg());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loginByOpenId(String mOpenKId) {
        view.startRequestData();
        userController.getOpenidIsBindPhone(mOpenKId, new RequestDataCallback<UserLoginP>() {
            @Override
            public void dataCallback(UserLoginP responseObj) {
                // As in loginByPhone, finish comes first so the early returns still end the
                // loading state.
                view.requestDataFinish();
                if (!checkCallbackData(responseObj, false)) {
                    return;
                }
                if (responseObj.isErrorNone()) {
                    if (BaseUtils.isEmptyList(responseObj.getList())) return;
                    UserLoginB userLoginB = responseObj.getList().get(0);
                    // Registered but sealed accounts are not logged in; the whole response goes to
                    // the view.
                    if (userLoginB.isIs_registered()) {
                        //封号
                        if (userLoginB.getIs_sealing() == 1) {
                            view.userSealingInfoSuccess(responseObj);
                        } else {
                            loadUserAndLogin(userLoginB.getUser_id());
                        }
                    } else {
                        // An open id with no registered account goes to phone binding instead of
                        // sex selection.
                        view.bindPhone();
                    }
                } else {
                    if (!TextUtils.isEmpty(responseObj.getMsg())) {
                        view.requestDataFail(responseObj.getMsg());
                    }
                }
                view.requestDataFinish();

            }
        });
    }
}
