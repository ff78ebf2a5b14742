/*
 * Drives an appraisal screen: it fetches the rating tags offered for a live id, submits the tags
 * chosen for a user, and loads that user's profile. Each method issues one asynchronous request on
 * the shared UserController singleton and routes the reply back to the IAppraiseView given at
 * construction. The inherited checkCallbackData screens each response before its error state is
 * read.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppraiseUserTagP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IAppraiseView;

public class AppraisePresenter extends Presenter {
    private IAppraiseView view;
    private UserController userController;
    public AppraisePresenter(IAppraiseView view) {
        this.view = view;
        userController = UserController.getInstance();
    }
    @Override
    public IView getView() {
        return view;
    }

    /**
     * 获取标签
     *
     * @param liveId
     */
    public void loadAppraiseTags(String liveId) {
        view.startRequestData();
        userController.getLiveEndToUserTag(liveId,new RequestDataCallback<AppraiseUserTagP>() {
            @Override
            public void dataCallback(AppraiseUserTagP p) {
                // The loading state is closed before the response is inspected. Every kind of
                // failure ends in getAppraiseFailed with no message, whether checkCallbackData
                // rejects the reply or the reply carries an error.
                view.requestDataFinish();
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.dataSuccess(p);
                    } else {
                       view.getAppraiseFailed();
                    }
                } else {
                    view.getAppraiseFailed();
                }
            }
        });
    }
    /**
     * 提交评价
     *
     * @param liveId
     */
    public void submitAppraise(String liveId, String userId, String tag, String ptag) {
        view.startRequestData();
        userController.setLiveEndToUserTag(liveId,userId,tag,ptag,new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // Success is reported through requestDataFail with a thank-you text, so
                        // the view shows it as a message, and then appraiseSuccess runs.
                        view.requestDataFail("感谢您的评价");
                        view.appraiseSuccess();
                    } else if (!TextUtils.isEmpty(p.getMsg())){
                        view.requestDataFail(p.getMsg());
                    }
                }
                // Runs on every reply. A failure whose message is empty produces no other
                // callback.
                view.requestDataFinish();
            }
        });
    }
    /**
     * 获取用户信息
     */
    public void loadOtherUserData(int id) {
        // There is no startRequestData or requestDataFinish here, so this lookup shows no loading
        // state. Both failure paths call getUserDataFailed.
        userController.getOtherUserData(id, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {

                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.getUserDataSuccess(p);

                    }else {
                        view.getUserDataFailed();
                    }
                }else {
                    view.getUserDataFailed();
                }
            }
        });
    }
}
