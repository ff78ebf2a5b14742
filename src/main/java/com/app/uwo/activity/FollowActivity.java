/*
 * Shows a paged list of followed users with pull-to-refresh and load-more, and tapping a row opens
 * that user's details. A lazily built presenter loads the data. It reports back through
 * getDateSuccess, cancleFollowSuccess and requestDataFinish, which update the adapter and close
 * the list's spinners.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.FollowAdapter;
import com.app.uwo.iview.IFollowView;
import com.app.uwo.presenter.FollowPresenter;

public class FollowActivity extends UBaseActivity implements IFollowView, XRecyclerView.LoadingListener {


    private TextView           tv_title;
    private ImageView            iv_back;
    private XRecyclerView        rv_list;
    private FollowPresenter presenter;
    private FollowAdapter adapter;

    @Override
    public void getDateSuccess(FriendsListP bean) {
        adapter.updateFollows(bean);
    }

    @Override
    public void cancleFollowSuccess(int position) {
        showToast("已取关");
        // After the toast, removes the row at the position the presenter reports for the
        // unfollowed user.
        adapter.removeFollow(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_follow);
        super.onCreate(savedInstanceState);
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter takes the presenter field as it stands at this point; the field is assigned
        // only inside getPresenter.
        adapter = new FollowAdapter(this,presenter);
        rv_list.setAdapter(adapter);
        rv_list.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        // Loads the first page; pull-to-refresh repeats this load through onRefresh.
        presenter.refresh();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new FollowAdapter.OnClickListener() {
            @Override
            public void onClick(String uid) {
                // Opens the details screen for the tapped user's uid through the current function
                // router.
                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(FollowActivity.this, uid);
            }
        });
    }

    @Override
    public FollowPresenter getPresenter() {
        // Created on the first call and reused on every later one.
        if (presenter == null){
            presenter = new FollowPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rv_list is set to null so that requestDataFinish does nothing for results that arrive
        // after destruction.
        if (null != rv_list){
            rv_list.destroy();
            rv_list = null;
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

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (null != rv_list){
            // Both the refresh and the load-more indicators are closed, whichever one started the
            // request.
            rv_list.refreshComplete();
            rv_list.loadMoreComplete();
        }
    }

}
