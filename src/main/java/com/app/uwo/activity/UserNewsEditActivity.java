/*
 * Shows the user's saved common phrases in a list and lets them pick one, delete one, or add a new
 * one on another screen. The presenter loads the list into getCommonWordsSuccess and reports
 * deletions to deleteCommonWordsSuccess. Both callbacks, the adapter's select listener and the
 * commit button share m_strUerNewsText, the phrase currently picked. Committing writes that phrase
 * to SPManager under "sayText" and returns RESULT_OK. The next load reads that key back to
 * pre-select the same phrase.
 */
package com.app.uwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.UserNewsEditAdapter;
import com.app.uwo.iview.IUserNewsEditView;
import com.app.uwo.presenter.UserNewsEditPresenter;

public class UserNewsEditActivity extends UBaseActivity implements IUserNewsEditView {
    private TextView tv_add;
    private TextView tv_commit;
    private UserNewsEditPresenter mPresenter;
    /**
     * Phrase picked but not yet committed; the empty string means nothing is picked, and the
     * commit button checks for exactly that.
     */
    private String m_strUerNewsText = "";
    private XRecyclerView rv_list;
    private UserNewsEditAdapter adapter;

    @Override
    public void deleteCommonWordsSuccess(int position) {
        //如果该common_words是被选用的，记录清除
        String sayText = SPManager.getInstance().getString("sayText");
        if (null != sayText) {
            // Both lookups by position must happen before removeItem below, since removing shifts
            // every later row down one index.
            if (adapter.getData().get(position).getWords().equals(sayText)) {
                SPManager.getInstance().saveString("sayText", (String) null);
            }
        }

        if (adapter.getData().get(position).isSelect()) {
            // Dropping the pending pick means commit will show the toast rather than save a phrase
            // that no longer exists.
            m_strUerNewsText = "";
        }
        adapter.removeItem(position);
    }

    @Override
    public void getCommonWordsSuccess(UserNewsMsgP userNewsMsgP) {
        // Marks the first phrase whose words equal the stored "sayText" and preloads it as the
        // pending pick; the break keeps at most one row selected. A null or empty stored value
        // selects nothing.
        for (int i = 0; i < userNewsMsgP.getList().size(); i++) {
            String sayText = SPManager.getInstance().getString("sayText");
            if (null != sayText && !sayText.isEmpty()) {
                if (sayText.equals(userNewsMsgP.getList().get(i).getWords())) {
                    userNewsMsgP.getList().get(i).setSelect(true);
                    m_strUerNewsText = userNewsMsgP.getList().get(i).getWords();
                    break;
                }
            }
        }
        adapter.setData(userNewsMsgP.getList());
    }

    @Override
    protected Presenter getPresenter() {
        // Created lazily and cached, so every call returns the same presenter that initData and
        // the listeners use.
        if (mPresenter == null) {
            mPresenter = new UserNewsEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        mPresenter.loadCommonWords();
    }

    @Override
    protected void initListener() {
        adapter.setListener(new UserNewsEditAdapter.OnClickListener() {
            @Override
            public void onDelectClick(int position) {
                if (BaseUtils.checkProfileComplete((Context) mContext)) {
                    // Both the server id and the row position are passed so the success callback
                    // can remove the same row.
                    mPresenter.deleteCommonWords(adapter.getData().get(position).getId(), position);
                }
            }

            @Override
            public void onSelectClick(String str) {
                // The pick is held only in memory; nothing is persisted until commit.
                m_strUerNewsText = str;
            }
        });
    }

    @Override
    protected void initView() {
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserNewsEditAdapter(this);
        rv_list.setAdapter(adapter);
        // Paging and pull-to-refresh are off because loadCommonWords fetches the whole list in one
        // call.
        rv_list.setLoadingMoreEnabled(false);
        rv_list.setPullRefreshEnabled(false);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserNewsEditActivity.this, UserNewsAddActivity.class);
                // The add screen's result arrives in onActivityResult, which reloads the list on
                // RESULT_OK without checking the request code.
                startActivityForResult(intent, 0);
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(m_strUerNewsText)) {
                    showToast("请选择常用语");
                    return;
                } else {
                    // Saving here is what lets getCommonWordsSuccess re-mark this phrase the next
                    // time the screen opens.
                    SPManager.getInstance().saveString("sayText", m_strUerNewsText);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mPresenter.loadCommonWords();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        setContentView(R.layout.activity_user_news_edit);
        super.onCreate(arg0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rv_list != null) {
            // Nulling the field after destroy means a second onDestroy call skips the destroy.
            rv_list.destroy();
            rv_list = null;
        }
    }
}
