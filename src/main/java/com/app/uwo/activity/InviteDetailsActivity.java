/*
 * Lists the user's invitation records in a pull-to-refresh, load-more list. The activity forwards
 * refresh and load-more gestures to the presenter. The presenter returns data through
 * getDateSuccess, which passes it to the adapter, and requestDataFinish, which stops the list's
 * loading indicators.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.InvitationInfoP;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.InviteDetailsAdapter;
import com.app.uwo.iview.IInviteDetailsView;
import com.app.uwo.presenter.InviteDetailsPresenter;

public class InviteDetailsActivity extends UBaseActivity implements XRecyclerView.LoadingListener, IInviteDetailsView {

    private XRecyclerView rv_list;
    private InviteDetailsAdapter adapter;
    private ImageView iv_back;

    private InviteDetailsPresenter presenter;

    @Override
    public void getDateSuccess(InvitationInfoP invitationInfoP) {
        adapter.setData(invitationInfoP);
    }

    @Override
    protected void initData() {
        // The first load uses the same refresh path as a pull-down gesture.
        presenter.refresh();
    }

    @Override
    protected void initListener() {
        adapter.setOnClickListener(new InviteDetailsAdapter.OnClickListener() {
            @Override
            public void onClick(String type) {

            }
        });
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteDetailsActivity.this.finish();
            }
        });
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the presenter, so getPresenter must have created it before initView
        // runs.
        adapter = new InviteDetailsAdapter(this, presenter);
        rv_list.setAdapter(adapter);
        rv_list.setLoadingListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate so the views exist when that code
        // runs.
        setContentView(R.layout.activity_invite_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rv_list != null) {
            rv_list.destroy();
            // The field is cleared after destroy, which is why requestDataFinish checks it for
            // null before use.
            rv_list = null;
        }
    }

    @Override
    public InviteDetailsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new InviteDetailsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (rv_list != null) {
            // Both the refresh and load-more indicators are stopped, because this one callback
            // does not say which request has finished.
            rv_list.refreshComplete();
            rv_list.loadMoreComplete();
        }
    }
}
