/*
 * Sends a chosen occupation to the server through the shared UserController and reports the
 * outcome to the view, bracketing the request with startRequestData and requestDataFinish.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IIdentitySelectView;

public class IdentitySelectPresenter extends Presenter {

    private IIdentitySelectView view;
    private UserController userController;

    @Override
    public IView getView() {
        return view;
    }

    public IdentitySelectPresenter(IIdentitySelectView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * The occupation string is passed on unchanged; no empty check is made here.
     */
    public void submitOccupation(String occupation) {
        view.startRequestData();
        userController.setOccupationItem(occupation, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP responseObj) {
                // Only a response accepted by checkCallbackData is inspected; an error with an
                // empty reason shows nothing.
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {
                        view.updateSuccess();
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getError_reason())) {
                            view.requestDataFail(responseObj.getError_reason());
                        }
                    }
                }
                // Runs on every callback, accepted or not, so the loading state ends in each case.
                view.requestDataFinish();
            }
        });
    }
}
