/*
 * Pages through a ranking list of the type held in rankingType, which is sent as is, so it needs
 * setting through setRankingType before refresh. refresh restarts at page 1. loadMore asks for
 * nextPage only when no request is running and nextPage equals requestedPage. The callback
 * advances the counters, tells the view about data, an empty list or an error, and always closes
 * the loading state.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.MlListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.ICharmDayView;

public class CharmDayPresenter extends Presenter {
    private ICharmDayView view;
    private UserController userController;
    private String rankingType;
    private boolean loading = false;
    private boolean requesting;
    private int nextPage;
    private int requestedPage;
    public CharmDayPresenter(ICharmDayView view) {
        this.view = view;
        userController = UserController.getInstance();
    }
    /**
     * getLoading reads true after refresh and false after an accepted loadMore.
     */
    public void refresh() {
        this.loading = true;
        nextPage = 1;
        requestedPage = 1;
        loadRankingList();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        if (!requesting && nextPage == requestedPage) {
            loading = false;
            loadRankingList();
        } else {
            view.requestDataFinish();
        }
    }


    /**
     * 获取排名列表
     *
     */
    public void loadRankingList() {
        view.startRequestData();
        requesting = true;
        userController.getNowRankingList(rankingType,nextPage, new RequestDataCallback<MlListP>() {
            @Override
            public void dataCallback(MlListP p) {
                requesting = false;
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // A filled page moves both counters, so another loadMore is allowed. An
                        // empty one moves only requestedPage, for example to 2 and 3, which stops
                        // further loadMore until refresh.
                        if (p != null && !BaseUtils.isEmptyList(p.getList())) {
                            nextPage++;
                            requestedPage++;
                            view.dataSuccess(p);
                        }else {
                            requestedPage++;
                            view.empty();
                        }

                    } else {
                        // Error code 3 is handled like an empty list: paging stops and
                        // view.empty() runs. Other errors only show the server message when there
                        // is one.
                        if(p.getCode()==3) {
                            requestedPage++;
                            view.empty();
                        }
                        else if (!TextUtils.isEmpty(p.getMsg())){
                            view.requestDataFail(p.getMsg());
                        }

                    }
                }
                // requestedPage advances only on success or an empty list, so a failed
                // request can be retried by loadMore.
                view.requestDataFinish();
            }
        });
    }

    public String getRankingType() {
        return rankingType;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setRankingType(String rankingType) {
        this.rankingType = rankingType;
    }
    @Override
    public IView getView() {
        return view;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
