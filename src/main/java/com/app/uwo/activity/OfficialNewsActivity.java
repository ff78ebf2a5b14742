/*
 * Lists official messages page by page and routes a tapped message to a web page or a detail
 * screen. OfficialNewsPresenter loads pages and reports through dataSuccess, which passes them to
 * the adapter, and requestDataFinish, which ends the list's indicators. The adapter offers two tap
 * callbacks. onClicked opens the target at once, while onClick asks the presenter to mark the
 * message read. That success arrives in readSystemNewsSuccess, which posts a MessageNewsB event
 * and then opens the target. Both paths use the same three-way routing on url and o_type.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.SysyemMsgP;
import com.app.baseproduct.net.model.protocol.bean.MessageNewsB;
import com.app.baseproduct.net.model.protocol.bean.SysyemMsgB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.adapter.OfficialNewsAdapter;
import com.app.uwo.iview.IOfficialNewsView;
import com.app.uwo.presenter.OfficialNewsPresenter;
import com.app.uwo.widget.webview.WebForm;

import org.greenrobot.eventbus.EventBus;

/**
 * 官方消息页面
 */
public class OfficialNewsActivity extends UBaseActivity implements IOfficialNewsView, XRecyclerView.LoadingListener {

    private OfficialNewsPresenter presenter;

    private XRecyclerView rv_list;
    private OfficialNewsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_official_news);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the presenter field, which getPresenter must already have created.
        adapter = new OfficialNewsAdapter(OfficialNewsActivity.this, presenter);
        rv_list.setAdapter(adapter);
        rv_list.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        presenter.refresh();
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new OfficialNewsPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initListener() {
        adapter.setListener(new OfficialNewsAdapter.OnClickListener() {
            @Override
            public void onClick(SysyemMsgB sysyemMsgB) {
                // Navigation for this path happens in readSystemNewsSuccess once the presenter
                // reports the read.
                presenter.markSystemNewsRead(sysyemMsgB);

            }

            @Override
            public void onClicked(SysyemMsgB sysyemMsgB) {
                //链接不为空或类型为1时  打开web页面
                if (!BaseUtils.isEmptyString(sysyemMsgB.getUrl()) || sysyemMsgB.getO_type() == 1) {
                    WebForm form = new WebForm();
                    // The url is passed unchanged and the title comes from getTitle; the read path
                    // instead uses getTicker and appends u_id.
                    form.setUrl(sysyemMsgB.getUrl());
                    form.setTitle(sysyemMsgB.getTitle());//标题
                    Intent intent = new Intent(OfficialNewsActivity.this, WebActivity.class);
                    intent.putExtra("param", form);
                    startActivity(intent);
                    return;
                }
                // Reached only with an empty url and an o_type other than 1; form type 1, with the
                // content as its url, hands the message body to WebActivity.
                if (sysyemMsgB.getO_type() == 2) {
                    WebForm form = new WebForm();
                    form.setType(1);
                    form.setUrl(sysyemMsgB.getContent());
                    form.setTitle(sysyemMsgB.getTitle());//标题
                    Intent intent = new Intent(OfficialNewsActivity.this, WebActivity.class);
                    intent.putExtra("param", form);
                    startActivity(intent);
                    return;
                }
                // Any other message, for example an empty url with o_type 0, opens the detail
                // screen with the whole message serialized under param.
                Intent intent = new Intent(OfficialNewsActivity.this, OfficialNewsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", sysyemMsgB);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (rv_list != null) {
            rv_list.refreshComplete();
            rv_list.loadMoreComplete();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rv_list != null) {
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
    public void dataSuccess(SysyemMsgP sysyemMsgP) {
        adapter.updateNews(sysyemMsgP);
    }

    @Override
    public void readSystemNewsSuccess(SysyemMsgB sysyemMsgB) {
        // The MessageNewsB(1) event is posted before any navigation, so subscribers hear of the
        // read whichever branch follows.
        EventBus.getDefault().post(new MessageNewsB(1));
        //链接不为空或类型为1时  打开web页面
        if (!BaseUtils.isEmptyString(sysyemMsgB.getUrl()) || sysyemMsgB.getO_type() == 1) {
            WebForm form = new WebForm();
            // Appends the user id to the query, e.g. "…/page" with id 42 becomes "…/page?u_id=42"
            // and "…/page?a=1" becomes "…/page?a=1&u_id=42".
            String url = BaseUtils.isEmptyString(sysyemMsgB.getUrl()) ? "" : sysyemMsgB.getUrl();
            // When o_type is 1 but the url is empty, the ternary above yields an empty base, so
            // the form url is just the query, for example ?u_id=42.
            form.setUrl(url + (url.contains("?") ? "&" : "?") + "u_id=" + SPManager.getInstance().getInt("id"));
            form.setTitle(sysyemMsgB.getTicker());//标题
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("param", form);
            startActivity(intent);
            return;
        }
        // Same content-as-url handoff as in onClicked, differing only in the ticker title.
        if (sysyemMsgB.getO_type() == 2) {
            WebForm form = new WebForm();
            form.setType(1);
            form.setUrl(sysyemMsgB.getContent());
            form.setTitle(sysyemMsgB.getTicker());//标题
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("param", form);
            startActivity(intent);
            return;
        }

        // Fallback mirrors onClicked: the detail screen reads the serialized message from the
        // param extra.
        Intent intent = new Intent(this, OfficialNewsDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sysyemMsgB);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
