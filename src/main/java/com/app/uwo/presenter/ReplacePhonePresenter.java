/*
 * Drives the phone-replacement flow: sending an SMS code, setting the new number, checking whether
 * a number is already taken, and binding a phone during WeChat login. sendSmsCode and
 * checkPhoneExists check the number locally before any network call. Most calls go through
 * UserController callbacks; checkPhoneExists instead uses a Retrofit service from ApiManager with
 * MyRetrofitToastCallBack. Every reply path after startRequestData calls requestDataFinish. The
 * presenter keeps no state between calls.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;
import com.app.baseproduct.net.model.protocol.bean.UserLoginB;
import com.app.baseproduct.net.myretrofit.ApiManager;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;
import com.app.baseproduct.net.myretrofit.MyRetrofitToastCallBack;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.iview.IReplacePhoneView;
import com.app.uwo.service_api.IMineServiceApi;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ReplacePhonePresenter extends Presenter {

    private UserController userController;
    private IReplacePhoneView view;

    public ReplacePhonePresenter(IReplacePhoneView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * @param phone 手机号
     * @说明: 发送验证码
     * @方法名称: sendSmsCode()
     */
    public void sendSmsCode(String phone) {
        // An empty or malformed number gets a toast and returns before startRequestData, so no
        // loading state is opened.
        if (BaseUtils.isEmptyString(phone)) {
            view.showToast("请输入手机号");
            return;
        } else {
            if (!CommonUtils.isPhoneNumber((CharSequence) phone)) {
                view.showToast("请输入正确的手机号");
                return;
            }
        }
        view.startRequestData();
        // requestDataFinish below sits outside the check, so it runs for every callback.
        userController.getSmsCode(phone, new RequestDataCallback<SmsCodeP>() {
            @Override
            public void dataCallback(SmsCodeP p) {
		if(ReplacePhonePresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.getSmsCodeSuccess(p);
                    } else {
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });

    }

    @Override
    public IView getIView() {
        return view;
    }

    /**
     * @param phone 手机号
     * @说明: 设置新手机号
     * @方法名称: setNewPhone(String phone, String smsCode)
     */
    public void setNewPhone(String phone, String smsCode) {
        view.startRequestData();
        userController.setNewPhoneNum(phone, smsCode, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(ReplacePhonePresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.setNewPhoneSuccess();
                    } else {
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * @param phone 手机号
     * @说明: 绑定前校验力手机号是否被绑定
     * @方法名称：checkPhoneExists(String phone)
     */
    public void checkPhoneExists(String phone) {
        if (BaseUtils.isEmptyString(phone)) {
            view.showToast("请输入手机号");
            return;
        } else {
            if (!CommonUtils.isPhoneNumber((CharSequence) phone)) {
                view.showToast("请输入正确的手机号");
                return;
            }
        }
        view.startRequestData();
        // This call goes straight to IMineServiceApi.verifyMobile through Retrofit rather than
        // through UserController.
        ApiManager.getApiManger().getAPIService(IMineServiceApi.class)
                  .verifyMobile(phone)
                  .enqueue(new MyRetrofitToastCallBack<BaseResponseBean<HashMap<String, Boolean>>>() {
                      @Override
                      protected void onFail(Call<BaseResponseBean<HashMap<String, Boolean>>> call, Throwable e, Response<BaseResponseBean<HashMap<String, Boolean>>> response) {
                          // The super call keeps MyRetrofitToastCallBack's own failure handling
                          // before the loading state is closed.
                          super.onFail(call, e, response);
                          view.requestDataFinish();
                      }

                      @Override
                      public void onSuccessful(Call<BaseResponseBean<HashMap<String, Boolean>>> call, Response<BaseResponseBean<HashMap<String, Boolean>>> response) {
                          // The loading state is closed first, before the toast or the next step.
                          view.requestDataFinish();
                          // The data map's "exist" entry decides the branch. True means the number
                          // is taken, and only a toast is shown. False lets the view continue
                          // through bindPhoneIsExitSucc.
                          boolean isExit = response.body().getData().get("exist");
                          if (isExit) {
                              view.showToast("该手机号已被绑定");
                          } else {
                              view.bindPhoneIsExitSucc();
                          }
                      }
                  });
    }

    /**
     * @说明: 校验手机号是否已绑定其他账号
     * @方法名称: checkPhoneBound(String phone)
     */
    public void checkPhoneBound(String phone) {
        view.startRequestData();
        userController.isUserBindPhone(phone, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(ReplacePhonePresenter.this.checkCallbackData(p, false)) {
                    // Here code 3 is the passing case and the only one that calls
                    // isUserBindPhoneSucc. Any other code shows the already-bound toast.
                    if (p.getCode() == 3) {
                        view.isUserBindPhoneSucc();
                    } else {
                        view.showToast("该手机号已绑定其他账号");
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * @说明: 微信登录绑定手机号
     * @方法名称: wxLogin(ThirdAuthB thirdAuthB, int loginType)
     */
    public void wxLogin(final ThirdAuthB thirdAuthB, final int loginType) {
        view.startRequestData();
        userController.setWxLogin(thirdAuthB, loginType, new RequestDataCallback<UserLoginP>() {
            @Override
            public void dataCallback(UserLoginP p) {
                // Closed first, so the loading state ends even when checkCallbackData rejects p
                // and the method returns.
                view.requestDataFinish();
                if(!ReplacePhonePresenter.this.checkCallbackData(p, false))return;
                if (p.isErrorNone()) {
                    // An empty list ends the callback with no view call apart from
                    // requestDataFinish above.
                    if (BaseUtils.isEmpty(p.getList())) return;
                    // After a successful login, the stored "regtype" and "invitationcode" values
                    // are overwritten with empty strings.
                    SPManager.getInstance().saveString("regtype", "");
                    SPManager.getInstance().saveString("invitationcode", "");
                    // Only the first UserLoginB is used, and only its user id goes to the view.
                    UserLoginB login = p.getList().get(0);
                    view.wxLoginPhoneSuccess(login.getUser_id());
                } else {
                    // Errors here are read from getMsg, not getError_reason.
                    if (!TextUtils.isEmpty(p.getMsg())) view.requestDataFail(p.getMsg());
                }
            }
        });
    }

}
