/*
 * Shows the detail screen for one posted item: a header with the author, text, images, optional
 * looping video and the users who liked it, and a comment list under it that is filled over a
 * WebSocket. initView builds the views and asks WorldPresenter for the post by the intent's "id".
 * getWorldDetialSuccess then hands it to initDatas, which fills the header, creates the comment
 * adapter and sends the first "sendPlList" request through WSManager. Comment pages and publish
 * results come back as EventBus events handled on the main thread, and they advance the shared
 * page and nextPage counters. Like, follow, share and delete actions go through the presenter,
 * whose callbacks update publishListB and the matching views. publishListB and
 * worldDetailsCommentAdapter are assigned only in initDatas, so refresh, load more, clicks and
 * callbacks all rely on the details having loaded first.
 */
package com.app.uwo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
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
 * 描述:看点详情页面
 */
public class WorldDetailsMobActivity extends UBaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener, IWorldView {
    private XRecyclerView rv_world_details_list;
    /**
     * Created again on each initDatas call, with a flag that says whether the viewer wrote the
     * post, and set as the list's adapter there.
     */
    private WorldDetailsCommentAdapter worldDetailsCommentAdapter;
    private ImageView iv_back;
    private EditText edt_comment_on;
    private ImageView iv_fabulous;
    private ImageView iv_follow;
    private CardView item_world_cardview;
    private int page;//评论列表页码
    /**
     * Counts comment-list replies from the current start. It is compared with page in onLoadMore
     * to decide whether another request is sent.
     */
    private int nextPage;
    /**
     * The post being shown. It is assigned in initDatas, and the like callbacks change its is_p,
     * z_num and photoList in place so that later clicks see the new state.
     */
    private PublishListB publishListB;
    /**
     * Created lazily by getPresenter; initView uses it to request the post details.
     */
    private WorldPresenter presenter;
    private CircleImageView iv_avatar;//头像
    private ImageView iv_vip_code;//VIP标记
    private ImageView iv_quality_article;//优质文章
    private RelativeLayout rl_fabulous;//显示点赞信息的布局
    private RecyclerView recy_avater;//点赞人的头像
    private AvaterAdapter avaterAdapter;
    private TextView tv_cont;//点赞人数
    private TextView tv_name;//用户名
    private TextView tv_location;//用户位置,或者线下场家距离
    private NoScrollGridView gridview_pic;//图片显示的GridView
    private WorldDetailsPhotoAdapter worldDetailsPhotoAdapter;//图片显示的adapter
    private TextView tv_time;//上架时间
    private ImageView ivShare;//分享
    private TextView tv_content;//文本内容
    private WorldVideoCustomView videoplayer_world_details;//视频播放器
    private RelativeLayout ll_content;
    private TextView tv_send;
    private ImagePresenter imagePresenter;//图片加载Presenter

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_world_details);
        super.onCreate(savedInstanceState);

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
        // Loads the avatar, the video thumbnail and other images.
        imagePresenter = new ImagePresenter(0);
        ll_content = (RelativeLayout) findViewById(R.id.ll_content);
        tv_send = (TextView) findViewById(R.id.tv_send);

        // setHead must run before initListener, because it assigns iv_avatar and ivShare, which
        // get click listeners there.
        setHead();
        String id = getIntent().getStringExtra("id");
        // The answer comes back through getWorldDetialSuccess, which fills the screen. Until then
        // publishListB is null.
        presenter.loadWorldDetails(id);
    }

    /**
     * 初始化头布局
     */
    private void setHead() {
        // Inflated against ll_content only to get layout params; the view is not attached there
        // but added as the list's header below.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_world_details_header, ll_content, false);
        gridview_pic = (NoScrollGridView) headView.findViewById(R.id.gridview_pic);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        videoplayer_world_details = (WorldVideoCustomView) headView.findViewById(R.id.videoplayer_world_details);
        iv_avatar = (CircleImageView) headView.findViewById(R.id.iv_avatar);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_location = (TextView) headView.findViewById(R.id.tv_location);
        iv_vip_code = (ImageView) headView.findViewById(R.id.iv_vip_code);
        item_world_cardview = (CardView) headView.findViewById(R.id.item_world_cardview);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        iv_quality_article = (ImageView) headView.findViewById(R.id.iv_quality_article);
        ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        rl_fabulous = (RelativeLayout) headView.findViewById(R.id.rl_fabulous);
        recy_avater = (RecyclerView) headView.findViewById(R.id.recy_avater);
        tv_cont = (TextView) headView.findViewById(R.id.tv_cont);
        // The likers' avatars run in a single horizontal row inside the header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_avater.setLayoutManager(linearLayoutManager);
        avaterAdapter = new AvaterAdapter(WorldDetailsMobActivity.this);
        recy_avater.setAdapter(avaterAdapter);

        rv_world_details_list.addHeaderView(headView);
    }

    @Override
    protected Presenter getPresenter() {
        // The presenter is built once on first request and reused, so initView and the click
        // handlers share the same instance.
        if (presenter == null) {
            presenter = new WorldPresenter(this);
        }
        return presenter;
    }

    // 点击监听
    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorldDetailsMobActivity.this.finish();
            }
        });

        // The send button and the like and follow icons swap places while text is typed. When the
        // text becomes empty, the like icon comes back and the follow icon follows the same rule
        // as initDatas.
        edt_comment_on.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    showView(tv_send);
                    hideView(iv_follow);
                    hideView(iv_fabulous);
                } else {
                    hideView(tv_send);
                    showView(iv_fabulous);
                    if (!BaseUtils.isNull(publishListB)) {
                        // Both sides unbox to int, so the ids are compared by value. A u_id that
                        // is not numeric would make Integer.valueOf throw. For example, when the
                        // viewer wrote the post the follow icon stays hidden whatever is_f holds.
                        if (Integer.valueOf(publishListB.getU_id()) == SPManager.getInstance().getInt("id")) {
                            hideView(iv_follow);
                        } else {
                            // is_f of 0 hides the follow icon and any other value shows it, the
                            // same mapping initDatas uses.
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
            public void afterTextChanged(Editable editable) {

            }
        });

        // Any touch on the list closes the soft keyboard. Returning false lets the list still
        // scroll and handle the touch.
        rv_world_details_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseUtils.forceHideKeyboard(WorldDetailsMobActivity.this);
                return false;
            }
        });

        //设置点赞头像的点击监听
        avaterAdapter.setListener(new AvaterAdapter.OnClickListener() {
            @Override
            public void onClick(String u_id) {
            }
        });

        // This activity itself handles refresh, load more and the clicks in onClick.
        rv_world_details_list.setLoadingListener(this);
        iv_fabulous.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Clear-on-update makes the next setData replace the list instead of adding to it, so a
        // refresh starts from page 1 with both counters at 1.
        worldDetailsCommentAdapter.setClearOnUpdate(true);
        page = 1;
        nextPage = 1;
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("sendPlList");
        sendMsgB.setPage(page);
        sendMsgB.setW_id(publishListB.getId());
        WSManager.instance().sendMsg(sendMsgB);
        startRequestData();
    }

    @Override
    public void onLoadMore() {
        worldDetailsCommentAdapter.setClearOnUpdate(false);
        // Paging uses two counters. page goes up only when a reply brings comments, while nextPage
        // goes up on every reply. A new request is sent only when they are equal. For example,
        // starting from 1 and 1, a reply with comments makes both 2, so the next load more
        // requests page 2. A reply with no comments makes page 1 and nextPage 2, so this branch
        // ends loading without a request.
        if(page!=nextPage){
            requestDataFinish();
        }else{

            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("sendPlList");
            sendMsgB.setPage(page);
            sendMsgB.setW_id(publishListB.getId());
            WSManager.instance().sendMsg(sendMsgB);
            startRequestData();
        }
    }
    @Override
    public void requestDataFinish() {
        // Both the refresh and load-more indicators are stopped, because this is shared by every
        // request path. The null check covers calls after onDestroy has cleared the list.
        super.requestDataFinish();
        if (rv_world_details_list != null) {
            rv_world_details_list.refreshComplete();
            rv_world_details_list.loadMoreComplete();
        }
    }
    /**
     * 加入webSocket后添加订阅接收消息
     * 接收，发表评论的消息
     * @param commentP
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(CommentP commentP) {
        if (null != commentP) {
            // A comment in the answer (getL) is taken to mean it was published. The input is cleared
            // and the first page is requested again with clear-on-update, so the new comment shows
            // up in a fresh list.
            if (!BaseUtils.isNull(commentP.getL())) {
                edt_comment_on.setText("");
                worldDetailsCommentAdapter.setClearOnUpdate(true);
                page = 1;
                nextPage = 1;
                SendMsgB sendMsgB = new SendMsgB();
                sendMsgB.setType("sendPlList");
                sendMsgB.setPage(page);
                sendMsgB.setW_id(publishListB.getId());
                WSManager.instance().sendMsg(sendMsgB);
                startRequestData();
            }
            // This runs whether or not a comment came back, so any pending indicator ends even
            // when publishing gave no list.
            requestDataFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(CommentListP commentListP) {
        if (null != commentListP) {
            // A reply with comments is handed to the adapter, which replaces or adds them
            // according to the clear flag set by the caller. Only then does page move on, while
            // nextPage moves on for every reply. For example, after a refresh both are 1. A reply
            // with ten comments makes them 2 and 2, and an empty reply next makes them 2 and 3,
            // which stops later load-more requests.
            if (!BaseUtils.isEmptyList(commentListP.getL())) {
                if (commentListP.getL().size() > 0) {
                    worldDetailsCommentAdapter.setData(commentListP.getL());
                    page ++;
                }
            }
            nextPage ++;
            requestDataFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any action runs.
        if (BaseUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_avatar:
                //如果点击的是自己的头像，则不进行跳转到个人信息页面；
                if (SPManager.getInstance().getInt("id") > 0
                        && String.valueOf(SPManager.getInstance().getInt("id")).equals(publishListB.getU_id())) {
                    return;
                }
                //跳转到个人信息页面
                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(this, publishListB.getU_id());
                break;
            case R.id.iv_fabulous:
                //点赞
                if (BaseUtils.checkLogin(getActivity())) {
                    if (publishListB.getIs_p() == 1) {
                        //已点赞；
                        presenter.cancelPraise(publishListB.getId(), 0);
                    } else {
                        //未点赞；
                        presenter.praise(publishListB.getId(), 0);
                    }
                }

                break;
            case R.id.iv_follow:
                //关注该用户
                if (BaseUtils.checkProfileComplete(getActivity())) {
                    // A follow request is sent only when the profile check passes and the author
                    // is someone else with a positive id. The result comes to followSuccess.
                    if ((Integer.valueOf(publishListB.getU_id()) != SPManager.getInstance().getInt("id"))&&
                            (Integer.valueOf(publishListB.getU_id()) > 0)) {
                        presenter.followUser(publishListB.getU_id());
                    }
                }
                break;

            case R.id.iv_share:
                // Requests a share link for this post under the "world" type; the link is shown in
                // getShareSuccess.
                if (BaseUtils.checkLoggedIn(mContext)) {
                    //如果已登录，分享；
                    presenter.loadShare("world", publishListB.getId());
                }
                break;
            case R.id.tv_send:
                //发表评论
                //发送消息给Web端
                if (BaseUtils.checkProfileComplete(getActivity())) {
                    // A sex value of 1 with vip code "0" cannot comment. Those users get a dialog
                    // whose confirm button opens the payment page, and nothing is sent.
                    if ( (UserController.getInstance().getSex() == 1) && (UserController.getInstance().getVipCode().equals("0"))) {
                        //性别为1的非VIP用户禁止发送评论；
                        UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "VIP用户才可发表评论哦~", "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {
                            @Override
                            public void sureClick() {
                                ControllerFactory.getCurrentFunctionRouterImpl().gotoWebPayActivity(mContext);
                            }
                        });
                    } else {
                        //其他用户可以发送评论；
                        if (BaseUtils.isEmptyString(edt_comment_on.getText().toString().trim())) {
                            showToast("请输入评论内容");
                            return;
                        }
                        SendMsgB sendMsgB = new SendMsgB();
                        sendMsgB.setType("sendPublishPl");
                        // The trimmed text is URL-encoded before it is sent, as initDatas
                        // URL-decodes the post content it shows.
                        sendMsgB.setCon(CommonUtils.urlEncode(edt_comment_on.getText().toString().trim()));
                        sendMsgB.setPid(publishListB.getId());
                        WSManager.instance().sendMsg(sendMsgB);

                        // The input is cleared as soon as the message is sent. The server's reply
                        // comes back as a CommentP event, which reloads page 1.
                        edt_comment_on.setText("");
                    }

                }

            // The tv_send case has no break and falls into default, which only breaks, so the
            // fall-through has no effect.
            default:
                break;
        }
    }

    /**
     * 初始化信息，数据
     */
    private void initDatas(PublishListB publishListB) {
        // A null post leaves the screen and its earlier state as they were.
        if (null == publishListB) {
            return;
        }
        this.publishListB = publishListB;
        if (!BaseUtils.isNull(this.publishListB)) {
            //初始化用户名,设置为空或者是昵称
            if (!BaseUtils.isEmptyString(this.publishListB.getU_nick())) {
                tv_name.setText(this.publishListB.getU_nick());
            } else {
                tv_name.setText("");
            }
            //加载用户头像，设为圆形头像
            if(!BaseUtils.isEmptyString(this.publishListB.getS_icon())){
                imagePresenter.displayImage(true,this.publishListB.getS_icon(),iv_avatar,R.drawable.avatar_default_round);
            }
            //初始化VIP图标
            if (!BaseUtils.isEmptyString(this.publishListB.getVip_code())) {
                AddVipImgUtils.setHeaderBorder(iv_vip_code, this.publishListB.getVip_code());
            } else {
                iv_vip_code.setVisibility(View.GONE);
            }
            //初始化优质文章图标
            if (this.publishListB.getRefinement() == 1) {
                iv_quality_article.setVisibility(View.VISIBLE);
            } else {
                iv_quality_article.setVisibility(View.GONE);
            }
            //设置用户所在的位置和线下场家的距离
            if (!BaseUtils.isEmptyString(this.publishListB.getCity())) {
                // The location line is the city plus an optional distance suffix. For anchor type
                // 2 the suffix is SPManager's getOrCreateRandomCode for the author id, wrapped as
                // "(…km)". Otherwise formatDistance is added only when the distance is non-zero.
                // With no city the line is blank, even if a distance exists.
                String distance="";
                distance=this.publishListB.getCity();

                if (this.publishListB.getAnchor_type()==2){
                    //线下场家的距离；
                    distance+="("+SPManager.getInstance().getOrCreateRandomCode(Integer.valueOf(publishListB.getU_id()))+"km)";
                }else {
                    if (this.publishListB.getDistance()!=0){
                        //不然的话，正常的计算距离即可;
                        distance+=CommonUtils.formatDistance(this.publishListB.getDistance());
                    }
                    }

                tv_location.setText(distance);
            } else {
                tv_location.setText("");
            }

            //设置上架时间
            if (!BaseUtils.isEmptyString(this.publishListB.getS_time())) {
                // s_time is parsed as an int, widened to long, formatted, and the result is then
                // turned into relative-time text. A value outside int range or one that is not
                // numeric would throw here.
                String s_time = TimeUtil.formatTimestamp(Integer.valueOf(this.publishListB.getS_time()).longValue(), "");
                tv_time.setText(TimeUtil.formatRelativeTime(s_time));
            }
            //设置文字内容，或者隐藏文字内容
            if (!BaseUtils.isEmptyString(this.publishListB.getContent())) {
                tv_content.setText(CommonUtils.urlDecode(this.publishListB.getContent()));
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setText("");
                tv_content.setVisibility(View.GONE);
            }
            //根据已点赞，未点赞设置点赞图标
            if (this.publishListB.getIs_p() == 0) {
                iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_normal);
            } else {
                iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_highlighted);
            }
            //设置是否显示关注按钮
            if (Integer.valueOf(publishListB.getU_id()) == SPManager.getInstance().getInt("id")) {
                hideView(iv_follow);
            } else {
                if (publishListB.getIs_f() == 0) {
                    hideView(iv_follow);
                } else {
                    showView(iv_follow);
                }
            }
            //设置和显示视频，加载视频图片
            if (!BaseUtils.isEmptyString(publishListB.getVideo_url())){
                videoplayer_world_details.setVisibility(View.VISIBLE);
                item_world_cardview.setVisibility(View.VISIBLE);

                // The stream address is the image base URL, the video path, the video suffix
                // constant and a videoId parameter. It is passed through the application's proxy
                // before it is played.
                String playUrl = BaseApplication.getInstance().getProxy(getActivity()).getProxyUrl(APIDefineConst.currentImageUrl + this.publishListB.getVideo_url() + APIDefineConst.currentVideoMoreUrl+"&videoId=" +this.publishListB.getVideo_url());
                JZDataSource seekPlayUrl = new JZDataSource(playUrl);
                // The source loops and is set up at index 0 in normal, not full, screen. The
                // thumbnail is loaded from the same path with the image suffix, and playback
                // starts right away.
                seekPlayUrl.looping = true;
                videoplayer_world_details.setUp(seekPlayUrl, 0);
                videoplayer_world_details.setScreenNormal();
                imagePresenter.displayImageWithPlaceholder(APIDefineConst.currentImageUrl + this.publishListB.getVideo_url() + APIDefineConst.currentVideoImageUrl, videoplayer_world_details.thumbImageView, R.drawable.img_dft);
                videoplayer_world_details.startVideo();
            } else {
                item_world_cardview.setVisibility(View.GONE);
                videoplayer_world_details.setVisibility(View.GONE);
            }

            if (!BaseUtils.isEmptyString(publishListB.getImg_url())){
                gridview_pic.setVisibility(View.VISIBLE);
                ArrayList<ImageItem> imageList=new ArrayList<>();
                // Spaces are removed before splitting on commas, and empty pieces are skipped,
                // while each item keeps its original index. For example "a.jpg, ,b.jpg" becomes
                // "a.jpg,,b.jpg" and splits into three pieces. This gives items a.jpg at index 0
                // and b.jpg at index 2.
                List<String> imgUrlArray= Arrays.asList(publishListB.getImg_url().replace(" ","").split(","));
                for (int i = 0; i < imgUrlArray.size(); i++) {
                    if (!BaseUtils.isEmptyString(imgUrlArray.get(i))){
                        imageList.add(new ImageItem(APIDefineConst.currentImageUrl+imgUrlArray.get(i),i));
                    }
                }
                worldDetailsPhotoAdapter=new WorldDetailsPhotoAdapter(WorldDetailsMobActivity.this, imageList);
                gridview_pic.setAdapter(worldDetailsPhotoAdapter);
            }else{
                gridview_pic.setVisibility(View.GONE);
            }
            //设置点赞过的用户头像信息
            if (!BaseUtils.isEmptyList(publishListB.getPhotoList())){
                avaterAdapter.setData(publishListB.getPhotoList());
            }
            //设置点赞数量信息
            if (publishListB.getZ_num()>0){
                showView(rl_fabulous);
                if (publishListB.getZ_num()>99){
                    tv_cont.setText("99+人点赞");
                }else {
                    tv_cont.setText(publishListB.getZ_num()+"人点赞");
                }

            }else {
                hideView(rl_fabulous);
            }
            // The flag is true when the viewer wrote the post. A delete tap passes the comment id
            // and row position to the presenter, and delCommentSuccess later removes that row.
            worldDetailsCommentAdapter=new WorldDetailsCommentAdapter(WorldDetailsMobActivity.this, Integer.valueOf(publishListB.getU_id()) == SPManager.getInstance().getInt("id")?true:false);
            rv_world_details_list.setAdapter(worldDetailsCommentAdapter);
            worldDetailsCommentAdapter.setListener(new WorldDetailsCommentAdapter.OnClickListener() {
                @Override
                public void onClickHeard(String user_id) {

                }

                @Override
                public void onClickDel(String p_id, int position) {
                    presenter.deleteComment(p_id,position);
                }
            });

            // Both counters restart at 1 and page 1 is requested. The reply arrives as a
            // CommentListP event.
            page=1;
            nextPage=1;
            //发送WebSocket消息，请求评论列表
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("sendPlList");
            sendMsgB.setPage(page);
            sendMsgB.setW_id(this.publishListB.getId());
            WSManager.instance().sendMsg(sendMsgB);
        }
    }

    @Override
    public void getWordBannerListSucc(List<WordBannerBean> data) {

    }

    @Override
    public void getWorldDetialSuccess(PublishListB data) {
        initDatas(data);
    }

    @Override
    public void followSuccess(FollowUserP mFollowUserP, String mWorldId) {
        // A MessageNewsB(3) event is posted, the follow icon is hidden and a "user_attention"
        // analytics event records the post id and the current user id.
        EventBus.getDefault().post(new MessageNewsB(3));
        hideView(iv_follow);
        showToast("关注成功！");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", mWorldId);
        map.put("uid", SPManager.getInstance().getInt("id"));
        MobclickAgent.onEventObject(this, "user_attention", map);

        if (!BaseUtils.isNull(mFollowUserP)){
            // When the follow result has entries, a "say" chat message goes to the first entry's
            // r_name, tied to this post, through UserController's chat sender.
            if (!BaseUtils.isEmptyList(mFollowUserP.getList())&&mFollowUserP.getList().size()>0){
                //发送消息
                SendMsgB sendMsgB = new SendMsgB();
                sendMsgB.setType("say");
                sendMsgB.setTyp("0");
                sendMsgB.setRid(((FollowUserB) mFollowUserP.getList().get(0)).getR_name());
                sendMsgB.setPid(mWorldId);
                sendMsgB.setVip_code("1");
                sendMsgB.setMsg("我关注了你，一起来聊聊吧！");
                UserController.getInstance().sendChatMessage(sendMsgB);
            }

        }
    }

    @Override
    public void praiseSuccess(int position) {
        // The icon and count are updated locally without reloading. The shown number is based on
        // the old count. For example, an old count of 5 shows "6人点赞" and stores 6, and an old
        // count above 99 shows "99+".
        EventBus.getDefault().post(new MessageNewsB(3));
        publishListB.setIs_p(1);
        iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_highlighted);
        if (publishListB.getZ_num()>99){
            tv_cont.setText("99+人点赞");
        }else {
            tv_cont.setText((publishListB.getZ_num()+1)+"人点赞");
        }
        publishListB.setZ_num(publishListB.getZ_num()+1);

        // The current user is added as a liker from the stored id, icon, sex and vip code. The
        // list is created first if it is null, so the avatar row can show the new entry.
        UserJoinB userJoinB = new UserJoinB();
        userJoinB.setId(String.valueOf(SPManager.getInstance().getInt("id")));
        userJoinB.setS_icon(UserController.getInstance().getCurrentLocalUser().getU_icon());
        userJoinB.setU_sex(UserController.getInstance().getCurrentLocalUser().getU_sex());
        userJoinB.setVip_code(UserController.getInstance().getVipCode());
        if (BaseUtils.isNull(publishListB.getPhotoList())) {
            publishListB.setPhotoList(new ArrayList<>());
        }
        publishListB.getPhotoList().add(userJoinB);

        if (!BaseUtils.isEmptyList(publishListB.getPhotoList())){
            avaterAdapter.setData(publishListB.getPhotoList());
        }
        showView(rl_fabulous);
    }

    @Override
    public void canclePraiseSuccess(int position) {
        EventBus.getDefault().post(new MessageNewsB(3));
        publishListB.setIs_p(0);
        iv_fabulous.setImageResource(R.drawable.ic_world_fabulous_normal);
        // An old count below 2 means this was the last like, so the block is hidden, the count is
        // set to 0 and the avatars list is emptied.
        if (publishListB.getZ_num()<2){
            hideView(rl_fabulous);
            publishListB.setZ_num(0);
            if (!BaseUtils.isEmptyList(publishListB.getPhotoList())){
                publishListB.getPhotoList().clear();
            }
        }else {
            showView(rl_fabulous);
            // Otherwise the count goes down by one, so an old count of 3 shows "2人点赞".
            if ((publishListB.getZ_num()-1)>99){
                tv_cont.setText("99+人点赞");
            }else {
                tv_cont.setText((publishListB.getZ_num()-1)+"人点赞");
            }
            publishListB.setZ_num(publishListB.getZ_num()-1);
            if (!BaseUtils.isEmptyList(publishListB.getPhotoList())){
                // Each entry whose id matches the current user is removed through the iterator,
                // which allows removal while looping. The row is redrawn only if entries remain.
                Iterator<UserJoinB> iterator = publishListB.getPhotoList().iterator();
                while(iterator.hasNext()){
                    String id = iterator.next().getId();
                    if(id.equals(String.valueOf(SPManager.getInstance().getInt("id")))){
                        iterator.remove();
                    }
                }

            }

            if (!BaseUtils.isEmptyList(publishListB.getPhotoList())){
                avaterAdapter.setData(publishListB.getPhotoList());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void delworld(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is destroyed and its field nulled, and every video is released so playback
        // stops with the screen.
        if (rv_world_details_list!=null){
            rv_world_details_list.destroy();
            rv_world_details_list=null;
        }
        Jzvd.releaseAllVideos();
    }

    /**
     * 删除评论信息成功后，刷新数据
     * @param mPosition
     */
    @Override
    public void delCommentSuccess(int mPosition) {
        // The position is the one given to deleteComment from the adapter's delete callback.
        worldDetailsCommentAdapter.removeItem(mPosition);
    }

    /**
     * 得到分享的链接，显示分享并传入链接参数
     * @param mInvitationB
     */
    @Override
    public void getShareSuccess(final InvitationB mInvitationB) {
        // Login is checked again here before anything is shown.
        if (BaseUtils.checkLogin(mContext)) {
            //分享
            UmengSharedManager.ShareClickListener shareClickListener = new UmengSharedManager.ShareClickListener(){

                @Override
                public Bitmap clickToCreateQrcode() {
                    // The QR logo bitmap is read from the share URL through the content resolver.
                    // On an IOException it returns null.
                    Uri uri = Uri.parse(mInvitationB.getUrl());
                    Bitmap logoBitmap = null;
                    try {
                        logoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return logoBitmap;
                }

                @Override
                public void shareFinish() {
                    // The share icon is hidden once sharing ends.
                    ivShare.setVisibility(View.GONE);
                }
            };
            if(!BaseUtils.isNull(mInvitationB)){
                //如果邀请连接为空的话，不弹出分享窗口
                UmengSharedManager.getInstance().showSharePopup(mActivity,mInvitationB,shareClickListener)
                        .showAtLocation(ivShare, Gravity.BOTTOM, 0, 0);
            }
        }
    }
}
