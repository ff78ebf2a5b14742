/*
 * Pages through the friends list for a follow screen and lets the user unfollow one entry.
 * currentPage is the next page to request, and requestCount is one more than the number of
 * answered pages since refresh. loadMore asks for another page only when the two match and no
 * request is in flight. refresh restarts both at 1; loading is a flag the view reads and sets,
 * which refresh also sets and loadMore clears.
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
import com.app.uwo.iview.IFollowView;

public class FollowPresenter extends Presenter {

    private IFollowView view;

    private UserController userController;

    /**
     * After refresh, a first page with items leaves both at 2, so loadMore requests page 2. A
     * failed request leaves both unchanged, so loadMore retries the same page.
     */
    private int currentPage, requestCount;
    private boolean loading = false;
    private boolean requesting;


    public FollowPresenter(IFollowView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    public void refresh() {
        loading = true;
        currentPage = 1;
        requestCount = 1;
        requestFriends();
    }

    public void requestFriends() {
        view.startRequestData();
        // Cleared in the callback on every path, so a rejected answer does not block loadMore.
        requesting = true;
        userController.getFriendsList(currentPage, 0, 0, new RequestDataCallback<FriendsListP>() {
            @Override
            public void dataCallback(FriendsListP object) {
                requesting = false;
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        // Goes up for every answered page, not for a failed request, and an empty
                        // page keeps loadMore blocked afterwards.
                        requestCount++;
                        if (null != object && !BaseUtils.isEmptyList(object.getList())) {
                            currentPage++;
                            view.getDateSuccess(object);
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadMore() {
        // loadMore clears the flag that refresh sets, once no other page is on its way.
        if (!requesting && currentPage == requestCount) {
            loading = false;
            requestFriends();
        } else {
            // When blocked, the view's loading state still ends.
            view.requestDataFinish();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /***
     * 取消关注好友
     *
     * @param friendId
     */
    public void cancelFollow(String friendId,final int position) {
        view.startRequestData();
        // Operation 1 unfollows. position is handed back so the view knows which row changed.
        userController.setFriendsItem(friendId, 1, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP object) {

                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        view.cancleFollowSuccess(position);
                    } else {
                        if (!TextUtils.isEmpty(object.getError_reason())) {
                            view.requestDataFail(object.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
