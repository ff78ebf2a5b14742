/*
 * Fetches registration job choices for a type the caller supplies and hands them to the
 * ICompleteInfoView inside a loading state.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.ICompleteInfoView;

public class CompleteInfoPresenter extends Presenter {
    private ICompleteInfoView view;
    private UserController userController;

    public CompleteInfoPresenter(ICompleteInfoView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getView() {
        return view;
    }

    /**
     * 获取注册职业信息
     *
     */
    public void loadRegisterJob(int type) {
        view.startRequestData();
        // type is passed to the controller unchanged.
        userController.getUserRegisterJob(type,new RequestDataCallback<UserRegisterJobP>() {
            @Override
            public void dataCallback(UserRegisterJobP p) {
                // registerJobSuccess gets the whole reply. A server error shows its message, and a
                // rejected or message-less reply shows nothing. requestDataFinish runs in every
                // case.
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                       view.registerJobSuccess(p);
                    } else if (!TextUtils.isEmpty(p.getMsg())){
                        view.requestDataFail(p.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
