/*
 * Supports a recommendation screen with two independent requests. fetchQiniuToken posts to the
 * log-token path with HTTPCaller and hands a valid token to the IHomeRecommendView.
 * loadRecommendAnchors sends a websocket message through WSManager. Neither request ends the
 * view's loading state, and fetchQiniuToken never starts it.
 */
package com.app.uwo.presenter;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.HTTPCaller;
import com.app.baseproduct.net.NameValuePair;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.QiNiuTokenP;
import com.app.baseproduct.net.model.protocol.bean.QiNiuTokenB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.iview.IHomeRecommendView;

import java.util.ArrayList;

public class HomeRecommendPresenter extends Presenter {

    private IHomeRecommendView view;

    private UserController userController;

    public HomeRecommendPresenter(IHomeRecommendView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    public void fetchQiniuToken(){
        // Uses the same path and empty parameter list as FeedBackPresenter.uploadLog. A null
        // response, an error, an empty list, a null first entry or an empty token is dropped
        // silently.
        String url = APIDefineConst.currentNewServerUrl + "comm/getQiniuLogToken";

        ArrayList<NameValuePair> params = new ArrayList<>();

        HTTPCaller.Instance().post(QiNiuTokenP.class, url, params, new RequestDataCallback<QiNiuTokenP>() {
            @Override
            public void dataCallback(QiNiuTokenP object) {
                if (object != null && object.isErrorNone() && !BaseUtils.isEmptyList(object.getList()) && !BaseUtils.isNull(object.getList().get(0)) &&
                        !BaseUtils.isEmptyString(object.getList().get(0).getToken()))
                    view.getTokenSuccess(object.getList().get(0).getToken());

            }
        });
    }


    /***
     * 准备发送获取推荐主播列表的websocket消息
     */
    public void loadRecommendAnchors() {
        view.startRequestData();
        // Unlike the nearby and card requests, this message sets only its type, with no page or
        // row.
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("getRecommendAnchorList");
        WSManager.instance().sendMsg(sendMsgB);
    }
}
