/*
 * Runs the nearby list of the home page. initView wires the adapter clicks, pull-to-refresh and a
 * scroll listener. load records the page, sets the adapter's replace-or-append mode and asks the
 * presenter for that page. The page arrives later as a HomeAuthorUserP EventBus event on the main
 * thread, filtered by its tab number. page, loading and noMore are shared between the paging calls
 * and that event handler. The chat and invite buttons both call presenter.enterRoom, and the
 * liveRequest flag set just before the call decides what showNearbyUser does with the room id that
 * comes back.
 */
package com.app.uwo.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.app.uwo.adapter.HomeNearbyAdapter11;
import com.app.uwo.databinding.FragmentHomeNearbyBinding;
import com.app.uwo.iview.IHomeNearbyView;
import com.app.uwo.presenter.HomeNearbyPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nearby tab of the home page (HomeNearbyAdapter11 rows): tap opens the anchor's details, the
 * buttons chat or invite. 0-based pages of 10 from the websocket; pull down reloads page 0, the
 * list's end asks for the next page. Signed-out users see the first page only.
 */
public class HomeNearbyFragment11 extends BaseFragment implements IHomeNearbyView {

    private FragmentHomeNearbyBinding binding;
    private HomeNearbyPresenter presenter;
    private HomeNearbyAdapter11 adapter;
    /**
     * The last page asked for, starting at 0; loadMore asks for this plus one.
     */
    private int page = 0;
    /**
     * Goes true in load and false only when a tab-0 result arrives, so the many onScrolled calls
     * at the list's end ask for a page once.
     */
    private boolean loading;
    /** Set when a page came back empty; cleared by a refresh. */
    private boolean noMore;
    /** 邀请主播进入直播间 (true) or chat (false), for the room id that enterRoom brings. */
    private boolean liveRequest = false;

    @Override
    protected Presenter getPresenter() {
        // The presenter is created once and reused, and the click handlers and load use this same
        // field.
        if (presenter == null) {
            presenter = new HomeNearbyPresenter(this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_nearby, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeNearbyAdapter11(mContext);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new HomeNearbyAdapter11.OnClickListener() {
            @Override
            public void onItemClick(HomeAuthorUserB item) {
                DetailsActivity.startAction(mContext, item.getAnchor_id());
            }

            @Override
            public void onChatClick(HomeAuthorUserB item) {
                if (BaseUtils.checkProfileComplete(mContext)) {
                    // The flag is set before the request because showNearbyUser reads it when the
                    // reply comes; a second tap before then overwrites it.
                    liveRequest = false;
                    presenter.enterRoom(item.getAnchor_id());
                }
            }

            @Override
            public void onLiveClick(HomeAuthorUserB item) {
                if (BaseUtils.checkProfileComplete(mContext)) {
                    // 自己已经在直播中时，不能再邀请
                    if (UserController.getInstance().isLiving()) {
                        showToast(R.string.tips_you_are_living);
                        return;
                    }
                    // Marks the coming room id as an invite rather than a chat.
                    liveRequest = true;
                    presenter.enterRoom(item.getAnchor_id());
                }
            }
        });
        // A pull always starts over at page 0.
        binding.refreshView.setOnRefreshListener(() -> load(0));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) false means
                // the last row is fully shown.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        load(0);
    }

    private void load(int page) {
        this.page = page;
        // A refresh clears noMore, so paging works again after an earlier empty page ended it.
        if (page == 0) {
            noMore = false;
        }
        loading = true;
        // Page 0 replaces the rows, later pages are appended.
        adapter.setRefresh(page == 0);
        presenter.loadNearbyAnchors(page);
    }

    private void loadMore() {
        // An empty adapter has no first page to extend yet.
        if (loading || noMore || adapter.getItemCount() == 0) {
            return;
        }
        // Id 0 counts as signed out: the user gets a sign-in prompt instead of page 1.
        if (SPManager.getInstance().getId() == 0) {
            //用户没有登录
            UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "登录才可查看更多精彩动态哦~", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                @Override
                public void sureClick() {
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                }
            });
            // Jumping back to the top moves the list away from its end, so the scroll listener
            // stops calling loadMore while the prompt is open.
            binding.recyclerView.scrollToPosition(0);
            return;
        }
        // For example, once page 0 is shown, this asks for page 1 and appends it.
        load(page + 1);
    }

    /**
     * Invite sends a type "4" message with an empty body to the room; chat opens ChatActivity with
     * a one-item list.
     */
    @Override
    public void showNearbyUser(int myId, String rId) {
        // For the invite, myId goes out as the pid string, so 25 becomes "25".
        if (liveRequest) {
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("say");
            sendMsgB.setTyp("4");
            sendMsgB.setRid(rId);
            sendMsgB.setMsg("");
            sendMsgB.setPid(myId + "");
            UserController.getInstance().sendChatMessage(sendMsgB);
        } else {
            FriendB friend = new FriendB();
            friend.setR_name(rId);
            friend.setP_id(myId + "");
            List<FriendB> fs = new ArrayList<>();
            fs.add(friend);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The one-item list is cast to Serializable for the extra, and position 0 points at
            // its only friend.
            intent.putExtra("messgeList", (Serializable) fs);
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Videos are released when the tab is hidden, and again in onDestroyView before the views
        // go away.
        if (!isVisible && adapter != null) {
            adapter.releaseVideos();
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.releaseVideos();
        }
        super.onDestroyView();
    }

    /** Only fromTab 0 (GETNEARBYANCHORLIST) is this tab's; an empty page ends the paging. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorUsers(HomeAuthorUserP homeAuthorUserP) {
        // Results for other tabs, and events that come before the view is inflated, are dropped.
        if (BaseUtils.isNull(homeAuthorUserP) || homeAuthorUserP.getFromTab() != 0 || binding == null) {
            return;
        }
        binding.refreshView.setRefreshing(false);
        loading = false;
        requestDataFinish();
        List<HomeAuthorUserB> list = homeAuthorUserP.getL();
        // For an empty page, noMore stops further paging. On page 0 an empty list replaces the
        // rows; on a later page, such as page 2, the rows from pages 0 and 1 stay as they are.
        if (BaseUtils.isEmptyList(list)) {
            noMore = true;
            list = new ArrayList<>();
            if (page > 0) {
                return;
            }
        }
        // Whether these rows replace or extend the list was set in load for this page.
        adapter.setItems(list);
    }
}
