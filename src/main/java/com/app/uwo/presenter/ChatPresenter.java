/*
 * Backs a chat screen with requests about the other user: profile, follow state, the full gift
 * list, the user's balance, and changing the follow state. Each method makes one asynchronous call
 * on the shared UserController and passes results to the IChatView. loadOtherUser chains into
 * loadFollowState once the profile arrives, so a single call yields both. Only loadUserBalance and
 * followUser open and close a loading state; the other three run without one.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowStutsP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.LiveGiftListP;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IChatView;

public class ChatPresenter extends Presenter {
    private IChatView view;
    private UserController userController;

    public ChatPresenter(IChatView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * 获取用户的关注状态
     *
     * @param id
     */
    public void loadFollowState(int id) {
        // Has no loading state. An error reason, when present, is shown through requestDataFail.
        userController.getFollowState(id,new RequestDataCallback<FollowStutsP>() {
            @Override
            public void dataCallback(FollowStutsP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // Only the first list entry's f_state reaches shipSuccess. An empty list
                        // gives the view no callback.
                        if (p != null && !BaseUtils.isEmptyList(p.getList())) {
                            view.shipSuccess(p.getList().get(0).getF_state());
                        }
                    } else if (!TextUtils.isEmpty(p.getError_reason())){
                        view.requestDataFail(p.getError_reason());
                    }
                }
            }
        });
    }
    /**
     * 获取所有礼物
     */
    public void loadAllGifts() {
        userController.getAllGiftList(new RequestDataCallback<LiveGiftListP>() {
            @Override
            public void dataCallback(LiveGiftListP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // The list goes to the view as returned, without an emptiness check.
                        view.getAllGiftListSucc(p.getList());
                    } else if (!TextUtils.isEmpty(p.getError_reason())){
                        view.requestDataFail(p.getError_reason());
                    }
                }
            }
        });
    }
    /**
     * 获取用户帐户余额
     *
     */
    public void loadUserBalance() {
        view.startRequestData();
        userController.getUserBalanceUb(new RequestDataCallback<UserBalanceP>() {
            @Override
            public void dataCallback(UserBalanceP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.dataSuccess(p);
                    } else if (!TextUtils.isEmpty(p.getError_reason())){
                        view.requestDataFail(p.getError_reason());
                    }
                }
                // Runs on every reply so the loading state always closes, even when a failure
                // carries no reason.
                view.requestDataFinish();
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param id
     */
    public void loadOtherUser(final int id) {
        // id is final so the callback can reuse it for the follow-state request. Any failure here
        // is silent and skips that request.
        userController.getOtherUserData(id, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                       view.getUserDataSuccess(p);
                       loadFollowState(id);
                    }
                }
            }
        });
    }
    @Override
    public IView getView() {
        return view;
    }

    /**
     * state is passed to setFriendsItem unchanged. On success the view gets the reply together
     * with the id.
     */
    public void followUser(final String id, final int state) {
        view.startRequestData();
        userController.setFriendsItem(id, state, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.followSuccess(p, id);
                    } else if (!TextUtils.isEmpty(p.getError_reason())){
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

}
