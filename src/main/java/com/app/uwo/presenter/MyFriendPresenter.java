/*
 * Pages the friend list for IMyFriendView. refresh sets page and completedRequests to 1. Each
 * clean reply raises completedRequests, and raises page as well when it has items, so loadMore
 * fetches only while nothing is in flight and the two values are equal. For example, a full first
 * page gives page 2 and count 2, which lets loadMore run. An empty second page then gives page 2
 * and count 3, which blocks loadMore until the next refresh.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IMyFriendView;

/**
 * 功能描述：好友列表一级controller
 */

public class MyFriendPresenter extends Presenter {
    private IMyFriendView view;
    private UserController userController;

    /**
     * Sent as the third filter argument of each request, so a change affects only the next load.
     */
    private int listType = 0;
    private int page;
    private int completedRequests;
    private boolean loading = false;
    /**
     * Set before the request and cleared first thing in its callback, so loadMore refuses to start
     * a second load while one is pending.
     */
    private boolean requesting;

    public MyFriendPresenter(IMyFriendView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    public void refresh() {
        loading = true;
        page = 1;
        completedRequests = 1;
        loadFriends();
    }

    /**
     * 获取好友列表
     **/
    public void loadFriends() {
        // startRequestData opens each load, and requestDataFinish closes it on every reply.
        view.startRequestData();
        requesting = true;
        userController.getFriendsList(page, 0, listType, new RequestDataCallback<FriendsListP>() {
            @Override
            public void dataCallback(FriendsListP object) {
                requesting = false;
                if (checkResult(object, false)) {
                    if (object.isErrorNone()) {
                        if (null != object && !BaseUtils.isEmptyList(object.getList())) {
                            page++;
                            view.getDateSuccess(object);
                        }
                        completedRequests++;
                    } else {
                        if (!TextUtils.isEmpty(object.getMsg()))
                            view.requestDataFail(object.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadMore() {
        if (!requesting && page == completedRequests) {
            loading = false;
            loadFriends();
        } else
            view.requestDataFinish();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public IView getIView() {
        return view;
    }

}
