/*
 * Saves a new common phrase with UserController.insertCommonWords and reports the outcome to an
 * IUserNewsAddView. The loading state is opened before the request and closed after every reply,
 * even one rejected by checkCallbackData.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IUserNewsAddView;

public class UserNewsAddPresenter extends Presenter{
    private IUserNewsAddView view;
    private UserController userController;

    public UserNewsAddPresenter(IUserNewsAddView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    /**
     * @说明: 添加常用语
     */
    public void addCommonWords(String content) {
        view.startRequestData();
        // content is sent as given; no emptiness check is made here.
        userController.insertCommonWords(content, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (UserNewsAddPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // dataSuccess takes no argument; nothing from the reply is passed on.
                        view.dataSuccess();
                    } else {
                        // Errors come from getMsg, and nothing is shown when it is empty.
                        if (!TextUtils.isEmpty(p.getMsg())) view.requestDataFail(p.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });

    }
}
