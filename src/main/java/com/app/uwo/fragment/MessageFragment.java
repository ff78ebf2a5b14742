/*
 * Runs the message tab. refresh reads every stored conversation row from the local database into
 * the adapter and asks the presenter for the unread count of official news. It runs on create, on
 * resume, when the tab is shown again and on each MessageRefreshB event. Tapping a row opens
 * ChatActivity over all the conversations at that row's index. Tapping an avatar opens the other
 * party's details by pid.
 */
package com.app.uwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.protocol.NotReadCountNewsP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.MessageRefreshB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.OfficialNewsActivity;
import com.app.uwo.adapter.ChatMessageAdapter;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;
import com.app.uwo.iview.IMessageView;
import com.app.uwo.presenter.MessagePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 消息：官方消息入口（未读数）和本地保存的会话列表。
 */
public class MessageFragment extends BaseFragment implements IMessageView {

    private MessagePresenter presenter;
    private ChatMessageAdapter adapter;
    private TextView tvNewsCount;

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MessagePresenter(this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    protected void initView() {
        tvNewsCount = (TextView) findViewById(R.id.tv_news_count);
        // The official news entry opens its own screen; the official service entry goes through
        // the router instead.
        findViewById(R.id.ll_official_news).setOnClickListener(v -> startActivity(new Intent(mActivity, OfficialNewsActivity.class)));
        findViewById(R.id.ll_official_service).setOnClickListener(v -> ControllerFactory.getCurrentFunctionRouterImpl().gotoKF());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openChat(position));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_item_avatar) {
                // The avatar belongs to the other party, so its pid, turned into a string, picks
                // the details page.
                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(mActivity, adapter.getData().get(position).getPid() + "");
            }
        });
    }

    /**
     * Opens the chat with the whole conversation list, as the other lists do; from 103 tells the
     * chat to send the user back to this tab.
     */
    private void openChat(int position) {
        // The list is built in the adapter's order, so position keeps pointing at the tapped room;
        // tapping the third row sends position 2, and messgeList[2] is that room.
        ArrayList<FriendB> messgeList = new ArrayList<>();
        for (ChatMessageDbBean bean : adapter.getData()) {
            FriendB friend = new FriendB();
            friend.setR_name(bean.getRName());
            friend.setP_id(bean.getPid() + "");
            messgeList.add(friend);
        }
        Intent intent = new Intent(mActivity, ChatActivity.class);
        // An ArrayList is Serializable, so it goes into the extra without a cast.
        intent.putExtra("messgeList", messgeList);
        intent.putExtra("position", position);
        intent.putExtra("from", MainActivity.TAB_MESSAGE);
        startActivity(intent);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView has run, and the guard skips that case; onAfterCreate
        // does the first load.
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show and hide get no onResume, so coming back into view reloads
        // here.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // The rows are read on the main thread from the database of the user signed in now,
        // because GreenDaoManager opens the file by the stored id.
        adapter.updateMessages(ChatMessageLocalUtils.getInstance().loadAllMessages());
        presenter.loadUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageRefreshB event) {
        // Posted elsewhere when the conversations change; delivered on the main thread, so it can
        // touch the adapter.
        refresh();
    }

    @Override
    public void unreadCountSuccess(NotReadCountNewsP response) {
        // Only the first entry's count is used, and an empty list counts as 0. A count of 3 shows
        // "3", while 0 hides the badge.
        int count = BaseUtils.isEmptyList(response.getList()) ? 0 : response.getList().get(0).getCount();
        tvNewsCount.setText(String.valueOf(count));
        tvNewsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
