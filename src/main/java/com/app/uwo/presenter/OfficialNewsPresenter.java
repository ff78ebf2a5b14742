/*
 * Pages system messages for IOfficialNewsView and marks single messages as read. refresh sets page
 * and completedRequests to 1. A clean reply with items raises both, and a clean empty reply raises
 * only the count. Error replies raise neither, so loadMore may retry the same page.
 * markSystemNewsRead does not touch paging and passes the given message back to the view once the
 * server accepts it.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.SysyemMsgP;
import com.app.baseproduct.net.model.protocol.bean.SysyemMsgB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IOfficialNewsView;

/**
 * 功能描述：系统消息列表
 */
public class OfficialNewsPresenter extends Presenter {

    private IOfficialNewsView view;
    private UserController userController;
    /**
     * True after refresh and false after loadMore, so callers can tell which kind of load produced
     * the latest reply; setLoading can overwrite it.
     */
    private boolean loading = false;
    /**
     * True from the start of loadSystemMessages until its reply arrives, so loadMore never
     * overlaps two requests.
     */
    private boolean requesting;
    private int page;
    private int completedRequests;

    public OfficialNewsPresenter(IOfficialNewsView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    public void refresh() {
        loading = true;
        page = 1;
        completedRequests = 1;
        loadSystemMessages();
    }

    public void loadMore() {
        // page lags the count once any reply is empty, which blocks further loads until
        // refresh.
        if (!requesting && page == completedRequests) {
            loading = false;
            loadSystemMessages();
        } else
            view.requestDataFinish();
    }

    public void loadSystemMessages() {
        view.startRequestData();
        requesting = true;
        userController.getSysyemMsgList(page, new RequestDataCallback<SysyemMsgP>() {
            @Override
            public void dataCallback(SysyemMsgP object) {
                requesting = false;
                if (checkResult(object, false)) {
                    if (object.isErrorNone()) {
                        // Counted on every answered page, not on a failure, so one empty page
                        // stops loadMore until the next refresh.
                        completedRequests++;
                        if (null != object && !BaseUtils.isEmptyList(object.getList())) {
                            page++;
                            view.dataSuccess(object);
                        }
                    } else {
                        // Error replies show their message when it is non-empty and leave page and
                        // count unchanged.
                        if (!TextUtils.isEmpty(object.getMsg()))
                            view.requestDataFail(object.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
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

    /**
     * 标记系统消息已读
     **/
    public void markSystemNewsRead(final SysyemMsgB news) {
        view.startRequestData();
        // Sends the message's id. On success the same SysyemMsgB object goes back to the view, and
        // requestDataFinish follows every reply to pair with the startRequestData above.
        userController.userReadSystemNews(news.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (checkResult(object, false)) {
                    if (object.isErrorNone()) {
                        view.readSystemNewsSuccess(news);
                    } else {
                        if (!TextUtils.isEmpty(object.getMsg()))
                            view.requestDataFail(object.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
