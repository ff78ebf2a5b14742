package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppointmentListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IMakeAppointmentView;

/**
 * 功能描述：申请列表
 */
public class MakeAppointmentPresenter extends Presenter {

    private boolean loading = false;
    private IMakeAppointmentView view;
    private UserController userController;
    private int page;

    /**
     * Counts finished requests, starting from 1 at refresh. loadMore only fetches when page equals
     * this count and no request is still running, meaning the last reply was not empty.
     */
    private int completedRequests;
    private boolean requesting;
    private int generation;

    public MakeAppointmentPresenter(IMakeAppointmentView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    public void loadAppointmentList() {
        final int requestGeneration = generation;
        requesting = true;
        userController.getAppointmentList(page, new RequestDataCallback<AppointmentListP>() {
            @Override
            public void dataCallback(AppointmentListP object) {
                if (requestGeneration != generation)
                    return;
                requesting = false;
                if (checkResult(object, false)) {
                    if (object.isErrorNone()) {
                        // Counted on every answered page, not on an error. An empty page leaves
                        // page behind the count, so later loadMore calls stop fetching until the
                        // next refresh.
                        completedRequests++;
                        if (null != object && !BaseUtils.isEmptyList(object.getList())) {
                            page++;
                            view.dataAppointmentSuccess(object);
                        }
                    } else {
                        if (!TextUtils.isEmpty(object.getMsg()))
                            view.requestDataFail(object.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        loading = true;
        generation++;
        page = 1;
        // Resets the count to equal page, so a first loadMore after a refresh would be allowed.
        completedRequests = 1;
        loadAppointmentList();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Example: after refresh page=1 and count=1. A non-empty reply makes both 2, so more can
        // load. An empty reply makes page=1 and count=2, so loading stops.
        if (!requesting && page == completedRequests) {
            loading = false;
            loadAppointmentList();
        } else
            view.requestDataFinish();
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


}
