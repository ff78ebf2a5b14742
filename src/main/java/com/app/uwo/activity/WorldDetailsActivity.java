/*
 * Shows one post of the world feed, passed in as the screen parameter, with a header of author,
 * time, place, text, an autoplaying looped video or a picture grid, and the row of likers, above a
 * paged list of its comments. Comment pages and new comments go out over the WebSocket through
 * WSManager, and their answers come back as CommentListP and CommentP events on the main thread,
 * where the page and nextPage counters are kept. Liking, unliking, following, sharing and deleting
 * a comment go through WorldPresenter and return through the IWorldView callbacks. Those callbacks
 * change publishListB in place along with the views, and the text watcher and click handlers read
 * the post's flags from that same object.
 */
package com.app.uwo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.WordBannerBean;
import com.app.baseproduct.net.model.protocol.CommentListP;
import com.app.baseproduct.net.model.protocol.CommentP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.bean.FollowUserB;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.net.model.protocol.bean.MessageNewsB;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.net.model.protocol.bean.UserJoinB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.umeng.UmengSharedManager;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JZDataSource;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.adapter.AvaterAdapter;
import com.app.uwo.adapter.WorldDetailsCommentAdapter;
import com.app.uwo.adapter.WorldDetailsPhotoAdapter;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.IWorldView;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.WorldPresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.WorldVideoCustomView;
import com.app.uwo.widget.CircleImageView;
import com.app.uwo.widget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own load-more listener, as the click listener for the header and the input bar, and
 * as the IWorldView that WorldPresenter answers.
 */
public class WorldDetailsActivity extends UBaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener, IWorldView {
    private XRecyclerView rv_world_details_list;
    private WorldDetailsCommentAdapter worldDetailsCommentAdapter;
    /**
     * page is the page number sent with the next comment-list request; nextPage is 1 plus the
     * number of non-null replies since the last reset, so the two stay equal only while every
     * reply has held comments.
     */
    private int page;
    private int nextPage;
    private ImageView iv_back;
    private EditText edt_comment_on;
    private TextView tv_send;
    private NoScrollGridView gridview_pic;
    private ImageView iv_fabulous, iv_follow;
    /**
     * The post on screen, read from the screen parameter in initData; it stays null when no
     * parameter came, and the click handlers and callbacks read and change its like, count and
     * liker fields directly.
     */
    private PublishListB publishListB;
    private TextView tv_time, tv_name, tv_location, tv_content;
    private WorldDetailsPhotoAdapter worldDetailsPhotoAdapter;
    private WorldVideoCustomView videoplayer_world_details;
    private ImageView iv_quality_article, iv_vip_code;
    private WorldPresenter presenter;
    private ImagePresenter imagePresenter;
    private CircleImageView iv_avatar;
    private ImageView ivShare;
    private AvaterAdapter avaterAdapter;
    private RecyclerView recy_avater;
    private RelativeLayout rl_fabulous, ll_content;
    private TextView tv_cont;
    private CardView item_world_cardview;

    /**
     * Builds the list header and adds it to rv_world_details_list, so that list must already be
     * found; initView therefore calls this last. The header's views are kept in fields for
     * initData to fill, and the likers row gets a horizontal list with its own AvaterAdapter.
     */
    private void setHead() {

        // Passing ll_content with attachToRoot false gives the header that parent's layout params
        // without adding it there; it is placed in the list only by addHeaderView below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_world_details_header, ll_content, false);
        gridview_pic = (NoScrollGridView) headerView.findViewById(R.id.gridview_pic);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        videoplayer_world_details = (WorldVideoCustomView) headerView.findViewById(R.id.videoplayer_world_details);
        iv_avatar = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_location = (TextView) headerView.findViewById(R.id.tv_location);
        iv_vip_code = (ImageView) headerView.findViewById(R.id.iv_vip_code);
        item_world_cardview = (CardView) headerView.findViewById(R.id.item_world_cardview);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        iv_quality_article = (ImageView) headerView.findViewById(R.id.iv_quality_article);
        ivShare = (ImageView) headerView.findViewById(R.id.iv_share);
        rl_fabulous = headerView.findViewById(R.id.rl_fabulous);
        recy_avater = headerView.findViewById(R.id.recy_avater);
        tv_cont = headerView.findViewById(R.id.tv_cont);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_avater.setLayoutManager(layoutManager);
        avaterAdapter = new AvaterAdapter(this);
        recy_avater.setAdapter(avaterAdapter);
        rv_world_details_list.addHeaderView(headerView);
    }

    @Override
    protected void initView() {
        rv_world_details_list = (XRecyclerView) findViewById(R.id.rv_world_details_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_world_details_list.setLayoutManager(layoutManager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        edt_comment_on = (EditText) findViewById(R.id.edt_comment_on);
        iv_fabulous = (ImageView) findViewById(R.id.iv_fabulous);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
        imagePresenter = new ImagePresenter(0);
        ll_content = (RelativeLayout) findViewById(R.id.ll_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        setHead();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player takes the back press itself, such as leaving
        // full screen, and then the activity must not finish.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_comment_on.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed text swaps the like and follow buttons for the send button; once the
                // field is empty again the like button returns and the follow button obeys the
                // same rule as in initData.
                if (s.length() > 0) {
                    showView(tv_send);
                    hideView(iv_follow);
                    hideView(iv_fabulous);
                } else {
                    hideView(tv_send);
                    showView(iv_fabulous);
                    // Text can change before a post is loaded; then only the send and like buttons
                    // are toggled.
                    if (!BaseUtils.isNull((Object) publishListB)) {
                        // The follow button is hidden on the user's own post (author id equal to
                        // the stored "id"), otherwise hidden when is_f is 0 and shown for any
                        // other value; u_id must be a numeric string, or Integer.valueOf throws.
                        if (Integer.valueOf(publishListB.getU_id()).intValue() == SPManager.getInstance().getInt("id")) {
                            hideView(iv_follow);
                        } else {
                            if (publishListB.getIs_f() == 0) {
                                hideView(iv_follow);
                            } else {
                                showView(iv_follow);
                            }
                        }

                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rv_world_details_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard; returning false leaves the touch to the
                // list, so scrolling still works.
                BaseUtils.forceHideKeyboard(WorldDetailsActivity.this);
                return false;
            }
        });
        worldDetailsCommentAdapter.setListener(new WorldDetailsCommentAdapter.OnClickListener() {
            @Override
            public void onClickHeard(String u_id) {
            }

            @Override
            public void onClickDel(String id, int position) {
                // The position goes along with the request and comes back in delCommentSuccess,
                // which removes that row.
                presenter.deleteComment(id, position);
            }
        });
        avaterAdapter.setListener(new AvaterAdapter.OnClickListener() {
            @Override
            public void onClick(String u_id) {
            }
        });
        // Pull-to-refresh and load-more call onRefresh and onLoadMore on this activity.
        rv_world_details_list.setLoadingListener(this);
        iv_fabulous.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        // Without a parameter nothing is filled in and no comment page is requested.
        if (getParam() == null) {
            return;
        }
        publishListB = (PublishListB) getParam();
        if (!BaseUtils.isNull((Object) publishListB)) {
            if (!BaseUtils.isEmpty(publishListB.getU_nick())) {
                tv_name.setText(publishListB.getU_nick());
            } else {
                tv_name.setText("");
            }
            if (!BaseUtils.isEmpty(publishListB.getS_icon())) {
                imagePresenter.displayImage(true, publishListB.getS_icon(), iv_avatar, R.drawable.avatar_default_round);
            }
            // A VIP code sets the avatar border through AddVipImgUtils; without one the badge view
            // is hidden.
            if (!BaseUtils.isEmpty(publishListB.getVip_code())) {
                AddVipImgUtils.setHeaderBorder(iv_vip_code, publishListB.getVip_code());
            } else {
                iv_vip_code.setVisibility(View.GONE);
            }

            if (publishListB.getRefinement() == 1) {
                iv_quality_article.setVisibility(View.VISIBLE);
            } else {
                iv_quality_article.setVisibility(View.GONE);
            }
            if (!BaseUtils.isEmpty(publishListB.getCity())) {
                String disTance = publishListB.getCity();
                // The location label is the city plus a distance. For anchor_type 2 it appends the
                // code SPManager keeps for the author's id in the form "(n km)", e.g. city "A" and
                // code 3 give "A(3km)"; otherwise the formatted distance is appended only when
                // non-zero. No city means an empty label.
                if (publishListB.getAnchor_type() == 2) {

                    disTance += "(" + SPManager.getInstance().getOrCreateRandomCode(Integer.valueOf(publishListB.getU_id())) + "km)";
                } else {
                    if (publishListB.getDistance() != 0) {
                        disTance += CommonUtils.formatDistance(publishListB.getDistance());
                    }

                }
                tv_location.setText(disTance);
            } else {
                tv_location.setText("");
            }
            if (!BaseUtils.isEmpty(publishListB.getS_time())) {
                // s_time must be a numeric string; it is parsed to an int, widened to long and
                // passed through TimeUtil.formatTime and getFriendlyTime. Without a time the label
                // keeps its layout text.
                tv_time.setText(TimeUtil.getFriendlyTime(TimeUtil.formatTime(Integer.valueOf(publishListB.getS_time()).longValue(), "")));
            }
            if (!BaseUtils.isEmpty(publishListB.getContent())) {
                // The content arrives URL-encoded and is decoded for display; with no content the
                // text view is hidden.
                tv_content.setText(CommonUtils.urlDecode(publishListB.getContent()));
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setText("");
                tv_content.setVisibility(View.GONE);
            }

            // is_p 0 shows the plain like icon and any other value the highlighted one; onClick
            // checks is_p == 1 to choose between unlike and like.
            if (publishListB.getIs_p() == 0) {
                iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_normal);
            } else {
                iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_highlighted);
            }

            // Same follow-button rule as the text watcher applies when the input is cleared.
            if (Integer.valueOf(publishListB.getU_id()).intValue() == SPManager.getInstance().getInt("id")) {
                hideView(iv_follow);
            } else {
                if (publishListB.getIs_f() == 0) {
                    hideView(iv_follow);
                } else {
                    showView(iv_follow);
                }
            }
            // Video and pictures are handled independently, so a post with both shows the player
            // and the grid.
            if (!BaseUtils.isEmpty(publishListB.getVideo_url())) {
                videoplayer_world_details.setVisibility(View.VISIBLE);
                item_world_cardview.setVisibility(View.VISIBLE);
                BaseApplication.getInstance();
                // play the video through the application's caching proxy
                String proxyUrl = BaseApplication.getProxy(getActivity()).getProxyUrl(APIDefineConst.currentImageUrl + publishListB.getVideo_url() + APIDefineConst.currentVideoMoreUrl + "&videoId=" + publishListB.getVideo_url());
                // The address handed to the proxy is currentImageUrl + video_url +
                // currentVideoMoreUrl + "&videoId=" + video_url, so video_url appears twice.
                JZDataSource jzDataSource = new JZDataSource(proxyUrl);
                // JZDataSource looping is set before setUp so that setUp receives the source as
                // configured.
                jzDataSource.looping = true;
                videoplayer_world_details.setUp(jzDataSource, 0);
                // setScreenNormal keeps the player in its inline layout inside the header.
                videoplayer_world_details.setScreenNormal();
                // The thumbnail shown until frames arrive uses the same prefix and video_url,
                // followed by currentVideoImageUrl.
                imagePresenter.displayImageWithPlaceholder(APIDefineConst.currentImageUrl + publishListB.getVideo_url() + APIDefineConst.currentVideoImageUrl, videoplayer_world_details.thumbImageView, R.drawable.img_dft);
                // Playback starts as soon as the header is filled, without a tap.
                videoplayer_world_details.startVideo();

            } else {
                item_world_cardview.setVisibility(View.GONE);
                videoplayer_world_details.setVisibility(View.GONE);
            }
            if (!BaseUtils.isEmpty(publishListB.getImg_url())) {
                gridview_pic.setVisibility(View.VISIBLE);
                ArrayList<ImageItem> itemList = new ArrayList<>();
                List<String> strings;
                String img_url;
                // Image URLs come as one comma-separated string; spaces are stripped first and
                // empty pieces skipped, but each item keeps its index from the split. Example:
                // "a.jpg, ,b.jpg" becomes "a.jpg,,b.jpg" and yields items with index 0 and 2, each
                // prefixed with currentImageUrl.
                img_url = publishListB.getImg_url().replace(" ", "");
                strings = Arrays.asList(img_url.split(","));
                for (int i = 0; i < strings.size(); i++) {
                    if (!BaseUtils.isEmpty(strings.get(i))) {
                        ImageItem imageItem = new ImageItem(APIDefineConst.currentImageUrl + strings.get(i), i);
                        itemList.add(imageItem);
                    }
                }
                worldDetailsPhotoAdapter = new WorldDetailsPhotoAdapter(this, itemList);
                gridview_pic.setAdapter(worldDetailsPhotoAdapter);
            } else {
                gridview_pic.setVisibility(View.GONE);
            }

            // A null likers list leaves the avatar row as the adapter had it.
            if (!BaseUtils.isNull(publishListB.getPhotoList())) {
                avaterAdapter.setData(publishListB.getPhotoList());
            }
            // The like label shows "99+" above 99 and the exact count otherwise: 150 shows 99+, 7
            // shows 7. With no likes the whole row is hidden.
            if (publishListB.getZ_num() > 0) {
                showView(rl_fabulous);
                if (publishListB.getZ_num() > 99) {
                    tv_cont.setText("99+人点赞");
                } else {
                    tv_cont.setText(publishListB.getZ_num() + "人点赞");
                }
            } else {
                hideView(rl_fabulous);
            }
            // The boolean tells the comment adapter whether the viewer wrote this post, using the
            // same author-id comparison as the follow button.
            worldDetailsCommentAdapter = new WorldDetailsCommentAdapter(this, Integer.valueOf(publishListB.getU_id()).intValue() == SPManager.getInstance().getInt("id") ? true : false);
            rv_world_details_list.setAdapter(worldDetailsCommentAdapter);
            // Both counters start at 1 so the first reply with comments brings them to 2 and 2, and
            // the next load-more asks for page 2.
            page = 1;
            nextPage = 1;
            // The first page is requested over the WebSocket; the answer comes back later as a
            // CommentListP event handled below.
            SendMsgB msgB = new SendMsgB();
            msgB.setType("sendPlList");
            msgB.setPage(page);
            msgB.setW_id(publishListB.getId());
            WSManager.instance().sendMsg(msgB);
        }

    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before any branch runs.
        if (BaseUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_fabulous:
                // is_p 1 sends cancelPraise, anything else praise; the 0 is passed as position,
                // and the callbacks here ignore their position argument.
                if (BaseUtils.checkLogin(getActivity())) {
                    if (publishListB.getIs_p() == 1) {
                        presenter.cancelPraise(publishListB.getId(), 0);

                    } else {
                        presenter.praise(publishListB.getId(), 0);
                    }

                }
                break;
            case R.id.iv_avatar:
                // A logged-in user (stored id above 0) tapping the avatar on their own post gets
                // nothing; otherwise the author's detail page opens, also when no user id is
                // stored.
                if (SPManager.getInstance().getInt("id") > 0) {
                    if (String.valueOf(SPManager.getInstance().getInt("id")).equals(publishListB.getU_id())) {
                        return;
                    }
                }
                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(this, publishListB.getU_id());
                break;
            case R.id.tv_send:
                if (!BaseUtils.checkLogin((Context) getActivity())) {

                } else {
                    // A user with sex 1 and VIP code "0" is stopped by a dialog whose confirm
                    // button opens the pay page; the typed comment stays in the field.
                    if (UserController.getInstance().getSex() == 1 && UserController.getInstance().getVipCode().equals("0")) {
                        UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "VIP用户才可发表评论哦~",
                                "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {
                                    @Override
                                    public void sureClick() {
                                        ControllerFactory.getCurrentFunctionRouterImpl().gotoWebPayActivity(mContext);
                                    }
                                });
                        return;
                    }
                    // Blank or whitespace-only text shows a toast and sends nothing.
                    if (BaseUtils.isEmpty(edt_comment_on.getText().toString().trim())) {
                        showToast("请输入评论内容");

                    } else {
                        // The trimmed comment is URL-encoded and sent over the WebSocket with the
                        // post id; the field is cleared at once, and the CommentP answer later
                        // reloads the list.
                        SendMsgB msgB = new SendMsgB();
                        msgB.setType("sendPublishPl");
                        msgB.setCon(CommonUtils.urlEncode(edt_comment_on.getText().toString().trim()));
                        msgB.setPid(publishListB.getId());
                        WSManager.instance().sendMsg(msgB);
                        edt_comment_on.setText("");
                    }

                }

                break;
            case R.id.iv_follow:
                if (!BaseUtils.checkLogin((Context) getActivity())) {

                } else {
                    // Following is skipped for one's own post and for a non-positive author id.
                    if (Integer.valueOf(publishListB.getU_id()).intValue() == SPManager.getInstance().getInt("id")) {
                        return;
                    }
                    if (Integer.valueOf(publishListB.getU_id()).intValue() > 0) {
                        presenter.followUser(publishListB.getU_id());
                    }

                }
                break;
            case R.id.iv_share:
                // Share uses checkLoggedIn rather than checkLogin; the share data comes back
                // through the getShareSuccess callback.
                if (BaseUtils.checkLoggedIn(mContext)) {
                    presenter.loadShare("world", publishListB.getId());
                }
                break;
        }
    }

    @Override
    protected Presenter getPresenter() {
        // The presenter is created on first request and reused, so the click handlers and this
        // method share one WorldPresenter.
        if (null == presenter) {
            presenter = new WorldPresenter(this);
        }
        return presenter;
    }

    @Override
    public void getShareSuccess(final InvitationB obj) {
        // The popup appears only when the login check passes and the share data is non-null.
        if (BaseUtils.checkLogin(mContext)) {
            UmengSharedManager.ShareClickListener listener = new UmengSharedManager.ShareClickListener() {
                @Override
                public Bitmap clickToCreateQrcode() {
                    // The invitation URL is parsed as a Uri and loaded through the content
                    // resolver; an IOException is printed and null returned instead of a bitmap.
                    Uri uri = Uri.parse(obj.getUrl());
                    try {
                        return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void shareFinish() {
                    // Once a share finishes, the share icon is hidden for the rest of this screen.
                    ivShare.setVisibility(View.GONE);
                }
            };
            if (!BaseUtils.isNull((Object) obj)) {
                UmengSharedManager.getInstance().showSharePopup(mActivity, obj, listener)
                        .showAtLocation(ivShare, Gravity.BOTTOM, 0, 0);
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_world_details);
        // Registered before initData asks for the comments, so an answer that comes while the
        // screen is still being built is not missed (UBaseActivity registers only after it).
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown the list is destroyed and nulled, which is why requestDataFinish
        // checks it for null before touching it; releaseAllVideos stops the header's looping
        // video.
        super.onDestroy();
        if (null != rv_world_details_list) {
            rv_world_details_list.destroy();
            rv_world_details_list = null;
        }
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onLoadMore() {
        // Refresh passes true and load-more passes false here, so the adapter can tell a fresh
        // first page from a following one.
        worldDetailsCommentAdapter.setClearOnUpdate(false);
        // When page differs from nextPage, the last reply was empty, so only the spinner is
        // stopped and no request is sent.
        if (page == nextPage) {
            SendMsgB msgB = new SendMsgB();
            msgB.setType("sendPlList");
            msgB.setPage(page);
            msgB.setW_id(publishListB.getId());
            WSManager.instance().sendMsg(msgB);
            // startRequestData here and requestDataFinish in the reply handler bracket each page
            // request.
            startRequestData();
        } else {
            requestDataFinish();
        }
    }

    @Override
    public void onRefresh() {
        worldDetailsCommentAdapter.setClearOnUpdate(true);
        // Pull-to-refresh resets both counters to 1, so load-more works again even after an empty
        // reply had stopped it.
        page = 1;
        nextPage = 1;
        SendMsgB msgB = new SendMsgB();
        msgB.setType("sendPlList");
        msgB.setPage(page);
        msgB.setW_id(publishListB.getId());
        WSManager.instance().sendMsg(msgB);
        startRequestData();
    }

    @Override
    public void requestDataFinish() {
        // Both the refresh and load-more indicators are stopped, since either one may be running.
        super.requestDataFinish();
        if (null != rv_world_details_list) {
            rv_world_details_list.refreshComplete();
            rv_world_details_list.loadMoreComplete();
        }
    }

    /**
     * Comment-list reply. Each reply advances nextPage, but page advances only when the reply
     * holds comments. Example: page 1 with items makes page=2 and nextPage=2. A later empty reply
     * leaves page=2 but makes nextPage=3, so onLoadMore sees them differ and asks for nothing
     * more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(CommentListP response) {
        // A null reply is ignored entirely; neither counter moves and the indicators keep running.
        if (null != response) {
            // page only advances when a non-empty page of comments arrives
            if (!BaseUtils.isNull(response.getL())) {
                if (response.getL().size() > 0) {
                    worldDetailsCommentAdapter.setData(response.getL());
                    page++;
                }
            }
            // nextPage moves on every non-null reply, and the indicators stop even when the page
            // was empty.
            nextPage++;
            requestDataFinish();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(CommentP response) {
        if (null != response) {
            // A non-null comment list in the reply means the comment was accepted: the input is
            // cleared and the list reloads from page 1, replacing its rows.
            if (!BaseUtils.isNull(response.getL())) {
                edt_comment_on.setText("");
                worldDetailsCommentAdapter.setClearOnUpdate(true);
                page = 1;
                nextPage = 1;
                SendMsgB msgB = new SendMsgB();
                msgB.setType("sendPlList");
                msgB.setPage(page);
                msgB.setW_id(publishListB.getId());
                WSManager.instance().sendMsg(msgB);
                startRequestData();
            }
            // requestDataFinish runs for every non-null CommentP reply, whether or not a reload
            // was started.
            requestDataFinish();

        }
    }

    @Override
    public void getWorldDetialSuccess(PublishListB publishB) {

    }

    @Override
    public void getWordBannerListSucc(List<WordBannerBean> tagListBeanList) {

    }

    @Override
    public void followSuccess(FollowUserP registerUser, String id) {
        // A MessageNewsB event is posted over EventBus so other subscribers can react to the
        // follow.
        EventBus.getDefault().post(new MessageNewsB(3));
        hideView(iv_follow);
        showToast("关注成功！");
        Map<String, Object> contexts = new HashMap<>();
        contexts.put("pid", id);
        contexts.put("uid", SPManager.getInstance().getInt("id"));
        // An analytics event records the followed id and the current user id.
        MobclickAgent.onEventObject(this, "user_attention", contexts);
        if (!BaseUtils.isNull((Object) registerUser)) {
            if (!BaseUtils.isNull(registerUser.getList())) {
                // When the follow reply lists at least one user, a fixed greeting chat message
                // goes to the first entry's r_name, with the followed id as pid and VIP code "1".
                if (registerUser.getList().size() > 0) {
                    SendMsgB sendMsgB = new SendMsgB();
                    sendMsgB.setType("say");
                    sendMsgB.setTyp("0");
                    sendMsgB.setRid(((FollowUserB) registerUser.getList().get(0)).getR_name());
                    sendMsgB.setPid(id);
                    sendMsgB.setVip_code("1");
                    sendMsgB.setMsg("我关注了你，一起来聊聊吧！");
                    UserController.getInstance().sendChatMessage(sendMsgB);
                }
            }

        }

    }

    @Override
    public void praiseSuccess(int position) {
        EventBus.getDefault().post(new MessageNewsB(3));
        // The label is set before z_num grows, so it shows z_num + 1: with 5 likes it shows 6 and
        // z_num then becomes 6; above 99 it shows 99+.
        publishListB.setIs_p(1);
        iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_highlighted);
        if (publishListB.getZ_num() > 99) {
            tv_cont.setText("99+人点赞");
        } else {
            tv_cont.setText(publishListB.getZ_num() + 1 + "人点赞");
        }
        publishListB.setZ_num(publishListB.getZ_num() + 1);
        // The current user is added to the likers from the local profile; a null likers list is
        // first replaced with a new one so add has a target.
        UserJoinB userJoinB = new UserJoinB();
        userJoinB.setId(String.valueOf(SPManager.getInstance().getInt("id")));
        userJoinB.setS_icon(UserController.getInstance().getCurrentLocalUser().getU_icon());
        userJoinB.setU_sex(UserController.getInstance().getCurrentLocalUser().getU_sex());
        userJoinB.setVip_code(UserController.getInstance().getVipCode());
        if (BaseUtils.isNull(publishListB.getPhotoList())) {
            publishListB.setPhotoList(new ArrayList<>());
        }
        publishListB.getPhotoList().add(userJoinB);
        if (!BaseUtils.isNull(publishListB.getPhotoList())) {
            avaterAdapter.setData(publishListB.getPhotoList());
        }
        showView(rl_fabulous);

    }

    @Override
    public void canclePraiseSuccess(int position) {
        EventBus.getDefault().post(new MessageNewsB(3));
        publishListB.setIs_p(0);
        iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_normal);
        // With fewer than 2 likes, unliking leaves none: the row is hidden, the count set to 0 and
        // the likers list emptied.
        if (publishListB.getZ_num() < 2) {
            hideView(rl_fabulous);
            publishListB.setZ_num(0);
            if (!BaseUtils.isNull(publishListB.getPhotoList())) {
                publishListB.getPhotoList().clear();
            }
        } else {
            showView(rl_fabulous);
            // The label uses z_num - 1 before the decrement: 3 likes show 2, and z_num becomes 2.
            if (publishListB.getZ_num() - 1 > 99) {
                tv_cont.setText("99+人点赞");
            } else {
                tv_cont.setText(publishListB.getZ_num() - 1 + "人点赞");
            }

            publishListB.setZ_num(publishListB.getZ_num() - 1);
            if (!BaseUtils.isNull(publishListB.getPhotoList())) {
                // drop the current user from the list of likers
                for (Iterator<UserJoinB> it = publishListB.getPhotoList().iterator(); it.hasNext(); ) {
                    UserJoinB value = it.next();
                    if (value.getId().equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
                        it.remove();
                    }
                }

            }
            if (!BaseUtils.isNull(publishListB.getPhotoList())) {
                avaterAdapter.setData(publishListB.getPhotoList());
            }

        }

    }

    @Override
    public void delCommentSuccess(int position) {
        // position is the row index that onClickDel passed along with the delete request.
        worldDetailsCommentAdapter.removeItem(position);
    }

    @Override
    public void delworld(int position) {

    }
}
