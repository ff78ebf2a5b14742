package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.BillListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IIncomeDetailsView;

/**
 * Paged bill list; currentPage is the next page to fetch, and requestCount counts finished
 * requests.
 */
public class IncomeDetailsPresenter extends Presenter {
    private IIncomeDetailsView view;
    private UserController userController;
    private int pageSize;
    private int currentPage;
    private int requestCount;
    private boolean refreshing = false;
    private boolean requesting;

    public IncomeDetailsPresenter(IIncomeDetailsView view) {
        this.view = view;
        userController =UserController.getInstance();
    }

    @Override
    public IView getView() {
        return view;
    }

    public void requestBillList() {
        view.startRequestData();
        // pageSize stays 0 until setPageSize is called.
        requesting = true;
        userController.getBillList(currentPage, pageSize, new RequestDataCallback<BillListP>() {

            @Override
            public void dataCallback(BillListP responseObj) {
                requesting = false;
                if (checkCallbackData(responseObj, false) && responseObj.isErrorNone()) {
                    // requestCount goes up for every answered page, empty or not, and not for a
                    // failed request; this is what loadMore compares against.
                    requestCount++;

                    if (responseObj != null && !BaseUtils.isEmptyList(responseObj.getList())) {

                        // The page only moves forward when a non-empty list arrives, so an empty
                        // page keeps asking for the same page.
                        currentPage++;
                        view.dataSuccess(responseObj);
                    }
                    // A non-empty msg is shown through requestDataFail even on success.
                    if (!TextUtils.isEmpty(responseObj.getMsg())) {
                        view.requestDataFail(responseObj.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * Starts again from page 1; both counters are set to 1 so the first loadMore is allowed.
     */
    public void refresh() {
        refreshing = true;
        currentPage = 1;
        requestCount = 1;
        requestBillList();
    }

    public void loadMore() {
        // Loads more only while every finished request has moved the page on. Example: after
        // refresh both are 1, a full page makes them 2 and 2, and loadMore fetches page 2. After
        // an empty page the page is still 2 but the count is 3, so loadMore just
        // finishes until the next refresh.
        if (!requesting && currentPage == requestCount) {
            refreshing = false;
            requestBillList();
        } else {
            view.requestDataFinish();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
