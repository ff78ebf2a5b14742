/*
 * Loads one user's published posts page by page, deletes a post and sends a friend request,
 * passing each server reply to an IOtherWorldView. refresh resets the page counters and fetches
 * page 1. loadMore fetches the next page only when no list request is pending and the last reply
 * brought data. The list callback and loadMore share pageIndex, responseCount and requesting, so
 * refresh should start each list, and setUid must set a numeric id before any list request. Delete
 * and follow open the view's loading state and close it after every reply.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IOtherWorldView;

/**
 * 用户主页presenter
 */
public class OtherWorldPresenter extends Presenter {
    private UserController userController;
    private IOtherWorldView view;
    /**
     * True only for a list fetch started by refresh. The callback shows server error text only
     * then, so a failed loadMore stays silent.
     */
    public boolean isRefreshing = false;
    //下一页页码
    private int pageIndex;
    //响应次数
    private int responseCount;
    /**
     * Set before each list request and cleared when its reply arrives, so loadMore will not start
     * a second fetch in the meantime.
     */
    private boolean requesting;
    /**
     * Starts empty. requestWordsList parses it with Integer.valueOf, which throws
     * NumberFormatException on "" or on any non-numeric text.
     */
    private String uid = "";

    public OtherWorldPresenter(IOtherWorldView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * @说明: 刷新
     * @方法名称: refresh()
     */
    public void refresh() {
        isRefreshing = true;
        pageIndex = 1;
        responseCount = 1;
        requestWordsList();
    }

    /**
     * @说明: 用户主页列表
     * @方法名称: requestWordsList()
     */
    public void requestWordsList() {
        requesting = true;
        // Asks for 10 items per page, at the current pageIndex.
        userController.getUserWordsList(Integer.valueOf(uid), pageIndex, 10, new RequestDataCallback<PublishMyListP>() {
            @Override
            public void dataCallback(PublishMyListP p) {
                // Cleared before the data check, so even a reply that checkCallbackData rejects
                // still unblocks loadMore.
                requesting = false;
		if(OtherWorldPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // Counts every answered page, empty or not, and no failed one. After
                        // refresh and one full page, pageIndex and responseCount are both 2, so
                        // loadMore may fetch page 2.
                        responseCount++;
                        // Only a non-empty list reaches the view and advances pageIndex. An empty
                        // page leaves pageIndex one behind responseCount, for example 2 and 3,
                        // which ends paging.
                        if (!BaseUtils.isEmpty(p) && (!BaseUtils
                                .isEmpty(p.getList())) && p.getList().size() > 0) {
                            view.getDateSuccess(p.getList());
                            pageIndex++;
                        }
                    } else {
                        if (isRefreshing && !TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    // Runs for every reply that passes checkCallbackData, whether it succeeded or
                    // failed.
                    view.requestDataFinish();
                }
            }
        });
    }

    /**
     * @说明: 加载更多
     * @方法名称: loadMore()
     */
    public void loadMore() {
        // Nothing is fetched while a page is on its way; the counts match only when the last reply
        // brought data, so paging stops after an empty page.
        if (!requesting && pageIndex == responseCount) {
            isRefreshing = false;
            requestWordsList();
        } else {
            // Still closes the view's loading state, so a load-more indicator is not left running.
            view.requestDataFinish();
        }
    }

    public String getUid() {
        return uid;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @说明: 删除世界(动态)
     * @方法名称: deleteWord()
     */
    public void deleteWord(String id, final int position) {
        view.startRequestData();
        userController.setDeleteWodItem(id, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(OtherWorldPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // The position given by the caller is handed back so the view can drop
                        // that row; the presenter keeps no list of its own.
                        view.delworld(position);
                    } else {
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                }
                // Outside the check, so the loading state ends even when checkCallbackData rejects
                // the reply.
                view.requestDataFinish();
            }
        });
    }

    @Override
    public IView getIView() {
        return view;
    }

    /**
     * @说明：添加好友请求
     * @方法名称：addFriend(String id)
     */
    public void addFriend(final String id) {
        view.startRequestData();
        userController.setFriendsItem(id, 0, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP p) {
		if(OtherWorldPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // The id is passed back with the result so the view knows which user was
                        // followed.
                        view.followSuccess(p, id);
                    } else {
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
