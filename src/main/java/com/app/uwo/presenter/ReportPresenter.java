/*
 * Loads the tags a report can be filed under and submits a report on a user, each through a
 * UserController call whose reply goes to an IReportView. Both requests open the loading state
 * with startRequestData. They close it with requestDataFinish after every callback, including one
 * that checkCallbackData rejects.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.ReportTagP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IReportView;

public class ReportPresenter extends Presenter {
    private UserController userController;
    private IReportView view;

    public ReportPresenter(IReportView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    /**
     * @说明: 获取被举报标签
     * @方法名称: getReportTags()
     */
    public void getReportTags() {
        view.startRequestData();
        userController.getReportTag(new RequestDataCallback<ReportTagP>() {
            @Override
            public void dataCallback(ReportTagP p) {
		if(ReportPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // The whole ReportTagP is handed to the view.
                        view.getDataSuccess(p);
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

    /**
     * @说明: 举报用户
     * @方法名称: void reportUser()
     */
    public void reportUser(String userId, String reportId, String reportReason, String url) {
        view.startRequestData();
        // All four values are forwarded as given; no checks are made on them here.
        userController.setReportUser(userId, reportId, reportReason, url,new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
		if(ReportPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // Signals success only, with no data passed to the view.
                        view.reportSuccess();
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
