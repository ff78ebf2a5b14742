/*
 * Shows a pull-to-refresh, load-more list of appointments whose pages come from
 * MakeAppointmentPresenter and reach MakeAppointmentAdapter through dataAppointmentSuccess.
 * initData triggers the first refresh, and the list's loading listener maps pull and scroll to
 * refresh and loadMore. Tapping an item routes to a details screen by its date string.
 * requestDataFinish ends both indicators, and onDestroy releases the list.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.protocol.AppointmentListP;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.MakeAppointmentAdapter;
import com.app.uwo.iview.IMakeAppointmentView;
import com.app.uwo.presenter.MakeAppointmentPresenter;

public class MakeAppointmentActivity extends UBaseActivity
        implements XRecyclerView.LoadingListener, IMakeAppointmentView {

    private ImageView iv_back;
    private TextView  tv_title;
    private XRecyclerView         rv_list;
    private MakeAppointmentAdapter adapter;
    private MakeAppointmentPresenter presenter;


    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_make_appointment);
        super.onCreate(savedInstanceState);
    }


    @Override
    public MakeAppointmentPresenter getPresenter () {
        if (null == presenter)
            presenter = new MakeAppointmentPresenter(this);
        return presenter;
    }

    @Override
    protected void initView () {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);

        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the presenter field as initView reads it, without going through
        // getPresenter.
        adapter = new MakeAppointmentAdapter(this, presenter);
        rv_list.setAdapter(adapter);
        rv_list.setLoadingListener(this);
    }

    @Override
    protected void initData () {
        // The first page loads through the same refresh path used by pull-to-refresh.
        presenter.refresh();
    }

    @Override
    protected void initListener () {
        // The time slots screen (MakeTimeActivity) opens from the title bar of the list.
        findViewById(R.id.tv_make_time).setOnClickListener(v -> startActivity(new Intent(this, MakeTimeActivity.class)));
        adapter.setOnClickListener(new MakeAppointmentAdapter.OnClickListener() {
            @Override
            public void onClick (String date) {
                // The router receives only the date string, not the whole item.
                ControllerFactory.getCurrentFunctionRouterImpl()
                        .gotoDetails(MakeAppointmentActivity.this, date);
            }
        });
    }

    @Override
    public void dataAppointmentSuccess (AppointmentListP appointmentListP) {
        adapter.setData(appointmentListP);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (null != rv_list) {
            // Destroyed and nulled so a later requestDataFinish skips the list.
            rv_list.destroy();
            rv_list = null;
        }
    }

    @Override
    public void onRefresh () {
        presenter.refresh();
    }

    @Override
    public void onLoadMore () {
        presenter.loadMore();
    }

    @Override
    public void requestDataFinish () {
        super.requestDataFinish();
        if (null != rv_list) {
            // Both indicators are closed because nothing tracks whether refresh or load-more
            // started the request.
            rv_list.refreshComplete();
            rv_list.loadMoreComplete();
        }
    }

}
