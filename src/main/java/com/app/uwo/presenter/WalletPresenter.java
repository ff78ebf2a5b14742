/*
 * Fetches the user's balance for a wallet screen through the UserController singleton and hands
 * the whole UserBalanceP to an IWalletView.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IWalletView;

public class WalletPresenter extends Presenter {
    private IWalletView view;
    private UserController userController;

    public WalletPresenter(IWalletView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }


    public void loadBalance() {

        // This call is matched by the requestDataFinish at the end of the callback, which runs
        // whether the reply succeeds, fails or is rejected by checkCallbackData.
        view.startRequestData();
        userController.getUserBalanceUb(new RequestDataCallback<UserBalanceP>() {
            @Override
            public void dataCallback(UserBalanceP userBalanceP) {
                if (checkCallbackData(userBalanceP, false)) {
                    if (userBalanceP.isErrorNone()) {

                        view.dataSuccess(userBalanceP);
                    } else {
                        // An error without a reason is swallowed, leaving only the finish call.
                        if(!TextUtils.isEmpty(userBalanceP.getError_reason())){

                            view.requestDataFail(userBalanceP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
