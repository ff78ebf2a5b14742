/*
 * Shows a paged, pull-to-refresh list of nearby anchors, with chat and invite buttons on each row.
 * Pages are requested with loadNearbyAnchors(page), and results come back as HomeAuthorUserP
 * events. onAuthorUsers keeps only events for tab 0 and replaces or extends the users list that
 * the adapter displays. Both row buttons call enterRoom; liveRequest, set just before the call,
 * makes showNearbyUser either send an invite message or open the chat screen.
 */
package com.app.uwo.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.HomeAuthorUserP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.adapter.HomeNearbyAdapter;
import com.app.uwo.databinding.FragmentHomeNearbyBinding;
import com.app.uwo.iview.IHomeNearbyView;
import com.app.uwo.presenter.HomeNearbyPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNearbyFragment extends BaseFragment implements IHomeNearbyView {
    private FragmentHomeNearbyBinding binding;

    private HomeNearbyPresenter presenter;

    HomeNearbyAdapter adapter;
    /**
     * Index of the last requested page. It is 0 on the first load and after pull-to-refresh, and
     * load-more increases it.
     */
    private int page = 0;
    /**
     * The adapter shows this same list, and the click handlers read it by row position.
     * onAuthorUsers follows every change to it with notifyDataSetChanged.
     */
    private List<HomeAuthorUserB> users = new ArrayList<>();

    /**
     * 邀请主播进入直播间
     */
    private boolean liveRequest = false;

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new HomeNearbyPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeNearbyAdapter(users);
        binding.recyclerView.setAdapter(adapter);
        // Tapping a row opens that anchor's details, looked up by anchor id.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            HomeAuthorUserB user = users.get(i);
            DetailsActivity.startAction(mContext, user.getAnchor_id());
        });
        // Both buttons need a complete profile. The invite is also refused while the current user
        // is live. liveRequest records which button was pressed, for showNearbyUser.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            HomeAuthorUserB user = users.get(i);
            switch (view.getId()) {
                case R.id.btnChat:// 聊天
                    if (BaseUtils.checkProfileComplete(mContext)) {
                        liveRequest = false;
                        presenter.enterRoom(user.getAnchor_id());
                    }
                    break;
                case R.id.btnLive:// 邀请
                    // 自己已经在直播中时，不能再邀请
                    if (BaseUtils.checkProfileComplete(mContext)) {
                        if (UserController.getInstance().isLiving()) {
                            showToast(R.string.tips_you_are_living);
                            return;
                        }
                        liveRequest = true;
                        presenter.enterRoom(user.getAnchor_id());
                    }
                    break;
            }
        });
        binding.refreshView.setOnRefreshListener(() -> {
            page = 0;
            presenter.loadNearbyAnchors(page);
        });
        // Users with stored id 0 get two pages. The first load-more runs with page 0, so it passes
        // and requests page 1. The next one sees page 1 and shows the login prompt instead.
        adapter.setOnLoadMoreListener(() -> {
            if (page > 0 && SPManager.getInstance().getId() == 0) {
                //不是第一页并且用户没有登录
                UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "登录才可查看更多精彩动态哦~", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                    @Override
                    public void cancleClick() {
                        // Cancelling only ends the load-more spinner. page stays the same, so the
                        // next load-more shows the prompt again.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void sureClick() {
                        ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                    }
                });
                // Scrolls back to the top and marks loading finished right away, without waiting
                // for the dialog.
                binding.recyclerView.scrollToPosition(0);
                requestDataFinish();
            } else {
                page++;
                presenter.loadNearbyAnchors(page);
            }
        }, binding.recyclerView);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // page is still 0 here, so this loads the first page.
        presenter.loadNearbyAnchors(page);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_nearby, container, false);
        return binding.getRoot();
    }

    @Override
    public void showNearbyUser(int myId, String rId) {
        if (liveRequest) {
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("say");
            sendMsgB.setTyp("4");
            sendMsgB.setRid(rId);
            sendMsgB.setMsg("");
            sendMsgB.setPid(myId + "");
            UserController.getInstance().sendChatMessage(sendMsgB);
        } else {
            // 聊天
            FriendB friendUserInfoB = new FriendB();
            friendUserInfoB.setR_name(rId);
            friendUserInfoB.setP_id(myId + "");
            List<FriendB> fs = new ArrayList<>();
            fs.add(friendUserInfoB);
            Intent detailsIntent = new Intent(getActivity(), ChatActivity.class);
            detailsIntent.putExtra("messgeList", (Serializable) fs);
            detailsIntent.putExtra("position", 0);
            startActivity(detailsIntent);
        }
    }


    /**
     * A null event passes the tab check and is handled as an empty page. Every accepted event
     * first stops the refresh spinner and completes load-more. An empty page ends load-more. A
     * result for page 0 replaces the list and later pages are appended. Example: a refresh
     * returning 10 rows shows 10, and a load-more to page 1 returning 10 more shows 20.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorUsers(HomeAuthorUserP homeAuthorUserP) {
        if (!BaseUtils.isNull(homeAuthorUserP) && homeAuthorUserP.getFromTab() != 0) {
            // 不是附近，不处理
            return;
        }
        binding.refreshView.setRefreshing(false);
        adapter.loadMoreComplete();
        requestDataFinish();
        if (BaseUtils.isNull(homeAuthorUserP) || BaseUtils.isEmptyList(homeAuthorUserP.getL())) {
            adapter.loadMoreEnd();
        } else {
            if (page == 0) {
                users.clear();
            }
            users.addAll(homeAuthorUserP.getL());
            adapter.notifyDataSetChanged();
        }
    }
}
