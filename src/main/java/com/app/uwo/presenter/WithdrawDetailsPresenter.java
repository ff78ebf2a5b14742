/*
 * Pages through the user's withdrawal records for an IWithdrawDetailsView, one page per getTxList
 * call. refresh restarts from page 1 and loadMore asks for the following page, and both go through
 * loadPage. The counters nextPage and finishedRequests, together with the requesting flag, decide
 * whether loadMore may start another request.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.WithdrawListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IWithdrawDetailsView;

public class WithdrawDetailsPresenter extends Presenter{
    private IWithdrawDetailsView view;

    private UserController userController;
    /**
     * nextPage is the page to ask for next. finishedRequests starts equal to it and grows once per
     * successful reply, so the two stay equal only while every answered page had rows.
     */
    private int nextPage, finishedRequests;
    /**
     * Set true by refresh and false by loadMore, and exposed through isRefreshing.
     */
    private boolean refreshing = false;
    private boolean requesting;

    public WithdrawDetailsPresenter(IWithdrawDetailsView view) {
        this.view = view;
        userController = UserController.getInstance();

    }


    /**
     * requesting is not checked here, so a refresh starts even while a page is still in flight.
     */
    public void refresh() {
        refreshing = true;
        nextPage = 1;
        finishedRequests = 1;

        loadPage();
    }

    public void loadMore() {
        // Example: after refresh, page 1 returns rows, so both counters become 2 and loadMore asks
        // for page 2. If page 2 comes back empty, finishedRequests becomes 3 while nextPage stays
        // 2, and loadMore only calls requestDataFinish.
        if (!requesting && nextPage == finishedRequests) {//是第一次请求 或者 上一请求已经请求完
            refreshing = false;
            loadPage();
        } else {
            view.requestDataFinish();
        }
    }

    public void loadPage() {
        view.startRequestData();
        requesting = true;
        userController.getTxList(nextPage, new RequestDataCallback<WithdrawListP>() {
            @Override
            public void dataCallback(WithdrawListP withdrawListP) {
                // Cleared before any check, so a rejected reply still lets loadMore run again.
                requesting = false;
                if (checkCallbackData(withdrawListP, false)) {
                    if (withdrawListP.isErrorNone()) {
                        // Counted for each answered page, so a failed request can be tried again
                        // by loadMore, while an empty page stops it until refresh.
                        finishedRequests++;

                        if(withdrawListP != null && !BaseUtils.isEmptyList(withdrawListP.getList())) {

                            nextPage++;

                            view.dataSuccess(withdrawListP);
                        }
                        if(!TextUtils.isEmpty(withdrawListP.getMsg())){
                            view.requestDataFail(withdrawListP.getMsg());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }


    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public IView getIView() {
        return view;
    }
}
