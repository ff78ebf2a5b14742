/*
 * Shows a pageable friend list that switches between two list types through a pair of radio
 * buttons, and lets the user open a profile, a chat or a video request from each row.
 * MyFriendPresenter fetches pages and reports back through getDateSuccess, which hands the result
 * to MyFriendAdapter. It also calls requestDataFinish, which stops the list's refresh and
 * load-more indicators. The presenter field is created lazily in getPresenter and is already
 * dereferenced in initView, so getPresenter must have run before the views are set up. A RESULT_OK
 * return from the chat started here also closes this screen.
 */
package com.app.uwo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.uwo.R;
import com.app.uwo.adapter.MyFriendAdapter;
import com.app.uwo.iview.IMyFriendView;
import com.app.uwo.presenter.MyFriendPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends UBaseActivity implements IMyFriendView, XRecyclerView.LoadingListener {
    private MyFriendPresenter presenter;
    private RadioGroup rgp_my_friend;
    private RadioButton tv_my_follow, tv_my_fans;
    private TextView btnBlackList;
    private XRecyclerView rv_list;
    private MyFriendAdapter myFriendAdapter;

    /**
     * List type to open with, taken from the intent; 1 preselects the second tab, and any other
     * value keeps the layout's default selection.
     */
    private int type = 0;

    @Override
    public void getDateSuccess(FriendsListP p) {
        myFriendAdapter.updateFriends(p);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friend);
        // Read before super.onCreate so initView can already branch on it.
        type = getIntent().getIntExtra("myfrienfType", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the presenter, so the presenter must be non-null at this point.
        myFriendAdapter = new MyFriendAdapter(getActivity(), presenter);
        rv_list.setAdapter(myFriendAdapter);
        rv_list.setLoadingListener(this);

        tv_my_follow = findViewById(R.id.tv_my_follow);
        tv_my_fans = findViewById(R.id.tv_my_fans);
        rgp_my_friend = findViewById(R.id.rgp_my_friend);
        btnBlackList = findViewById(R.id.btnBlackList);
        // Only the initial check and list type are set here; the first fetch happens in initData.
        if (type == 1) {
            tv_my_fans.setChecked(true);
            presenter.setListType(1);
        }
    }

    @Override
    protected void initData() {
        presenter.refresh();
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MyFriendPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initListener() {
        btnBlackList.setOnClickListener(v -> startActivity(new Intent(mContext, BlackListActivity.class)));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myFriendAdapter.setListener(new MyFriendAdapter.OnClickListener() {
            @Override
            public void onClickHead(String pid) {
                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(MyFriendActivity.this, pid);
            }

            @Override
            public void onClickItemChat(FriendB friendB, List<FriendB> alldatas, int position) {
                if (BaseUtils.checkProfileComplete(MyFriendActivity.this)) {
                    // The adapter's rows are copied into an ArrayList, a Serializable list type,
                    // so the whole list and the tapped position can travel as intent extras.
                    ArrayList<FriendB> messgesList = new ArrayList<>();
                    messgesList.addAll(alldatas);
                    Intent intent = new Intent(MyFriendActivity.this, ChatActivity.class);
                    intent.putExtra("messgeList", messgesList);
                    intent.putExtra("position", position);
                    intent.putExtra("from", 104);
                    // 104 serves both as the from extra and as the request code checked in
                    // onActivityResult.
                    startActivityForResult(intent, 104);
                }
            }

            @Override
            public void onClickItemVideo(FriendB friendB) {
                if (BaseUtils.checkProfileComplete(MyFriendActivity.this)) {
                    // Builds a say message with typ 4, addressed to the friend's r_name, with
                    // empty text; pid is set only when getJoin() is non-null and otherwise keeps
                    // its default.
                    SendMsgB msgB = new SendMsgB();
                    msgB.setType("say");
                    msgB.setTyp("4");
                    msgB.setRid(friendB.getR_name());
                    msgB.setMsg("");
                    if (friendB.getJoin() != null) {
                        msgB.setPid(friendB.getJoin().getId());
                    }
                    UserController.getInstance().sendChatMessage(msgB);
                }
            }
        });


        rgp_my_friend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (tv_my_follow.getId() == checkedId) {//关注
                    // Old rows are cleared before the type changes so the previous tab's entries
                    // do not linger while the new page loads; the type is set before refresh so
                    // the request uses it.
                    if (!BaseUtils.isNull(myFriendAdapter)) {
                        myFriendAdapter.clearFriends();
                    }
                    presenter.setListType(0);
                    presenter.refresh();
                } else if (tv_my_fans.getId() == checkedId) {//粉丝
                    if (!BaseUtils.isNull(myFriendAdapter)) {
                        myFriendAdapter.clearFriends();
                    }
                    presenter.setListType(1);
                    presenter.refresh();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the chat opened with request code 104 closes this list; a
        // cancel or any other code leaves it open.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is destroyed and nulled here, which is why requestDataFinish checks for null
        // before touching it.
        if (rv_list != null) {
            rv_list.destroy();
            rv_list = null;
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both indicators are stopped because the same callback ends refresh and load-more
        // requests alike.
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
