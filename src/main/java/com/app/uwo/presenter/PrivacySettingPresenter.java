/*
 * Reads the account's phone binding, switches do-not-disturb, binds and unbinds WeChat and changes
 * the avatar, each through a UserController call whose reply goes to an IPrivacySettingView. The
 * phone lookup and both WeChat calls wrap the request in startRequestData and requestDataFinish.
 * The do-not-disturb and avatar calls show no loading state and report only through upDataSuccess
 * or upDataFail. Apart from the view and the controller, no state is kept between calls.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.BindPhoneP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IPrivacySettingView;

public class PrivacySettingPresenter  extends Presenter {
    private UserController userController;
    private IPrivacySettingView view;

    public PrivacySettingPresenter(IPrivacySettingView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * @说明: 获取手机号绑定
     * @方法名称: getBindPhone()
    */
    public void getBindPhone() {
        view.startRequestData();
        userController.getUidToPhone(new RequestDataCallback<BindPhoneP>() {
            @Override
            public void dataCallback(BindPhoneP p) {
		// requestDataFinish follows outside this check, so it runs even when checkCallbackData
		// rejects p.
		if(PrivacySettingPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.getDataSuccess(p);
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
     * @说明: 修改免打扰
     * @方法名称: setDisturb(final ModifyUserB modifyUserB)
     */
    public void setDisturb(final ModifyUserB modifyUser) {
        // There is no startRequestData here and no requestDataFinish in the callback, so the
        // view's loading state is left untouched.
        userController.modifyDisturb(modifyUser, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		// A reply rejected by checkCallbackData ends the callback with no view call at all.
		if(!PrivacySettingPresenter.this.checkCallbackData(p, false)) {
                    return;
                }
                if (p.isErrorNone()) {
                    // Reports the value that was requested: is_disturb 1 gives upDataSuccess(1),
                    // and any other value, such as 2, gives 0.
                    if (modifyUser.getIs_disturb() == 1) {
                        view.upDataSuccess(1);
                    } else {
                        view.upDataSuccess(0);
                    }
                } else {
                    // On a server error, upDataFail receives the requested is_disturb value, which
                    // the server did not apply.
                    view.upDataFail(modifyUser.getIs_disturb());
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.requestDataFail(p.getError_reason());
                    }
                }
            }
        });

    }

    /**
     * @说明: 微信解绑
     * @方法名称: unbindWx()
     */
    public void unbindWx() {
        view.startRequestData();
        userController.wxUnbind(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(PrivacySettingPresenter.this.checkCallbackData(p, false)) {
                    // unbindWXSuccess receives the result whether or not isErrorNone holds. Any
                    // error_reason is then also shown through requestDataFail.
                    view.unbindWXSuccess(p);
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * @说明: 微信绑定
     * @方法名称: bindWx(final String openid)
     */
    public void bindWx(final String openid) {
        view.startRequestData();
        userController.bindWXopenid(openid,new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(PrivacySettingPresenter.this.checkCallbackData(p, false)) {
                    // Follows the same pattern as unbindWx, and also hands back the openid that
                    // was sent.
                    view.bindWXSuccess(p, openid);
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * @说明: 修改用户头像
     * @方法名称: updateIcon(final ModifyUserB modifyUser)
     */
    public void updateIcon(final ModifyUserB modifyUser) {
        // Reports through the same upDataSuccess/upDataFail pair as setDisturb, using modifyUser's
        // is_disturb value to choose the argument.
        userController.modifyUicon(modifyUser, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(!PrivacySettingPresenter.this.checkCallbackData(p, false)) {
                    return;
                }
                if (p.isErrorNone()) {
                    if (modifyUser.getIs_disturb() == 1) {
                        view.upDataSuccess(1);
                    } else {
                        view.upDataSuccess(0);
                    }
                } else {
                    view.upDataFail(modifyUser.getIs_disturb());
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.requestDataFail(p.getError_reason());
                    }
                }
            }
        });

    }
}
