/*
 * Binds a payment account for withdrawals. The name, account and tixian_id go to the shared
 * UserController in one asynchronous call, and the ICretaWithdrawView is told of success inside a
 * loading state.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.ICretaWithdrawView;

public class CretaWithdrawPresenter extends Presenter{
    private ICretaWithdrawView view;
    private UserController userController;
    public CretaWithdrawPresenter(ICretaWithdrawView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getView() {
        return view;
    }
    /**
     * 绑定支付宝
     *
     */
    public void bindAlipay(String aliname,String aliaccount, String tixian_id) {
        view.startRequestData();
        // The controller receives the account before the name, the reverse of this method's
        // parameter order.
        userController.bindUserBindAlipay(aliaccount, aliname, tixian_id, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // cretaWithdrawSuccess runs before the message, so the view handles
                        // success first and then shows the server text.
                        view.cretaWithdrawSuccess();
                    }
                    // The server's message is shown on success and on a rejected request alike.
                    if (!TextUtils.isEmpty(p.getMsg())){
                        view.requestDataFail(p.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

}
