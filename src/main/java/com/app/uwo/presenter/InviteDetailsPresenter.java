/*
 * Pages through the user's invitation records for the view. refresh restarts at page 1 and
 * loadMore asks for the next page. Both share one request routine, which moves the page on only
 * when a page comes back with items. The requesting flag and the pair of counters decide whether
 * loadMore sends a request or just ends the view's loading state.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.InvitationInfoP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IInviteDetailsView;

public class InviteDetailsPresenter extends Presenter {

    private IInviteDetailsView view;
    private UserController userController;
    /**
     * Both counters start at 0, so a loadMore before any refresh passes the check and asks for
     * page 0.
     */
    private int currentPage;
    private int completedRequests;
    private boolean refreshing = false;
    private boolean requesting;

    public InviteDetailsPresenter(IInviteDetailsView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getView() {
        return view;
    }

    /**
     * refresh does not look at requesting, so it can start a request while another is still open.
     * Example: page 1 with items leaves both counters at 2, so the next loadMore fetches page 2.
     */
    public void refresh() {
        refreshing = true;
        currentPage = 1;
        completedRequests = 1;
        requestInvitationInfo();
    }

    public void loadMore() {
        // Equal only when every finished request added a page; after an empty page, more loading
        // stops until refresh.
        if (!requesting && currentPage == completedRequests) {
            refreshing = false;
            requestInvitationInfo();
        } else {
            view.requestDataFinish();
        }
    }

    public void requestInvitationInfo() {
        view.startRequestData();
        requesting = true;
        userController.getUserInvitationInfo(currentPage, new RequestDataCallback<InvitationInfoP>() {

            @Override
            public void dataCallback(InvitationInfoP responseObj) {
                // Cleared before any check, so even a rejected response lets loadMore run again.
                requesting = false;
                if (checkCallbackData(responseObj, false)) {
                    if (responseObj.isErrorNone()) {
                        // Counted for every answered page, so the counters drift apart after an
                        // empty page, and a failed one can be tried again.
                        completedRequests++;

                        if (responseObj != null && !BaseUtils.isEmptyList(responseObj.getList())) {
                            currentPage++;
                            view.getDateSuccess(responseObj);
                        }
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getMsg())) {
                            view.requestDataFail(responseObj.getMsg());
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
}
