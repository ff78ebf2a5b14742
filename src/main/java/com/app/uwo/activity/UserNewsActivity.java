/*
 * Shows a list of WorldMsgP entries, starting from those passed in the "arrListData" extra, and
 * appends any posted later through EventBus. A greeting text sits above the list; it comes from
 * the stored "sayText", or from the first common phrase the presenter loads when nothing is
 * stored. A hello click or a live click asks the presenter for a room id, and getRoomIdSuccess
 * then sends either a chat message carrying the greeting text or a video message. The isVideo
 * flag, set at click time, tells that later callback which kind to send.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;
import com.app.baseproduct.net.model.protocol.WorldMsgP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.uwo.R;
import com.app.uwo.adapter.UserNewsAdapter;
import com.app.uwo.iview.IUserNewsView;
import com.app.uwo.presenter.UserNewsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喔语
 */
public class UserNewsActivity extends UBaseActivity implements IUserNewsView {

    private UserNewsPresenter mPresenter;
    private List<WorldMsgP> m_arrListDatas;
    private XRecyclerView rv_list;
    private UserNewsAdapter adapter;
    private TextView tv_text;
    /**
     * Set by each click handler just before loadRoomId, and read when getRoomIdSuccess arrives.
     */
    private boolean isVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_news);
        m_arrListDatas = new ArrayList<WorldMsgP>();
        // The list from the intent replaces the empty list created just above, and it is read
        // before super.onCreate so the adapter can receive it in initView.
        m_arrListDatas = (List<WorldMsgP>) getIntent().getSerializableExtra("arrListData");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new UserNewsPresenter(this);
        }
        return mPresenter;
    }


    @Override
    protected void initData() {
        String sayText = SPManager.getInstance().getString("sayText");
        // Stored text wins; the presenter is asked for common words only when nothing non-empty is
        // stored.
        if (sayText != null && !sayText.isEmpty()) {
            tv_text.setText(sayText);
        } else {
            mPresenter.loadCommonWords();
        }
    }

    //EventBus 推送的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(WorldMsgP worldMsgP) {
        // Runs on the main thread because of ThreadMode.MAIN, so the adapter can be changed
        // directly here.
        adapter.addItem(worldMsgP);
    }

    @Override
    protected void initView() {
        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserNewsAdapter(this);
        rv_list.setAdapter(adapter);
        adapter.setData(m_arrListDatas);
        // Paging and pull-to-refresh are off, so the list grows only through EventBus posts.
        rv_list.setLoadingMoreEnabled(false);
        rv_list.setPullRefreshEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserNewsActivity.this, UserNewsEditActivity.class);
                // Only RESULT_OK matters; onActivityResult does not check this request code.
                startActivityForResult(intent, 0);
            }
        });
        tv_text = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The new text is read back from stored preferences, not from the result Intent.
            String sayText = SPManager.getInstance().getString("sayText");
            tv_text.setText(sayText);
        }
    }

    @Override
    protected void initListener() {
        adapter.setListener(new UserNewsAdapter.OnClickListener() {
            @Override
            public void onHelloClick(int pos) {
                isVideo = false;
                // The tapped item is marked before the room lookup; the notifyDataSetChanged call
                // in getRoomIdSuccess then redraws it.
                adapter.getData().get(pos).setBtn(true);
                mPresenter.loadRoomId(adapter.getData().get(pos).getUser_id());
            }

            @Override
            public void onLiveClick(String roomId) {
                if (BaseUtils.checkLogin(mContext)) {
                    isVideo = true;
                    // The user must be logged in and must not already be in a live session before
                    // the room lookup runs.
                    if (UserController.getInstance().isLiving()) {
                        showToast(R.string.tips_you_are_living);
                        return;
                    }
                    mPresenter.loadRoomId(roomId);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rv_list != null) {
            // Destroys the list view and drops the reference after the base teardown.
            rv_list.destroy();
            rv_list = null;
        }
    }

    @Override
    public void getRoomIdSuccess(String rid, String toUserId) {
        if (isVideo) {
            // Video branch: the room id is passed as a string to the target user.
            UserController.getInstance().sendVideoMessage(toUserId, String.valueOf(rid));
            RuntimeData.getInstance().setVolume(0);
        } else {
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("say");
            sendMsgB.setTyp("0");
            // Chat branch: the target user goes in rid and the room id in pid, and the message
            // body is whatever the greeting text currently shows.
            sendMsgB.setRid(toUserId);
            sendMsgB.setPid(rid);
            sendMsgB.setVip_code("1");
            sendMsgB.setMsg(tv_text.getText().toString());
            UserController.getInstance().sendChatMessage(sendMsgB);
            RuntimeData.getInstance().setVolume(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCommonWordsSuccess(UserNewsMsgP userNewsMsgP) {
        // Only the first phrase is used, and an empty list leaves the text unchanged.
        if (!userNewsMsgP.getList().isEmpty()) {
            tv_text.setText(userNewsMsgP.getList().get(0).getWords());
        }
    }
}
