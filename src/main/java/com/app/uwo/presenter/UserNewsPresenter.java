/*
 * Loads the user's common words and looks up a room id for another user, both through the
 * UserController singleton, and reports the results to an IUserNewsView. Each request is bracketed
 * by startRequestData and requestDataFinish, so the loading state closes on every reply, whether
 * it succeeds or fails.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.RoomIdP;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IUserNewsView;

public class UserNewsPresenter extends Presenter {

    private IUserNewsView view;
    private UserController userController;

    public UserNewsPresenter(IUserNewsView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    public void loadCommonWords() {

        view.startRequestData();
        userController.getCommonWords(new RequestDataCallback<UserNewsMsgP>() {
            @Override
            public void dataCallback(UserNewsMsgP userNewsMsgP) {
                if (checkCallbackData(userNewsMsgP, false)) {
                    if (userNewsMsgP.isErrorNone()) {

                        // On success the whole UserNewsMsgP goes to the view, and an error with an
                        // empty reason shows nothing.
                        view.getCommonWordsSuccess(userNewsMsgP);
                    } else {
                        if(!TextUtils.isEmpty(userNewsMsgP.getError_reason())){

                            view.requestDataFail(userNewsMsgP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadRoomId(String userId) {


        view.startRequestData();
        // String.valueOf on a String returns the same text, or "null" when userId is null.
        userController.getFriendsRoomId(String.valueOf(userId), new RequestDataCallback<RoomIdP>() {
            @Override
            public void dataCallback(RoomIdP roomIdP) {
                if (checkCallbackData(roomIdP, false)) {
                    if (roomIdP.isErrorNone()) {

                        // Only the first room entry is used, and only when its r_id is non-empty.
                        // An empty list or a blank id ends with just requestDataFinish, so the
                        // view gets neither a success nor a failure call.
                        if (!BaseUtils.isEmptyList(roomIdP.getList()) //
                                && roomIdP.getList().size() > 0//
                                && !BaseUtils.isEmptyString(roomIdP.getList().get(0).getR_id())) {

                            // The requested userId is echoed back, so the view can tell which user
                            // the room id belongs to.
                            view.getRoomIdSuccess(userId, roomIdP.getList().get(0).getR_id());
                        }
                    } else {
                        if(!TextUtils.isEmpty(roomIdP.getError_reason())){

                            view.requestDataFail(roomIdP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
