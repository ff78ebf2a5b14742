/*
 * Shows withdrawal records in a list that supports pull-to-refresh and load-more, fed by
 * WithdrawDetailsPresenter. initData and pull-to-refresh both call refresh, and scrolling to the
 * end calls loadMore. Each result reaches the adapter through dataSuccess. requestDataFinish stops
 * both list indicators once a request ends.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.WithdrawListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.WithdrawDetailsAdapter;
import com.app.uwo.iview.IWithdrawDetailsView;
import com.app.uwo.presenter.WithdrawDetailsPresenter;

/**
 * 提现详情界面
 */
public class WithdrawDetailsActivity extends UBaseActivity implements IWithdrawDetailsView, XRecyclerView.LoadingListener {

    private ImageView iv_back;
    private XRecyclerView rv_list;
    private WithdrawDetailsAdapter adapter;
    /**
     * Created lazily by getPresenter. initView hands its current value to the adapter, so
     * getPresenter must have run before initView or the adapter gets null.
     */
    private WithdrawDetailsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new WithdrawDetailsPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rv_list is nulled after destroy, so a request that finishes later skips the list in
        // requestDataFinish.
        if (rv_list != null) {
            rv_list.destroy();
            rv_list = null;
        }
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WithdrawDetailsAdapter(this, presenter);
        rv_list.setAdapter(adapter);
        rv_list.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        presenter.refresh();
    }

    @Override
    public void dataSuccess(WithdrawListP withdrawList) {
        // The result goes straight to the adapter; how it merges with earlier pages is decided in
        // updateList.
        adapter.updateList(withdrawList);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (rv_list != null) {
            // Both indicators are stopped because the same callback ends refresh and load-more
            // requests alike.
            rv_list.refreshComplete();
            rv_list.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }
}
