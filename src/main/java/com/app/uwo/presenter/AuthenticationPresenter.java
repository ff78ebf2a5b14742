/*
 * Submits a user's real-name verification details in one asynchronous call to the shared
 * UserController. It reports the outcome to the IAuthenticationView, with a loading state wrapping
 * the request.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.bean.RealNameAuthB;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IAuthenticationView;

public class AuthenticationPresenter extends Presenter {
    private IAuthenticationView view;
    private UserController userController;

    public AuthenticationPresenter(IAuthenticationView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getView() {
        return view;
    }

    /**
     * 提交实名认证信息
     */
    public void submitRealNameAuth(RealNameAuthB info) {
        view.startRequestData();

        userController.setLiveErRealName(info, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                // uploadSuccess fires only for an accepted reply with no error. A server error is
                // shown as its message, and a rejected or message-less failure produces no result
                // callback at all.
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.uploadSuccess();
                    } else if (!TextUtils.isEmpty(p.getMsg())){
                        view.requestDataFail(p.getMsg());
                    }
                }
                // Closes the loading state on every reply, matching startRequestData above.
                view.requestDataFinish();
            }
        });
    }
}
