/*
 * Fetches the user's invitation data and hands the view only the first entry of the returned list,
 * wrapped in the usual start and finish calls.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.InvitationP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IInviteView;

public class InvitePresenter extends Presenter {

    private IInviteView view;
    private UserController userController;

    public InvitePresenter(IInviteView view) {
        this.view = view;
        userController = UserController.getInstance();
    }


    @Override
    public IView getView() {
        return view;
    }

    public void loadInvitationUrl() {
        view.startRequestData();
        // Takes no arguments; what is fetched is decided by UserController.
        userController.getInvitationUrl(new RequestDataCallback<InvitationP>() {
            @Override
            public void dataCallback(InvitationP responseObj) {
                // A response rejected by checkCallbackData gets no message here.
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {

                        // An empty list ends without dataSuccess; entries after the first are
                        // ignored.
                        if (!BaseUtils.isEmptyList(responseObj.getList()) && responseObj.getList().size() > 0) {
                            view.dataSuccess(responseObj.getList().get(0));
                        }
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getMsg())) {
                            view.requestDataFail(responseObj.getMsg());
                        }
                    }
                }
                // Reached on every callback, so the loading state ends whether or not data
                // arrived.
                view.requestDataFinish();

            }
        });

    }

}
