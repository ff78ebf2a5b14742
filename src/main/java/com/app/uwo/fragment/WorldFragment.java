/*
 * Shows a scrolling feed of posts under a header that holds a banner, the newest world message and
 * a title bar that fades as the list scrolls. Pages are requested by sending a getPublishList
 * message through the websocket manager. The replies arrive later as EventBus events on the main
 * thread, which hand the items to the adapter. The presenter handles likes, follows, deletes,
 * sharing and banner loading, and reports back through the IWorldView callbacks. Together, page
 * and pageCounter decide whether another page may be fetched, and canLoadPage adds login and VIP
 * limits before any request is sent. Video in list rows is started when scrolling stops, and
 * released when a row detaches or the fragment is hidden or paused.
 */
package com.app.uwo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.WordBannerBean;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.PublishListP;
import com.app.baseproduct.net.model.protocol.WorldMsgP;
import com.app.baseproduct.net.model.protocol.bean.FollowUserB;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.net.model.protocol.bean.MessageNewsB;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.umeng.UmengSharedManager;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.activity.UserNewsActivity;
import com.app.uwo.activity.WorldDetailsActivity;
import com.app.uwo.activity.WriteWorldActivity;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.adapter.WorldAdapter;
import com.app.uwo.iview.IWorldView;
import com.app.uwo.presenter.WorldPresenter;
import com.app.uwo.util.BannerImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 世界界面
 */

public class WorldFragment extends BaseFragment implements XRecyclerView.LoadingListener, IWorldView {
    private XRecyclerView worldList;
    /**
     * page is the next page number to request and advances only when a non-empty page arrives.
     * pageCounter advances on every non-null reply. They stay equal only while each reply had
     * items, so after an empty reply (for example page 2, pageCounter 3) onLoadMore stops
     * requesting until a reset sets both back to 1.
     */
    private int page, pageCounter;
    private WorldAdapter adapter;
    private RelativeLayout writeLayout;

    private LinearLayoutManager layoutManager;
    private WorldPresenter presenter;

    /**
     * Each banner reply is appended here, and the banner click handler reads the item at the
     * clicked position from this list.
     */
    private List<WordBannerBean> bannerList = new ArrayList<>();
    private Banner banner;
    private TextView hintText, nameText, messageText;
    /**
     * Newest message first, because onWorldMsg inserts at index 0. The whole list is handed to
     * UserNewsActivity when the header message area is tapped.
     */
    private List<WorldMsgP> msgList = new ArrayList<>();
    private LinearLayout genderHintLayout, textLayout;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView writeIcon;
    /**
     * Running sum of every vertical scroll delta seen by onScrolled, which uses it to fade the
     * title bar. Nothing in this class resets it.
     */
    private int scrollOffset = 0;

    @Override
    protected void addViewAction() {
        // The floating write layout and the header's write icon both open the editor through
        // gotoWrite.
        writeLayout.setOnClickListener((v) -> gotoWrite());
        adapter.setListener(new WorldAdapter.OnClickListener() {

            @Override
            public void onAvatarClick(String userId) {
                // Tapping one's own avatar does nothing. With no stored user the id reads as 0, so
                // every avatar opens the details page.
                if (SPManager.getInstance().getInt("id") > 0 && String.valueOf(SPManager.getInstance().getInt("id")).equals(userId)) {
                } else {
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(),userId);
                }
            }

            @Override
            public void onFollowClick(String userId) {
                // Following needs a complete profile. The reply comes back in followSuccess, which
                // also reloads the list.
                if(BaseUtils.checkProfileComplete((Context) getActivity())){
                    presenter.followUser(userId);
                }
            }

            @Override
            public void onClick(PublishListB publishList) {
                Intent intent = new Intent(getActivity(), WorldDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", publishList);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onLikeClick(int position, String id, boolean isLike) {
                // The position is passed along so that praiseSuccess or canclePraiseSuccess can
                // update the same row.
                if (BaseUtils.checkLogin(getActivity())) {
                   if(isLike){
                       //点赞
                       presenter.praise(id, position);
                   }else {
                       //取消点赞
                       presenter.cancelPraise(id, position);
                   }
                }
            }

            @Override
            public void onShareClick(PublishListB publishList) {
                // Only logged-in users fetch share data for the post. The result arrives in
                // getShareSuccess, which shows the share popup.
                if (BaseUtils.checkLoggedIn(mContext)) {
                    //检查登录
                    presenter.loadShare("world", publishList.getId()); //获取邀请码
                }
            }

            @Override
            public void onDeleteClick(String msgId, int position) {
                // The row is removed from the adapter only after the presenter reports success
                // through delworld.
                presenter.deleteWorld(msgId, position);
            }
        });

        worldList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //SCROLL_STATE_IDLE是当屏幕停止滚动时为0；//SCROLL_STATE_DRAGGING是当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1;//SCROLL_STATE_SETTLING 是随滚动随后释放时为2。
                if (newState == 0) {
                    // A row is picked for autoplay only once scrolling has come to rest (state 0).
                    // With two children, the first counts only if its top lies below the window's
                    // top edge. With one child, the first visible position is used. With more
                    // children, the position after the first visible one is used.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Any exception from the lookups or ViewHolder casts is printed, and the
                    // scroll event is otherwise ignored.
                    try {
                        WorldAdapter.ViewHolder holder = null;
                        int firstItem = layoutManager.findFirstVisibleItemPosition();//获取可视的第一个view
                        if (recyclerView.getChildCount() == 2) {
                            View firstView = recyclerView.getChildAt(0);
                            if (firstView != null) {
                                int[] locations = new int[2];
                                firstView.getLocationInWindow(locations);
                                if (locations[1] > 0) {
                                    holder = (WorldAdapter.ViewHolder) recyclerView.findViewHolderForPosition(firstItem);
                                }
                            }
                            if (holder == null) {
                                View secondView = recyclerView.getChildAt(1);
                                if (secondView != null) {
                                    int[] location = new int[2];
                                    secondView.getLocationInWindow(location);
                                }
                            }
                        } else if (recyclerView.getChildCount() == 1) {
                            holder = (WorldAdapter.ViewHolder) recyclerView.findViewHolderForPosition(firstItem);
                        } else {
                            holder = (WorldAdapter.ViewHolder) recyclerView.findViewHolderForPosition(firstItem + 1);
                        }
                        // A video is started only if the chosen row shows its player and that
                        // player is in state 0 or 5. When no row was chosen, every video is
                        // released.
                        if (holder != null) {
                            if (holder.videoView != null && holder.videoView.getVisibility() == View.VISIBLE) {
                                if (holder.videoView.state == 0 || holder.videoView.state == 5) {
                                    holder.videoView.startVideo();
                                }
                            }
                        } else {
                            //没找到时释放视频
                            Jzvd.releaseAllVideos();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: after a total downward scroll of 500 pixels the alpha is 255 - 500/5 =
                // 155. At 1275 it reaches 0, which is why 1275 is the cut-off.
                scrollOffset += dy;
                // A negative total, from scrolling back past the start, leaves the title and write
                // button unchanged.
                if (scrollOffset >= 0) {
                    if (scrollOffset <= 1275) {
                        // While the title is still partly visible the floating write button stays
                        // hidden. Once the title has fully faded, the button is shown instead.
                        hideView(writeLayout);
                        titleLayout.setBackgroundColor(Color.argb(255 - (scrollOffset / 5), 0, 0, 0));
                        titleText.setTextColor(Color.argb(255 - (scrollOffset / 5), 255, 255, 255));
                        writeIcon.setImageAlpha(255 - (scrollOffset / 5));
                    } else {
                        titleLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        titleText.setTextColor(Color.argb(0, 255, 255, 255));
                        writeIcon.setImageAlpha(0);
                        showView(writeLayout);
                    }
                }
            }
        });

        worldList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row that leaves the window while its player is in state 4 triggers a release
                // of all videos, so playback does not continue off screen.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.state == 4) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void getWorldDetialSuccess(@Nullable PublishListB publishList) {

    }

    @Override
    public void praiseSuccess(int position) {
        // If the adapter's currentFabulousView is set, it switches to the highlighted icon.
        // addLike then updates the row at the given position.
        if (adapter.currentFabulousView != null) {
            adapter.currentFabulousView.setImageResource(R.drawable.ic_world_fabulous_highlighted);
        }
        adapter.addLike(position);
    }

    @Override
    public void delCommentSuccess(int position) {

    }

    @Override
    public void canclePraiseSuccess(int position) {
        // The reverse of praiseSuccess: the normal icon is restored and removeLike updates the
        // row.
        if (adapter.currentFabulousView != null) {
            adapter.currentFabulousView.setImageResource(R.drawable.ic_world_fabulous_normal);
        }
        adapter.removeLike(position);
    }


    @Override
    public void getWordBannerListSucc(@Nullable List<WordBannerBean> list) {
        // A null or empty list hides the banner. A non-empty list is appended to bannerList, so
        // repeated replies accumulate there, while banner.update receives only the new list.
        if (list == null || list.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        if (list != null) {
            bannerList.addAll(list);
            banner.update(list);
        }
    }


    @Override
    public void delworld(int position) {
        adapter.removeItem(position);
    }

    @Override
    public void followSuccess(FollowUserP data, String msgId) {
        // A successful follow reloads the feed from page 1 with the clear flag set, so the current
        // items are replaced.
        adapter.setClearOnUpdate(true);
        page = 1;
        pageCounter = 1;
        loadList();
        showToast("关注成功");
        // When the reply's list is non-empty, an analytics event is logged. A greeting chat
        // message is then sent to the first entry's r_name, with the post id as pid.
        if (!BaseUtils.isNull(data) && !BaseUtils.isEmptyList(data.getList()) && data.getList().size() > 0) {
            //友盟统计
            Map<String, Object> params = new HashMap<>();
            params.put("pid", msgId);
            params.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(getActivity(), "user_attention", params);

            SendMsgB sendMsg = new SendMsgB();
            sendMsg.setType("say");
            sendMsg.setTyp("0");
            sendMsg.setRid(((FollowUserB) data.getList().get(0)).getR_name());
            sendMsg.setPid(msgId);
            sendMsg.setVip_code("1");
            sendMsg.setMsg("我关注了你，一起来聊聊吧！");
            UserController.getInstance().sendChatMessage(sendMsg);
        }
    }

    @Override
    protected Presenter getPresenter() {
        // Created lazily and then kept, so every caller shares one WorldPresenter bound to this
        // fragment.
        if (presenter == null) {
            presenter = new WorldPresenter(this);
        }
        return presenter;
    }

    /**
     * 获取邀请码
     *
     * @param invitationB
     */
    @Override
    public void getShareSuccess(InvitationB invitationB) {

        // Nothing is shown unless the user is logged in. The listener built below turns the
        // invitation url into a Bitmap through the content resolver, and returns null if that read
        // fails.
        if (!BaseUtils.checkLogin(mContext)) return;

        final InvitationB invitation = invitationB;
        UmengSharedManager.ShareClickListener shareClickListener = new UmengSharedManager.ShareClickListener() {

            @Override
            public Bitmap clickToCreateQrcode() {
                Uri uri = Uri.parse(invitation.getUrl());
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                    return bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            //分享结束
            @Override
            public void shareFinish() {


            }
        };

        if (!BaseUtils.isNull(invitationB)) {
            // The popup is shown only for a non-null invitation and is anchored to writeLayout at
            // the bottom of the screen.
            UmengSharedManager.getInstance().showSharePopup(mActivity, invitationB, shareClickListener).showAtLocation(writeLayout, Gravity.BOTTOM, 0, 0); //显示分享框
        }
    }

    @Override
    protected void initView() {
        worldList = (XRecyclerView) findViewById(R.id.rv_world_list);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setInitialPrefetchItemCount(4); //设置预加载
        worldList.setLayoutManager(layoutManager);
        adapter = new WorldAdapter(getActivity());
        worldList.setAdapter(adapter);
        worldList.setLoadingListener(this);
        writeLayout = (RelativeLayout) findViewById(R.id.rl_write);
        // addHeader must run after worldList is assigned, because it inflates against the list's
        // parent and adds the header to the list.
        addHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world, container, false);
        setRootView(view);
        return view;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The first load starts at page 1, and the clear flag makes the adapter replace rather
        // than append the first data it receives.
        page = 1;
        pageCounter = 1;
        loadList();
        if (adapter != null) {
            adapter.setClearOnUpdate(true);
        }
        presenter.loadWordBanner();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (worldList != null) {
            // The list is destroyed and nulled here, which is why requestDataFinish checks
            // worldList for null before stopping its indicators.
            worldList.destroy();
            worldList = null;
        }
    }

    /**
     * 切换fragment结束播放视频
     *
     * @param hidden true：fragment不可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment releases the adapter's videos, the same as onPause, so playback does
        // not go on behind another screen.
        if (hidden) {
            if (adapter != null) {
                adapter.releaseVideos();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more appends. When page and pageCounter differ, the last reply was empty, so the
        // spinner is simply stopped.
        adapter.setClearOnUpdate(false);
        if (page == pageCounter) {
            loadList();
        } else {
            requestDataFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseVideos();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets both counters and requests page 1 with the clear flag set, so the
        // reply replaces the list.
        adapter.setClearOnUpdate(true);
        page = 1;
        pageCounter = 1;
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SPManager.getInstance().getInt("id"));
        MobclickAgent.onEventObject(mContext, "page_word", params);
    }

    @Override
    public void requestDataFinish() {
        // Runs after every reply or refused load. Both the refresh and the load-more indicators
        // are stopped, since either may be active.
        super.requestDataFinish();
        if (worldList != null) {
            worldList.refreshComplete();
            worldList.loadMoreComplete();
        }
    }


    private void loadList() {
        // When canLoadPage refuses, no request is sent and the indicators are stopped so they do
        // not keep spinning.
        if (canLoadPage(mContext, page)) {
            SendMsgB sendMsgData = new SendMsgB();
            sendMsgData.setType("getPublishList");
            sendMsgData.setPage(page);
            // No result is returned here. The reply arrives as a PublishListP in onPublishList.
            WSManager.instance().sendMsg(sendMsgData);
        } else {
            requestDataFinish();
        }
    }

    private void addHeader() {
        // The header is inflated with the list's parent for layout params but not attached. It is
        // added as the XRecyclerView header at the end.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_word, (ViewGroup) worldList.getParent(), false);
        titleLayout = header.findViewById(R.id.rl_title);
        titleText = header.findViewById(R.id.tv_title);
        writeIcon = header.findViewById(R.id.iv_write);
        writeIcon.setOnClickListener(v -> gotoWrite());
        hintText = header.findViewById(R.id.tv_text1);
        nameText = header.findViewById(R.id.tv_name);
        messageText = header.findViewById(R.id.tv_text);
        // genderHintLayout and textLayout are looked up with the same id, so the visibility set
        // below also applies to the clickable message area.
        genderHintLayout = header.findViewById(R.id.ll_text);
        textLayout = header.findViewById(R.id.ll_text);
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserNewsActivity.class);
                intent.putExtra("arrListData", (Serializable) msgList);
                startActivity(intent);
            }
        });
        banner = (Banner) header.findViewById(R.id.banner);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(bannerList);
        banner.start();
        // A click on an item with an empty link is ignored. Type 1 links open directly, while
        // other types require login and get the user's id appended as an id query parameter.
        banner.setOnBannerListener(position -> {
            WordBannerBean bannerBean = bannerList.get(position);
            if (TextUtils.isEmpty(bannerBean.getLink())) {
                return;
            }
            if (bannerBean.getType() == 1) {
                WebActivity.startAction(mContext, bannerBean.getName(), bannerBean.getLink());
            } else {
                if (BaseUtils.checkLogin(getActivity())) {
                    WebActivity.startAction(mContext, bannerBean.getName(), bannerBean.getLink() + "?id=" + SPManager.getInstance().getId());
                }
            }
            showToast(position + "");
        });
        UserSimpleB userBean = UserController.getInstance().getCurrentLocalUser();
        // The message area is shown only when a stored user exists and their u_sex is 0.
        if (!BaseUtils.isNull(userBean) && userBean.getU_sex() == 0) {
            genderHintLayout.setVisibility(View.VISIBLE);
        } else {
            genderHintLayout.setVisibility(View.GONE);
        }
        worldList.addHeaderView(header);
    }

    private void gotoWrite() {
        // Rapid repeat taps are dropped, and the editor opens only for a complete profile.
        if (BaseUtils.isDoubleClick()) {
            return;
        }
        if (BaseUtils.checkProfileComplete((Context) getActivity())) {
            startActivity(new Intent(getActivity(), WriteWorldActivity.class));
        }
    }

    /**
     * 动态列表返回
     *
     * @param publishList
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishList(PublishListP publishList) {
        PublishListP success = publishList;
        if (success != null) {
            // A non-empty page goes to the adapter, which replaces or appends according to its
            // clear flag, and page moves on. Any non-null reply advances pageCounter, so an empty
            // page leaves the two unequal.
            if (!BaseUtils.isEmptyList(success.getL()) && success.getL().size() > 0) {
                adapter.setData(success.getL());
                page++;
            }
            pageCounter++;
        }
        requestDataFinish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorldMsg(WorldMsgP worldMsg) {
        WorldMsgP msgB = worldMsg;
        // The newest message goes first in msgList. Its sender nickname and text replace the
        // header text, and the hint is hidden.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        msgList.add(0, worldMsg);
        if (msgB != null) {
            nameText.setText(msgB.getU_nick());
            messageText.setText(msgB.getMsg());
            hintText.setVisibility(View.GONE);
        }
    }


    /**
     * 跟新世界的数据
     *
     * @param news
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageNews(MessageNewsB news) {
        MessageNewsB messageNewsB = news;
        if (!BaseUtils.isNull(messageNewsB)) {
            // Only news of type 3 triggers a reload of the feed from page 1 with the list
            // replaced.
            if (messageNewsB.getType() == 3) {
                page = 1;
                pageCounter = 1;
                loadList();
                if (adapter != null) {
                    adapter.setClearOnUpdate(true);
                }
            }

        }
    }

    /**
     * 判断是否可以加载该页，不可以情况： 未登录时超过第1页|vip=0的非女性用户超过第2页
     *
     * @param page，当前页数
     */
    private boolean canLoadPage(Context context, int page) {
        // A logged-out user (id 0) may load only page 1. Asking for more shows a login prompt and
        // returns false.
        if (SPManager.getInstance().getId() == 0) {//未登录
            if (page <= 1) return true;
            else {
                UOperationAlertDialog.showConfirmDialog(context, "温馨提示", "登录才可查看更多精彩动态哦~", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                    @Override
                    public void sureClick() {
                        ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                    }
                });
                return false;
            }

        } else {
            UserSimpleB userBean = UserController.getInstance().getCurrentLocalUser();
            // A logged-in id with no stored user refuses loading, and u_sex 0 is never limited. A
            // vip_code of "0" allows pages 1 and 2 only, so a request for page 3 shows the upgrade
            // prompt instead.
            if (BaseUtils.isNull(userBean)) return false;
            if (userBean.getU_sex() == 0) return true;
            if (userBean.getVip_code().equals("0") && page > 2) {
                UOperationAlertDialog.showConfirmDialog(context, "温馨提示", "VIP用户才可查看更多精彩动态哦~", "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {
                    @Override
                    public void sureClick() {
                        ControllerFactory.getCurrentFunctionRouterImpl().gotoWebPayActivity(context);
                    }
                });
                return false;
            }
        }
        return true;
    }

}
