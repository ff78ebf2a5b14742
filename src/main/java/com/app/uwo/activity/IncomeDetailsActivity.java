/*
 * Shows one kind of wallet bill list, chosen by the type extra, with pull-to-refresh and
 * load-more. The type sets the title and is handed to both the presenter and the adapter. Refresh
 * and load-more requests go to the presenter, each result reaches the adapter through dataSuccess,
 * and the end of every request stops both list indicators.
 */
package com.app.uwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.BillListP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.IncomeDetailsAdapter;
import com.app.uwo.iview.IIncomeDetailsView;
import com.app.uwo.presenter.IncomeDetailsPresenter;

/**
 * 收支明细: the paged bill list of the wallet, income (extra "type" 0) or spending (1).
 */
public class IncomeDetailsActivity extends UBaseActivity implements IIncomeDetailsView, XRecyclerView.LoadingListener {

    public static final String EXTRA_TYPE = "type";

    private ImageView iv_back;
    private TextView tv_title;
    private XRecyclerView rv_list;
    private IncomeDetailsAdapter adapter;
    private IncomeDetailsPresenter presenter;

    /**
     * initView reads the type extra back. A value of 0 shows the income title and any other value
     * shows the spending title.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, IncomeDetailsActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_income_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new IncomeDetailsPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is destroyed and set to null, so a requestDataFinish that arrives after this
        // skips the list.
        if (rv_list != null) {
            rv_list.destroy();
            rv_list = null;
        }
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // The presenter hands this value to getBillList as its u_type (0 income, 1 spending).
        presenter.setPageSize(type);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(type == 0 ? R.string.lbl_income_details : R.string.lbl_spending_details);

        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IncomeDetailsAdapter(this, type, presenter);
        rv_list.setAdapter(adapter);
        rv_list.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        // The first page loads when the screen opens; a pull calls the same refresh.
        presenter.refresh();
    }

    @Override
    public void dataSuccess(BillListP p) {
        // Every result, first page or later page, goes to the adapter as one BillListP, and
        // setData decides how pages combine.
        adapter.setData(p);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both indicators are stopped because this runs after either a refresh or a load-more and
        // does not know which one.
        if (rv_list != null) {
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
