/*
 * Shows recommended users as a stack of swipeable cards and turns each swipe on the top card into
 * an action on that user. loadCards asks the presenter for users, and onHomeUsers receives them as
 * events on the main thread and wraps them in image cards that share one video player.
 * onCardScrolled records the drag direction in swipeType, and onCardDismiss later reads it to
 * chat, greet, follow or skip, then removes the top card and requests more. Greeting and chat both
 * call loadRoomId, and sendOnly tells getRoomIdSuccess which of the two made the request.
 */
package com.app.uwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.HomeUserP;
import com.app.baseproduct.net.model.protocol.bean.FollowUserB;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.uwo.R;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.adapter.CardAdapter;
import com.app.uwo.iview.IHomeView;
import com.app.uwo.presenter.HomePresenter;
import com.app.uwo.view.stackcardsview.BaseCardItem;
import com.app.uwo.view.stackcardsview.ImageCardItem;
import com.app.uwo.view.stackcardsview.StackCardsView;
import com.app.uwo.widget.MyHomeGuideLayout;
import com.tencent.rtmp.TXVodPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCardFragment extends BaseFragment implements StackCardsView.OnCardSwipedListener, IHomeView, View.OnClickListener {
    private StackCardsView cardsView;

    private CardAdapter adapter;
    private MyHomeGuideLayout guideLayout;
    private ImageView refreshButton;
    private HomePresenter presenter;

    /**
     * These hold the arguments of the last card request. onCardDismiss moves pageStart forward by
     * the previous pageSize before it asks for one or two more cards.
     */
    private int pageStart = 0, pageSize = 3;
    /**
     * 最近一次滑动的方向
     */
    private int swipeType;
    /**
     * initView creates this one player, buildCardItems hands it to every card, and onDestroyView
     * stops it.
     */
    private TXVodPlayer player;
    /**
     * initView sets this from the user's sex, and onFragmentVisibleChange overwrites it later.
     * resumeCards does nothing while it is false, and addItems receives it with each new batch.
     */
    private boolean visible;
    /**
     * 当前操作，只发送消息
     */
    private boolean sendOnly;


    /**
     * Handles a page of users posted on the event bus. If the page is empty or null and no card is
     * left, a request that had moved past the start (pageStart > 0) restarts from 0 with size 3.
     * At pageStart 0 nothing is requested again, so an empty first page does not loop. A null
     * event takes the restart path but adds no cards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeUsers(HomeUserP homeUserP) {
        if (!BaseUtils.isNull(homeUserP)) {
            if (BaseUtils.isEmptyList(homeUserP.getL()) && adapter.getCount() < 1) {
                // 返回数据为空，并且首页卡片数少于1个
                if (pageStart > 0) {
                    // 已翻过页，从第一页重新查询
                    loadCards(0, 3);
                }
            }
            adapter.addItems(buildCardItems(homeUserP.getL()), visible);
        } else if (adapter.getCount() < 1) {
            // 返回数据为空，并且首页卡片数少于1个
            if (pageStart > 0) {
                // 已翻过页，从第一页重新查询
                loadCards(0, 3);
            }
        }
    }

    /**
     * Marks the home cards hidden in the shared runtime data even when no adapter exists yet, then
     * pauses the top card.
     */
    public void pauseCards() {
        RuntimeData.getInstance().setHomeCardHide(true);
        if (!BaseUtils.isNull(adapter)) {
            adapter.pauseItem(0);
        }
    }

    /**
     * Runs after a follow succeeds. The analytics event and the automatic greeting are sent only
     * when the response holds at least one entry, because the chat room is read from the first
     * entry's room name.
     */
    @Override
    public void followSuccess(FollowUserP followUserP, String pId) {
        showToast("关注成功");
        if (!BaseUtils.isNull(followUserP) && !BaseUtils.isEmptyList(followUserP.getList()) && followUserP.getList().size() > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("pid", pId);
            map.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(getActivity(), "user_attention", map);
            SendMsgB sendMsg = new SendMsgB();
            sendMsg.setType("say");
            sendMsg.setTyp("0");
            sendMsg.setRid(((FollowUserB) followUserP.getList().get(0)).getR_name());
            sendMsg.setPid(pId);
            sendMsg.setVip_code("1");
            sendMsg.setMsg("我关注了你，一起来聊聊吧！");
            UserController.getInstance().sendChatMessage(sendMsg);
        }
    }

    /**
     * Requests a fresh first page of 3 and empties the stack. The null check covers calls from the
     * parent fragment before initView has created the adapter.
     */
    public void resetCards() {
        loadCards(0, 3);
        if (adapter != null) {
            adapter.pauseItem(0);
            adapter.clear();
        }
    }

    /**
     * Creates the presenter once and reuses it after that. loadCards and onCardDismiss use the
     * field directly, so they depend on this having already run.
     */
    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter(this);
        }
        return presenter;
    }

    /**
     * Receives the result of loadRoomId for the user who was swiped away. sendOnly, set in
     * onCardDismiss just before the request, picks the branch. A greeting swipe sends an empty
     * type "4" message into the room. A chat swipe opens ChatActivity with a one-entry list at
     * position 0. Both branches reset the shared volume to 0.
     */
    @Override
    public void getRoomIdSuccess(String roomId, String pId) {
        if (sendOnly) {// 只发送消息
            SendMsgB sendMsg = new SendMsgB();
            sendMsg.setType("say");
            sendMsg.setTyp("4");
            sendMsg.setRid(roomId);
            sendMsg.setMsg("");
            sendMsg.setPid(pId);
            UserController.getInstance().sendChatMessage(sendMsg);
            RuntimeData.getInstance().setVolume(0);
        } else {
            FriendB friendB = new FriendB();
            friendB.setR_name(roomId);
            friendB.setP_id(pId);
            List<FriendB> fs = new ArrayList<>();
            fs.add(friendB);
            RuntimeData.getInstance().setVolume(0);
            Intent detailsIntent = new Intent(getActivity(), ChatActivity.class);
            detailsIntent.putExtra("messgeList", (Serializable) fs);
            detailsIntent.putExtra("from", 103);
            detailsIntent.putExtra("position", 0);
            startActivity(detailsIntent);
        }
    }

    /**
     * Resumes only while the fragment is visible. If the parent calls this while the tab is
     * hidden, the card stays paused and the hidden flag stays set.
     */
    public void resumeCards() {
        if (!BaseUtils.isNull(adapter) && visible) {
            RuntimeData.getInstance().setHomeCardHide(false);
            adapter.resumeItem(0);
        }
    }

    /**
     * visible starts true only when getSex() returns 0. The guide overlay stays shown until the
     * guide flag is stored. The player is set to loop, using the shared runtime settings, before
     * the first page of 3 is requested.
     */
    @Override
    protected void initView() {
        visible = UserController.getInstance().getSex() == 0;
        cardsView = (StackCardsView) findViewById(R.id.cards_pic);
        cardsView.addOnCardSwipedListener(this);
        adapter = new CardAdapter();
        cardsView.setAdapter(adapter);
        refreshButton = (ImageView) findViewById(R.id.tv_agin);
        guideLayout = (MyHomeGuideLayout) findViewById(R.id.layoutGuide);
        refreshButton.setOnClickListener(this);

        guideLayout.setVisibility(SPManager.getInstance().isGuide() ? View.GONE : View.VISIBLE);

        player = new TXVodPlayer(getActivity());
        player.setConfig(RuntimeData.getInstance().getTXVodPlaySetting());
        player.setLoop(true);
        player.setRenderMode(0);

        loadCards(0, 3);
    }

    /**
     * Opens the top user's details only for image cards whose animation has ended. The
     * double-click check drops rapid repeat taps.
     */
    @Override
    public void onCardClick(View view, boolean animEnded) {
        if (BaseUtils.isDoubleClick()) return;
        if (view.getTag() instanceof ImageCardItem.ViewHolder && animEnded) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), String.valueOf(adapter.getUser(0).getId()));
        }
    }

    /**
     * Acts on swipeType, the last direction onCardScrolled saw with positive progress, not on
     * dismissDir. Chat, greeting and follow each need a complete profile, and a greeting is also
     * refused while the user is live.
     */
    @Override
    public void onCardDismiss(int dismissDir) {
        UserSimpleB u = adapter.getUser(0);
        switch (swipeType) {
            case 8:// 私聊
                if (BaseUtils.checkProfileComplete(getContext())) {
                    sendOnly = false;
                    presenter.loadRoomId(String.valueOf(u.getId()));
                }
                break;
            case 4:// 只发送招呼消息
                if (BaseUtils.checkProfileComplete(getContext())) {
                    sendOnly = true;
                    if (UserController.getInstance().isLiving()) {
                        showToast(R.string.tips_you_are_living);
                        return;
                    }
                    presenter.loadRoomId(String.valueOf(u.getId()));
                }
                break;
            case 2:// 关注
                if (BaseUtils.checkProfileComplete(getContext())) {
                    presenter.followUser(String.valueOf(u.getId()));
                }
                break;
            case 1:// 下一个，空
                break;
        }
        adapter.removeItem(0);// 移除顶部卡片
        if (adapter.getCount() < 3) {

            // Example: after the first load (start 0, size 3), one swipe leaves 2 cards, so the
            // next request is start 3, size 1. If only 1 card had remained, the size would be 2,
            // filling the stack back toward 3.
            pageStart += pageSize;
            pageSize = 1;
            if (adapter.getCount() < 2) {
                pageSize++;
            }
            loadCards(pageStart, pageSize);
        }
    }

    /**
     * Fades the direction icon in as the drag progresses. Only the values 8, 4, 2 and 1 update
     * swipeType. At zero progress the icon is hidden and swipeType keeps its last value.
     */
    @Override
    public void onCardScrolled(View view, float progress, int direction) {
        Object tag = view.getTag();
        if (tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder holder = (ImageCardItem.ViewHolder) tag;
            holder.iv_sliding_type.setAlpha(progress);// 顶层的图标显示和隐藏
            holder.ll_sex_age.setAlpha(1f);// 性别年龄栏保持完全显示
            if (progress > 0) {
                switch (direction) {
                    case 8: // 聊天
                        swipeType = direction;
                        holder.iv_sliding_type.setImageResource(R.drawable.ic_chat);
                        break;
                    case 4: // 招呼
                        swipeType = direction;
                        holder.iv_sliding_type.setImageResource(R.drawable.ic_data);
                        break;
                    case 2: // 关注用户
                        swipeType = direction;
                        holder.iv_sliding_type.setImageResource(R.drawable.ic_follow);
                        break;
                    case 1: // 下一个
                        swipeType = direction;
                        holder.iv_sliding_type.setImageResource(R.drawable.ic_next);
                        break;
                }
            } else {
                // 如果都没滑动就不显示
                holder.iv_sliding_type.setAlpha(0f);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agin:
                // 刷新，加载
                loadCards(0, 3);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_card, container, false);
        setRootView(rootView);
        return rootView;
    }

    /**
     * Detaches the swipe listener, empties the adapter, stops the shared player and marks the
     * cards hidden.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cardsView.removeOnCardSwipedListener(this);
        if (!BaseUtils.isNull(adapter)) {
            adapter.removeItem(0);
            adapter.clear();
        }
        if (!BaseUtils.isNull(player)) {
            player.stopPlay(true);
        }
        RuntimeData.getInstance().setHomeCardHide(true);
    }

    /**
     * Stores the new visibility before resuming or pausing, because resumeCards reads it. The page
     * analytics event is sent only when the user-visible hint is also set.
     */
    @Override
    public void onFragmentVisibleChange(boolean visible) {
        this.visible = visible;
        if (visible) {
            resumeCards();
        } else {
            pauseCards();
        }
        if (getUserVisibleHint()) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(mContext, "page_mygirl", map);
        }
    }

    /**
     * 加载首页推荐用户
     */
    private void loadCards(int pageNum, int pageCount) {
        pageStart = pageNum;
        pageSize = pageCount;
        presenter.loadCardUsers(pageStart, pageSize);
    }

    /**
     * Returns null for an empty or null list, which onHomeUsers still passes to addItems.
     */
    private List<BaseCardItem> buildCardItems(List<UserSimpleB> datas) {
        if (BaseUtils.isEmptyList(datas)) return null;
        List<BaseCardItem> cards = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            BaseCardItem item = new ImageCardItem(getActivity(), datas.get(i), "", player);
            // 15 is the sum of the four direction values 1, 2, 4 and 8 that the swipe callbacks
            // handle.
            item.dismissDir = 15;
            item.fastDismissAllowed = true;
            cards.add(item);
        }
        return cards;
    }
}
