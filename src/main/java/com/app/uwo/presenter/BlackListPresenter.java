/*
 * Loads a paged user list for the blacklist screen and removes single entries from it. refresh,
 * loadMore and the request callback share the paging state. nextPage is the page to ask for,
 * requestedPage counts answered requests, and requesting blocks overlapping calls. refresh resets
 * both counters to 1 and sets loading, which getLoading exposes to the view.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IBlackListView;

public class BlackListPresenter extends Presenter {
    private IBlackListView view;
    private UserController userController;
    private int nextPage;
    private int requestedPage;
    private boolean loading = false;
    private boolean requesting;
    public void refresh() {
        this.loading = true;
        nextPage = 1;
        requestedPage = 1;
       loadFriendsList();
    }

    /**
     * 获取黑名单列表
     */
    public void loadFriendsList() {
        view.startRequestData();
        requesting = true;
        userController.getFriendsList(nextPage,2,0,new RequestDataCallback<FriendsListP>() {
            @Override
            public void dataCallback(FriendsListP p) {
                requesting = false;
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // A non-empty page advances both counters, keeping them equal so loadMore
                        // may fetch the next page. An empty page advances only requestedPage, for
                        // example nextPage 2 and requestedPage 3, which blocks loadMore until
                        // refresh. An error leaves both unchanged, so loadMore can retry.
                        if (p != null && !BaseUtils.isEmptyList(p.getList())) {
                            nextPage++;
                            view.getDateSuccess(p);
                        }
                        requestedPage++;
                    } else if (!TextUtils.isEmpty(p.getMsg())){
                        view.requestDataFail(p.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Refuses while a request is in flight or after the list ran out. It still calls
        // requestDataFinish so the view's load-more state ends.
        if (!requesting && nextPage == requestedPage) {
            loading = false;
            loadFriendsList();
        } else {
            view.requestDataFinish();
        }
    }
    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public BlackListPresenter(IBlackListView view) {
        this.view = view;
        userController = UserController.getInstance();
    }
    @Override
    public IView getView() {
        return view;
    }
    public void cancelFollow(String id,final int position){

        view.startRequestData();
        // The position is handed back unchanged with the success callback. Errors are read from
        // getError_reason rather than getMsg.
        userController.setFriendsItem(id, 1, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.cancleFollowSuccess(position);
                    } else if (!TextUtils.isEmpty(p.getError_reason())){
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });

    }
}
