/*
 * Backs a feedback screen with two requests. sendFeedback submits text through the shared
 * UserController, and uploadLog posts directly with HTTPCaller to fetch an upload token. Both
 * start the IFeedBackView loading state and end it in their callbacks.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.HTTPCaller;
import com.app.baseproduct.net.NameValuePair;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.QiNiuTokenP;
import com.app.baseproduct.net.model.protocol.bean.QiNiuTokenB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IFeedBackView;

import java.util.ArrayList;

public class FeedBackPresenter extends Presenter {

    private IFeedBackView view;

    private UserController userController;

    public FeedBackPresenter(IFeedBackView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    /**
     * 获取上传日志到七牛所需的token
     */
    public void uploadLog() {
        view.startRequestData();

        // Posts to the comm/getQiniuLogToken path under the current server URL, with an empty
        // parameter list.
        String url = APIDefineConst.currentNewServerUrl + "comm/getQiniuLogToken";

        ArrayList<NameValuePair> params = new ArrayList<>();

        HTTPCaller.Instance().post(QiNiuTokenP.class, url, params, new RequestDataCallback<QiNiuTokenP>() {
            @Override
            public void dataCallback(QiNiuTokenP object) {
                // Skips checkCallbackData and tests the response directly. A null object, an
                // error, an empty list, a null first entry or an empty token all end silently with
                // only requestDataFinish.
                if (object != null && object.isErrorNone() && !BaseUtils.isEmptyList(object.getList()) && !BaseUtils.isNull(object.getList().get(0)) &&
                        !BaseUtils.isEmptyString(object.getList().get(0).getToken()))
                    view.getTokenSuccess(object.getList().get(0).getToken());

                view.requestDataFinish();
            }
        });
    }

    public void sendFeedback(String content) {
        view.startRequestData();
        userController.setFeedBack(content, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                // Ends the loading state before the check, so a rejected response clears it too.
                view.requestDataFinish();
                if (!checkCallbackData(object, false))
                    return;
                else {
                    if (object.isErrorNone()) {
                        view.dateSuccess();
                    }
                    // A non-empty msg is shown through requestDataFail, after dateSuccess on
                    // success, and alone on a rejected request.
                    if (!TextUtils.isEmpty(object.getMsg()))
                        view.requestDataFail(object.getMsg());
                }

            }
        });

    }
}
