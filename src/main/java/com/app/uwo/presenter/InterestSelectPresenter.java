/*
 * Loads the selectable like-tags for a gender and saves the user's chosen tags, reporting both to
 * the view with the usual start and finish calls. A successful save can also refetch the current
 * user, whose id comes from SPManager under "id", and store the result through
 * setCurrentLocalUser.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.LikeTagListP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.iview.IInterestSelectView;

public class InterestSelectPresenter extends Presenter {

    private IInterestSelectView view;
    private UserController userController;

    public InterestSelectPresenter(IInterestSelectView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getView() {
        return view;
    }

    /**
     * An accepted success with an empty list calls no success method, only requestDataFinish.
     */
    public void loadLikeTags(int gender) {
        view.startRequestData();
        userController.getLikeTagList(gender, new RequestDataCallback<LikeTagListP>() {
            @Override
            public void dataCallback(LikeTagListP responseObj) {
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {
                        if (responseObj != null && !BaseUtils.isEmptyList(responseObj.getList())) {
                            view.dateSuccess(responseObj.getList());
                        }
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getError_reason())) {
                            view.requestDataFail(responseObj.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });

    }

    /**
     * from and taglist go to setTagList unchanged; refreshCurrentUser only decides whether the
     * follow-up user fetch runs.
     */
    public void saveTagList(int from, String taglist, boolean refreshCurrentUser) {
        view.startRequestData();
        userController.setTagList(from, taglist, new RequestDataCallback<GeneralResultP>() {


            @Override
            public void dataCallback(GeneralResultP responseObj) {
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {

                        // The refetch is started but not awaited, so updateSuccess reaches the
                        // view before the user data comes back.
                        if (refreshCurrentUser) {
                            refreshCurrentUser();
                        }

                        view.updateSuccess();
                    } else {
                        // Result code 4 is handled like a success: a fixed message is shown and
                        // updateSuccess still runs, but the current user is not refetched.
                        if (responseObj.getCode() == 4) {
                            view.requestDataFail("修改成功!");

                            view.updateSuccess();
                        } else if (!TextUtils.isEmpty(responseObj.getError_reason())) {
                            view.requestDataFail(responseObj.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();

            }
        });
    }

    /**
     * Touches the view only for the message below; there is no start or finish call, and a
     * rejected or failed response is dropped without notice.
     */
    private void refreshCurrentUser() {
        userController.getUserData(SPManager.getInstance().getInt("id"),
                new RequestDataCallback<UserSimpleP>() {
                    @Override
                    public void dataCallback(UserSimpleP responseObj) {
                        if (!checkCallbackData(responseObj, false)) {
                            return;
                        }
                        if (responseObj.isErrorNone()) {
                            userController.setCurrentLocalUser(responseObj.getUserSimpleB());
                            if (!TextUtils.isEmpty(responseObj.getMsg())) {
                                // The fixed message is shown only if the server also sent a
                                // non-empty msg; the msg text itself is not shown.
                                view.requestDataFail("修改成功!");
                            }
                        }
                    }
                });
    }

}
