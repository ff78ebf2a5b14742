/*
 * Shows another user's profile screen. The user id arrives as the "uid" string extra, initData
 * asks the presenter for the profile, and the presenter's callbacks (dataSuccess, shipSuccess,
 * worldDataSuccess, giftListSuccess, followSuccess and others) fill in the views as each reply
 * arrives. dataSuccess picks a branch by the target's u_sex: for 0 it shows anchor details and
 * starts online-status polling through the handler; otherwise it shows the plain user details. In
 * both branches it fills up to five floating info bubbles, each with a random looping drift.
 * Follow, block, chat and video-call actions go from onClick to the presenter, and the shared
 * fields status, isVideo and isFollow carry state between a click and the callback that answers
 * it. onPause and onResume pause and resume the looping profile video and stop or restart polling,
 * and onDestroy cancels every bubble animation and releases both video players.
 */
package com.app.uwo.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImagePreviewActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.MessageNewsB;
import com.app.baseproduct.net.model.protocol.bean.MineSendOrReceiveGiftBean;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.OptAnimationLoader;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JZDataSource;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.websocket.ReceiveMsgB;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.widget.GiftManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.adapter.MineGiftNewAdapter;
import com.app.uwo.adapter.MineLabelAdapter;
import com.app.uwo.adapter.WorldPhotoAdapter;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;
import com.app.uwo.iview.IDetailsView;
import com.app.uwo.presenter.DetailsPresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.WorldVideoCustomView;
import com.app.uwo.widget.CircleImageView;
import com.app.uwo.widget.MyScrollListnerScrollView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsActivity extends UBaseActivity implements View.OnClickListener, IDetailsView {
    private TextView btn_im_chat;
    private CardView cardview_mine;
    private SVGAImageView imgView_SVGA_01, imgView_SVGA_02, imgView_SVGA_03, imgView_SVGA_04, imgView_SVGA_05;
    private FrameLayout fl_mine_float_01, fl_mine_float_02, fl_mine_float_03, fl_mine_float_04, fl_mine_float_05;
    private TextView tv_cancle, tv_report, tv_black, tv_follow, tv_pop_follow, tv_id, tv_name, tvNickName,
            tv_manage_charm_value, tv_fance_num, tv_city, tv_details_signature, tv_status, tv_my_world, tv_content, tv_time, tv_tv_manage_charm,
            tv_ub_min, tv_grade, tv_float_height, tv_float_widget, tv_float_age, tv_float_call_rate, tv_float_city, tv_private_chat;
    private LinearLayout ll_details_world;
    private ImageView iv_avatar, iv_back, iv_details_more, iv_vip_code, tv_video_chat, iv_right;
    private RecyclerView recy_label, recy_impression, recy_gift, recy_pic;
    private MineLabelAdapter labelAdapter, impressionAdapter;
    private MineGiftNewAdapter mMineGiftNewAdapter;
    /**
     * Backing list handed to mMineGiftNewAdapter in initView. giftListSuccess refills this same
     * instance in place, so the adapter sees the change after notifyDataSetChanged.
     */
    private List<MineSendOrReceiveGiftBean> mGiftList = new ArrayList<>();
    private RelativeLayout layoutCallLive;
    private TextView tvTips;
    private LinearLayout layoutBottomBtns, llAnchorOnLine, llAnchorParameter;
    /**
     * Created lazily by getPresenter. initData and the click handlers call it without a null
     * check.
     */
    private DetailsPresenter presenter;
    /**
     * Target user's id as a decimal string from the "uid" extra. Several calls parse it with
     * Integer.valueOf, so it must hold digits or those calls throw NumberFormatException.
     */
    private String id;
    /**
     * Set by onClick just before loadRoomId, so getRoomIdSuccess knows whether the returned room
     * is for a video call (true) or a text chat (false).
     */
    private boolean isVideo = false;
    private ImagePresenter imagePresenter;
    private WorldVideoCustomView videoplayer_world;
    private WorldPhotoAdapter worldPhotoAdapter;
    private CircleImageView ivAuthorHeader;
    AnimationSet mModalInAnim;
    /**
     * Starts as an empty bean from initView, so onResume and the click handlers have an object to
     * read before the profile loads. dataSuccess replaces it with the server's copy.
     */
    private UserSimpleB userSimpleB;
    private MyScrollListnerScrollView scroll_details;
    private RelativeLayout rl_details_top, rl_pop_detail_more;
    private View view_chat_oval, view_grade;
    /**
     * Becomes true after an unfollow answered on this screen. From then on, a new follow no longer
     * sends the automatic greeting message.
     */
    private boolean isFollow = false;
    /**
     * Message code the handler uses to poll the target's online status.
     */
    private static final int WHAT_SEND_ISONLINE = 16;
    private TXVodPlayer mVodPlayer;
    private TXCloudVideoView videoplayer;

    /**
     * Vertical drift offset for setAnimFloat. nextInt(20) gives 0 to 19 and adding 20 gives a
     * magnitude of 20 to 39, with the sign picked by nextBoolean. For example, nextInt 7 with
     * false gives -27.
     */
    private int getRandom() {
        Random mRandom = new Random();
        boolean b = mRandom.nextBoolean();
        if (b) {
            //正值，向下动画
            return mRandom.nextInt(20) + 20;
        } else {
            //负值，向上动画
            return (mRandom.nextInt(20) + 20) * -1;
        }
    }

    /**
     * Horizontal counterpart of getRandom with twice the range: 40 to 79 or -79 to -40. For
     * example, nextInt 15 with true gives 55.0.
     */
    private float getRandom_() {
        Random mRandom = new Random();
        boolean b = mRandom.nextBoolean();
        if (b) {
            //正值，向右动画
            return (float) mRandom.nextInt(40) + 40;
        } else {
            //负值，向左动画
            return (float) (mRandom.nextInt(40) + 40) * -1;
        }
    }

    /**
     * Current float animation for each bubble view. setAnimFloat replaces entries, and onDestroy
     * cancels all of them so no infinite animator outlives the screen.
     */
    private final Map<View, AnimatorSet> floatAnimators = new HashMap<>();

    //随机平移的漂浮动画
    @SuppressLint("WrongConstant")
    private AnimatorSet setAnimFloat(View fl_mine_float) {
        AnimatorSet mFloatAnimatorSet;

        List<Animator> list = new ArrayList<>();

        // Each axis runs through the keyframes 0, a, b, 0 over 13 s with a linear interpolator,
        // starting after 500 ms, so a cycle ends where it began. With offsets 55 and -62, the
        // bubble moves right to 55, left to -62, then back to 0.
        ObjectAnimator moveGiftXX_ = ObjectAnimator.ofFloat(fl_mine_float, "translationX",
                new float[]{0f, getRandom_(), getRandom_(), 0f});
        moveGiftXX_.setDuration(13000);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the drift loops until it is
        // cancelled.
        moveGiftXX_.setRepeatCount(-1);
        moveGiftXX_.setRepeatMode(-1);
        moveGiftXX_.setInterpolator(new LinearInterpolator());
        moveGiftXX_.setStartDelay(500);
        moveGiftXX_.start();
        list.add(moveGiftXX_);

        // Vertical keyframes use getRandom, so X and Y follow independent random paths with the
        // same 13 s period.
        ObjectAnimator moveGiftYY_ = ObjectAnimator.ofFloat(fl_mine_float, "translationY",
                new float[]{0f, getRandom(), getRandom(), 0f});
        moveGiftYY_.setDuration(13000);
        moveGiftYY_.setRepeatCount(-1);
        moveGiftYY_.setRepeatMode(-1);
        moveGiftYY_.setInterpolator(new LinearInterpolator());
        moveGiftYY_.setStartDelay(500);
        moveGiftYY_.start();
        list.add(moveGiftYY_);


        // The two axis animators are grouped so that one cancel, here or in onDestroy, stops both.
        mFloatAnimatorSet = new AnimatorSet();
        mFloatAnimatorSet.playTogether(list);
        mFloatAnimatorSet.start();
        // A bubble animated again drops its previous animation.
        AnimatorSet previous = floatAnimators.put(fl_mine_float, mFloatAnimatorSet);
        if (previous != null) {
            previous.cancel();
        }
        return mFloatAnimatorSet;
    }

    /**
     * Compares the viewer's u_sex with the target's. When they match, the bottom action bar and
     * the more button are hidden, and the target's posts are loaded only if the shared sex is not
     * 0. Otherwise, including when no local user is known, the posts are loaded. userSimpleB must
     * already be set, which dataSuccess does before calling this.
     */
    private void initSameSexView() {
        // 同性时隐藏底部按钮和更多按钮
        if (UserController.getInstance().getCurrentLocalUser() != null
                && UserController.getInstance().getCurrentLocalUser().getU_sex() == userSimpleB.getU_sex()) {
            if (userSimpleB.getU_sex() != 0) {
                presenter.loadUserWords(Integer.valueOf(id).intValue());
            }
            //同性
            layoutBottomBtns.setVisibility(View.GONE);
            iv_details_more.setVisibility(View.GONE);
        } else {
            presenter.loadUserWords(Integer.valueOf(id).intValue());
        }
    }

    /**
     * Fills the header for a profile whose u_sex is not 0. Anchor-only views are hidden, the ID is
     * shown only for a positive id, and the nickname fills both name views; an empty id or
     * nickname leaves those views as they were.
     */
    private void isCommonUser() {
        //主播相关UI隐藏
        hideView(tv_private_chat);
        hideView(llAnchorOnLine);
        hideView(llAnchorParameter);
        AddVipImgUtils.setVipBadge(iv_vip_code, userSimpleB.getVip_code());
        //ID
        if (userSimpleB.getId() > 0) {
            tv_id.setText("ID:" + userSimpleB.getId());
        }

        //昵称
        if (!BaseUtils.isEmptyString(userSimpleB.getU_nick())) {
            tv_name.setText(userSimpleB.getU_nick());
            tvNickName.setText(userSimpleB.getU_nick());
        }

        //地区
        if (UserController.getInstance().getSex() == 1) {
            tv_city.setText(RuntimeData.getInstance().getLocationName());
        } else {
            tv_city.setText(userSimpleB.getU_city());
        }

        //个性签名
        if (!BaseUtils.isEmptyString(userSimpleB.getU_remark())) {
            // u_remark arrives URL-encoded and is decoded before display; an empty one gets the
            // fixed placeholder text.
            tv_details_signature.setText(CommonUtils.urlDecode(userSimpleB.getU_remark()));
            tv_details_signature.setSelected(true);
        } else {
            tv_details_signature.setText("该用户比较神秘，暂未签名...");
        }
    }

    /**
     * Fills the header for a profile with u_sex 0: anchor views are shown, and grade, charm,
     * u_b_num and fan counts are set. Each count is shown only when it parses to a positive
     * number. A non-numeric count makes Integer.valueOf or parseInt throw.
     */
    private void isManageUser() {
        // This fires the first status request at once; for identity "1" it repeats every 10 s while
        // the screen is resumed, and onResume starts it again.
        handler.sendEmptyMessageDelayed(WHAT_SEND_ISONLINE, 0);
        //主播相关UI显示
        showView(tv_private_chat);
        showView(llAnchorOnLine);
        showView(llAnchorParameter);

        AddVipImgUtils.setVipBadge(iv_vip_code, userSimpleB.getVip_code());

        //ID
        if (userSimpleB.getId() > 0) {
            tv_id.setText("ID:" + userSimpleB.getId());
        }

        //昵称
        if (!BaseUtils.isEmptyString(userSimpleB.getU_nick())) {
            tv_name.setText(userSimpleB.getU_nick());
            tvNickName.setText(userSimpleB.getU_nick());
        }

        //地区
        if (UserController.getInstance().getSex() == 1) {
            tv_city.setText(RuntimeData.getInstance().getLocationName());
        } else {
            tv_city.setText(userSimpleB.getU_city());
        }

        //主播等级
        if (!BaseUtils.isEmptyString(userSimpleB.getU_z_v_grade())) {
            showView(view_grade);
            if (userSimpleB.getU_z_v_grade().equals("0")) {
                tv_grade.setText("素人");
            } else if (userSimpleB.getU_z_v_grade().equals("1")) {
                tv_grade.setText("主播");
            } else if (userSimpleB.getU_z_v_grade().equals("2")) {
                tv_grade.setText("模特演员");
            } else if (userSimpleB.getU_z_v_grade().equals("3")) {
                tv_grade.setText("人气红人");
            }
        } else {
            tv_grade.setText(R.string.empty);
        }

        //个性签名
        if (!BaseUtils.isEmptyString(userSimpleB.getU_remark())) {
            tv_details_signature.setVisibility(View.VISIBLE);
            tv_details_signature.setText(CommonUtils.urlDecode(userSimpleB.getU_remark()));
            tv_details_signature.setSelected(true);
        } else {
            tv_details_signature.setText("该主播比较神秘，暂未签名...");
        }

        //魅力值
        if (!BaseUtils.isEmptyString(userSimpleB.getU_mlz()) && Integer.valueOf(userSimpleB.getU_mlz()) > 0) {
            tv_manage_charm_value.setText(userSimpleB.getU_mlz());
        } else {
            tv_manage_charm_value.setText(R.string.empty);
        }

        //UB数(u_b_num)
        if (!BaseUtils.isEmptyString(userSimpleB.getU_b_num()) && Integer.parseInt(userSimpleB.getU_b_num()) > 0) {
            tv_ub_min.setText(userSimpleB.getU_b_num());
        } else {
            tv_ub_min.setText(R.string.empty);
        }

        //粉丝数（U_fance_num）
        if (!BaseUtils.isEmptyString(userSimpleB.getU_fance_num()) && Integer.parseInt(userSimpleB.getU_fance_num()) > 0) {
            tv_fance_num.setText(userSimpleB.getU_fance_num());
            CommonUtils.formatCountString(userSimpleB.getU_fance_num());
        } else {
            tv_fance_num.setText(R.string.empty);
        }
    }

    /**
     * Both overloads pass the id as the "uid" string extra. initView reads it back and stops
     * setting up if it is empty.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("uid", id);
        context.startActivity(intent);
    }

    /**
     * An int id is turned into its decimal string, so startAction(ctx, 42) and startAction(ctx,
     * "42") open the same profile.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("uid", id + "");
        context.startActivity(intent);
    }

    /**
     * Answer to the appointment request sent from tv_private_chat. Result code 7 means the viewer
     * has blocked the target and offers to lift the block. Code 8 means the target has blocked the
     * viewer. Any other code just shows the server message as a toast.
     */
    @Override
    public void appointmentSuccess(AppointmentP bean) {
        if (BaseUtils.isNull(bean)) {
            return;
        }

        if (bean.getCode() == 7) {
            UOperationAlertDialog.showConfirmDialog(mContext,
                    "您已拉黑对方", "是否将对方从黑名单中移出?",
                    "取消", "移出黑名单",
                    new UOperationAlertDialog.DialogCallBackImpl() {
                        @Override
                        public void sureClick() {
                            // Confirming asks the presenter to lift the block on this id.
                            presenter.removeBlackFriend(id);
                        }
                    });
        } else if (bean.getCode() == 8) {
            UOperationAlertDialog.showSingleButtonDialog(mContext,
                    "您已被对方拉黑", "请注意言论，被过多用户拉黑或举报将永久封号", "知道了", null);
        } else {
            showToast(bean.getMsg());
        }
    }

    /**
     * Main profile callback. A null reply or bean is ignored and leaves the placeholder bean in
     * place. The order matters: userSimpleB must be assigned before initSameSexView, isManageUser
     * or isCommonUser read it.
     */
    @Override
    public void dataSuccess(UserSimpleP data) {
        if (BaseUtils.isNull(data) || BaseUtils.isNull(data.getUserSimpleB())) {
            return;
        }

        userSimpleB = data.getUserSimpleB();
        // Only targets with u_sex 0 trigger the interest-tips request.
        if (userSimpleB.getU_sex() == 0) {
            presenter.sendInterestTips(Integer.valueOf(id).intValue());
        }
        //先判断是否是同性
        initSameSexView();
        if (userSimpleB.getU_sex() == 0) {
            //用户为女显示的UI
            if (!BaseUtils.isEmptyString(userSimpleB.getU_tgl())) {//接通率
                GiftManager.getInstance().playGift(imgView_SVGA_04, "air02.svga");
                setAnimFloat(fl_mine_float_04);
                showView(fl_mine_float_04);
                tv_float_call_rate.setText("接通率" + "\n" + userSimpleB.getU_tgl() + "%");
            } else {
                hideView(fl_mine_float_04);
            }

            isManageUser();
        } else {
            //用户为男显示的UI
            if (!BaseUtils.isEmptyString(userSimpleB.getU_occupation())) {//职业
                GiftManager.getInstance().playGift(imgView_SVGA_04, "air02.svga");
                setAnimFloat(fl_mine_float_04);
                showView(fl_mine_float_04);
                tv_float_call_rate.setTextSize(10);
                tv_float_call_rate.setText(userSimpleB.getU_occupation());
            } else {
                hideView(fl_mine_float_04);
            }

            isCommonUser();
        }

        // Height, weight and age bubbles appear only when the field parses to a positive integer.
        // For example, u_height "172" shows 172cm, while "0" or "" hides bubble 1. Each shown
        // bubble gets a fresh random drift that replaces any earlier one.
        if (!BaseUtils.isEmptyString(userSimpleB.getU_height()) && Integer.valueOf(userSimpleB.getU_height()) > 0) {//身高
            GiftManager.getInstance().playGift(imgView_SVGA_01, "air01.svga");
            setAnimFloat(fl_mine_float_01);
            showView(fl_mine_float_01);
            tv_float_height.setText(userSimpleB.getU_height() + "cm");
        } else {
            hideView(fl_mine_float_01);
        }

        if (!BaseUtils.isEmptyString(userSimpleB.getU_weight()) && Integer.valueOf(userSimpleB.getU_weight()) > 0) {//体重
            GiftManager.getInstance().playGift(imgView_SVGA_02, "air.svga");
            setAnimFloat(fl_mine_float_02);
            showView(fl_mine_float_02);
            tv_float_widget.setText(userSimpleB.getU_weight() + "kg");
        } else {
            hideView(fl_mine_float_02);
        }

        // u_bir is first checked for a positive number and only then passed to
        // TimeUtil.calculateAge for the displayed age.
        if (!BaseUtils.isEmptyString(userSimpleB.getU_bir())) {//年龄
            if (Integer.valueOf(userSimpleB.getU_bir()) > 0) {
                GiftManager.getInstance().playGift(imgView_SVGA_03, "air01.svga");
                setAnimFloat(fl_mine_float_03);
                showView(fl_mine_float_03);
                tv_float_age.setText(TimeUtil.calculateAge(userSimpleB.getU_bir()) + "岁");
            } else {
                hideView(fl_mine_float_03);
            }
        } else {
            hideView(fl_mine_float_03);
        }

        if (!BaseUtils.isEmptyString(userSimpleB.getMake_friends_purpose())) {
            GiftManager.getInstance().playGift(imgView_SVGA_05, "air.svga");
            setAnimFloat(fl_mine_float_05);
            showView(fl_mine_float_05);
            tv_float_city.setText(userSimpleB.getMake_friends_purpose());
        } else {
            hideView(fl_mine_float_05);
        }

        // The placeholder avatar follows the target's sex: the women image for u_sex 0, and the
        // man image for any other value.
        int resId = R.drawable.avatar_default_women;
        if (userSimpleB.getU_sex() != 0) {
            resId = R.drawable.avatar_default_man;
        }
        // With a profile video, iv_avatar shows the video's cover image while the looping player
        // starts. The player listener hides iv_avatar once event 2004 arrives, so the cover stays
        // until then.
        if (!BaseUtils.isEmptyString(userSimpleB.getU_video())) {
            imagePresenter.displayImageCachedWithPlaceholder(userSimpleB.getU_video() + APIDefineConst.currentVideoImageUrl, iv_avatar, resId);
            showView(videoplayer);
            mVodPlayer.startPlay(APIDefineConst.currentImageUrl + userSimpleB.getU_video() + APIDefineConst.currentVideoMoreUrl);
        } else {
            imagePresenter.displayImage(true, userSimpleB.getU_icon(), iv_avatar, resId);
        }

        imagePresenter.displayImage(true, userSimpleB.getU_icon(), ivAuthorHeader, resId);
        // Tag strings are passed whole to the adapters; empty ones leave the rows unchanged.
        if (!BaseUtils.isEmptyString(userSimpleB.getU_like_tag())) {
            labelAdapter.setLabels(userSimpleB.getU_like_tag());
        }
        if (!BaseUtils.isEmptyString(userSimpleB.getU_s_tag())) {
            impressionAdapter.setLabels(userSimpleB.getU_s_tag());
        }

        // Only u_sex 1 gets the male section titles; 0 and any other value get the female ones.
        if (userSimpleB.getU_sex() == 1) {
            tv_my_world.setText("他的世界");
            tv_tv_manage_charm.setText("豪气值");
        } else {
            tv_my_world.setText("她的世界");
            tv_tv_manage_charm.setText("魅力值");
        }
    }

    /**
     * Handles the answer to any followUser call, using only the first list entry; a null reply, an
     * empty list or an empty s_type is ignored. The parsed s_type is stored in status, so
     * tv_black's next click knows whether to block or unblock.
     */
    @Override
    public void followSuccess(FollowUserP p, String contentUid) {
        //s_type //0为关注，1为取关，2为拉黑
        if (BaseUtils.isNull(p) || BaseUtils.isEmptyList(p.getList()) || BaseUtils.isEmptyString(p.getList().get(0).getS_type())) {
            return;
        }
        status = Integer.valueOf(p.getList().get(0).getS_type());
        if (p.getList().get(0).getS_type().equals("0")) {
            // After a follow, a viewer with u_sex 1 gets the call banner, which keeps its current
            // tip text.
            if (UserController.getInstance().getCurrentLocalUser().getU_sex() == 1) {
                showCallLiveView(null);
            }

            //关注事件统计
            Map<String, Object> map1 = new HashMap<>();
            // Records a user_attention analytics event with the viewed id as pid and the viewer's
            // stored id as uid.
            map1.put("pid", contentUid);
            map1.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(this, "user_attention", map1);
            showToast("关注成功");
            tv_follow.setSelected(true);
            tv_follow.setText("已关注");
            tv_pop_follow.setText("取关");
            tv_black.setText("拉黑");

            // The greeting goes to the chat room named by r_name in the reply and is addressed to
            // contentUid.
            SendMsgB send = new SendMsgB();
            send.setType("say");
            send.setTyp("0");
            send.setRid(p.getList().get(0).getR_name());
            send.setPid(contentUid);
            send.setVip_code("1");
            send.setMsg("我关注了你，一起来聊聊吧！");
            // Skipped once isFollow is set, so unfollowing and then following again on this screen
            // does not send the greeting twice.
            if (!isFollow) {
                UserController.getInstance().sendChatMessage(send);
            }
            // MessageNewsB(3) is posted after each of the three outcomes, so every subscriber to
            // that event is told the relationship changed.
            EventBus.getDefault().post(new MessageNewsB(3));
        } else if (p.getList().get(0).getS_type().equals("2")) {
            showToast("操作成功！");

            // Blocking also deletes the local chat record for that room, if one exists, before the
            // screen closes.
            ChatMessageDbBean chatMessageDbBean = ChatMessageLocalUtils.getInstance().getByRoomName(p.getList().get(0).getR_name());
            if (!BaseUtils.isNull(chatMessageDbBean)) {
                ChatMessageLocalUtils.getInstance().delete(chatMessageDbBean);
            }
            EventBus.getDefault().post(new MessageNewsB(3));
            this.finish();
        } else if (p.getList().get(0).getS_type().equals("1")) {
            isFollow = true;
            tv_follow.setSelected(false);
            tv_follow.setText("关注");
            tv_pop_follow.setText("添加关注");
            tv_black.setText("拉黑");
            showToast("操作成功");

            EventBus.getDefault().post(new MessageNewsB(3));
        }
    }

    @Override
    public void getIsShowTipsSucc(String tip) {
        showCallLiveView(tip);
    }

    /**
     * Builds the DetailsPresenter on the first call; later calls return the same instance.
     */
    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new DetailsPresenter(this);
        }
        return presenter;
    }

    /**
     * Uses isVideo from the last chat click. A video call sends a "say" message with typ "4" and
     * an empty body to the room. A text chat opens ChatActivity with a one-entry friend list at
     * position 0.
     */
    @Override
    public void getRoomIdSuccess(String data) {
        if (isVideo) {
            SendMsgB send = new SendMsgB();
            send.setType("say");
            send.setTyp("4");
            send.setRid(data);
            send.setMsg("");
            send.setPid(id);
            UserController.getInstance().sendChatMessage(send);
        } else {
            FriendB aFriend = new FriendB();
            aFriend.setR_name(data);
            aFriend.setP_id(id);
            ArrayList<FriendB> messgeList = new ArrayList<>();
            messgeList.add(aFriend);
            Intent it = new Intent(getActivity(), ChatActivity.class);
            it.putExtra("messgeList", messgeList);
            it.putExtra("position", 0);
            startActivity(it);
        }
    }

    /**
     * A null list is ignored, while an empty one clears the gifts row.
     */
    @Override
    public void giftListSuccess(List<MineSendOrReceiveGiftBean> data) {
        if (data != null) {
            mGiftList.clear();
            mGiftList.addAll(data);
            mMineGiftNewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the load chain with the numeric id; the other sections fill in as the presenter
     * callbacks arrive.
     */
    @Override
    protected void initData() {
        presenter.loadUserInfo(Integer.valueOf(id).intValue());
    }

    @SuppressLint("NewApi")
    @Override
    protected void initListener() {
        // 顶部栏背景随滚动距离逐渐变暗
        scroll_details.setOnScrollChanged((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 1275) {
                rl_details_top.setBackgroundColor(Color.argb(scrollY / 5, 0, 0, 0));
            }
        });
        ll_details_world.setOnClickListener(v -> {
            // A viewer whose sex matches the target's and is 0 cannot open the world page. This
            // matches initSameSexView, which skips loading posts in the same case.
            if (UserController.getInstance().getCurrentLocalUser() != null && UserController.getInstance().getCurrentLocalUser().getU_sex() == userSimpleB.getU_sex() && userSimpleB.getU_sex() == 0) {
                return;
            }
            Intent intent = new Intent(DetailsActivity.this, OtherWorldActivity.class);
            intent.putExtra("param", userSimpleB);
            startActivity(intent);
        });
        tv_follow.setOnClickListener(this);
        tv_private_chat.setOnClickListener(this);
        tv_video_chat.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_details_more.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_black.setOnClickListener(this);
        rl_pop_detail_more.setOnClickListener(this);
        tv_pop_follow.setOnClickListener(this);
        btn_im_chat.setOnClickListener(this);
        layoutCallLive.setOnClickListener(this);
    }

    /**
     * Reads the uid extra and, if one is present, binds the views. It then sets up the three
     * horizontal rows, the floating bubbles and the looping profile video player, and looks up the
     * more-menu views last.
     */
    @Override
    protected void initView() {
        id = getIntent().getStringExtra("uid");
        if (BaseUtils.isEmptyString(id)) {
            return;
        }
        userSimpleB = new UserSimpleB();
        imagePresenter = new ImagePresenter(0);
        recy_label = (RecyclerView) findViewById(R.id.recy_label);
        recy_impression = (RecyclerView) findViewById(R.id.recy_impression);
        recy_gift = (RecyclerView) findViewById(R.id.recy_gift);
        layoutBottomBtns = (LinearLayout) findViewById(R.id.layoutBottomBtns);
        layoutCallLive = (RelativeLayout) findViewById(R.id.layoutCallLive);
        llAnchorOnLine = (LinearLayout) findViewById(R.id.llAnchorOnLine);
        llAnchorParameter = (LinearLayout) findViewById(R.id.llAnchorParameter);
        ll_details_world = (LinearLayout) findViewById(R.id.ll_details_world);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tv_manage_charm_value = (TextView) findViewById(R.id.tv_manage_charm_value);
        tv_fance_num = (TextView) findViewById(R.id.tv_fance_num);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_details_signature = (TextView) findViewById(R.id.tv_details_signature);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_status = (TextView) findViewById(R.id.tv_status);
        view_chat_oval = findViewById(R.id.view_chat_oval);
        tv_my_world = (TextView) findViewById(R.id.tv_my_world);
        cardview_mine = (CardView) findViewById(R.id.cardview_mine);
        ivAuthorHeader = (CircleImageView) findViewById(R.id.ivAuthorHeader);
        btn_im_chat = (TextView) findViewById(R.id.btn_im_chat);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_private_chat = (TextView) findViewById(R.id.tv_private_chat);
        tv_video_chat = (ImageView) findViewById(R.id.tv_video_chat);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_details_more = (ImageView) findViewById(R.id.iv_details_more);
        tv_content = (TextView) findViewById(R.id.tv_content);
        videoplayer_world = (WorldVideoCustomView) findViewById(R.id.videoplayer_world);
        recy_pic = (RecyclerView) findViewById(R.id.recy_pic);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_tv_manage_charm = (TextView) findViewById(R.id.tv_tv_manage_charm);
        scroll_details = (MyScrollListnerScrollView) findViewById(R.id.scroll_details);
        iv_vip_code = (ImageView) findViewById(R.id.iv_vip_code);
        tv_ub_min = (TextView) findViewById(R.id.tv_ub_min);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        view_grade = findViewById(R.id.view_grade);
        rl_details_top = (RelativeLayout) findViewById(R.id.rl_details_top);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_label.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_impression.setLayoutManager(linearLayoutManager2);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_gift.setLayoutManager(linearLayoutManager3);
        labelAdapter = new MineLabelAdapter(this, 0);
        recy_label.setAdapter(labelAdapter);
        impressionAdapter = new MineLabelAdapter(this, 1);
        recy_impression.setAdapter(impressionAdapter);
        // The adapter wraps mGiftList itself, which giftListSuccess later refills.
        mMineGiftNewAdapter = new MineGiftNewAdapter(mGiftList);
        recy_gift.setAdapter(mMineGiftNewAdapter);

        tv_float_height = (TextView) findViewById(R.id.tv_float_height);
        fl_mine_float_01 = (FrameLayout) findViewById(R.id.fl_mine_float_01);
        imgView_SVGA_01 = (SVGAImageView) findViewById(R.id.imgView_SVGA_01);
        // Only bubble 01 is animated here. dataSuccess animates each shown bubble again, in place
        // of its earlier animation.
        setAnimFloat(fl_mine_float_01);
        tv_float_widget = (TextView) findViewById(R.id.tv_float_widget);
        fl_mine_float_02 = (FrameLayout) findViewById(R.id.fl_mine_float_02);
        imgView_SVGA_02 = (SVGAImageView) findViewById(R.id.imgView_SVGA_02);
        tv_float_age = (TextView) findViewById(R.id.tv_float_age);
        fl_mine_float_03 = (FrameLayout) findViewById(R.id.fl_mine_float_03);
        imgView_SVGA_03 = (SVGAImageView) findViewById(R.id.imgView_SVGA_03);
        tv_float_call_rate = (TextView) findViewById(R.id.tv_float_call_rate);
        fl_mine_float_04 = (FrameLayout) findViewById(R.id.fl_mine_float_04);
        imgView_SVGA_04 = (SVGAImageView) findViewById(R.id.imgView_SVGA_04);
        tv_float_city = (TextView) findViewById(R.id.tv_float_city);
        fl_mine_float_05 = (FrameLayout) findViewById(R.id.fl_mine_float_05);
        imgView_SVGA_05 = (SVGAImageView) findViewById(R.id.imgView_SVGA_05);

        videoplayer = (TXCloudVideoView) findViewById(R.id.videoplayer);
        // The player renders into videoplayer, loops, and calls setMute(true) on every event it
        // reports, so the profile video stays silent.
        mVodPlayer = new TXVodPlayer(getActivity());
        mVodPlayer.setConfig(RuntimeData.getInstance().getTXVodPlaySetting());
        mVodPlayer.setPlayerView(videoplayer);
        mVodPlayer.setLoop(true);
        mVodPlayer.setRenderMode(0);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // iv_avatar covers the video until the player reports event 2004; after that it is
                // hidden.
                if (event == 2004) {
                    iv_avatar.setVisibility(View.GONE);
                }
                player.setMute(true);
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });

        getRootView();
        rl_pop_detail_more = (RelativeLayout) findViewById(R.id.rl_pop_detail_more);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_black = (TextView) findViewById(R.id.tv_black);
        tv_pop_follow = (TextView) findViewById(R.id.tv_pop_follow);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the more menu if it is open; only the next press closes the screen.
        if (rl_pop_detail_more.getVisibility() == View.VISIBLE) {
            hideView(rl_pop_detail_more);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps inside BaseUtils' double-click window are dropped, so a fast double tap sends only
        // one request.
        if (BaseUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_im_chat:
                // Chat, call, follow and block actions each need a complete profile first; if
                // checkProfileComplete returns false, the request is skipped.
                if (BaseUtils.checkProfileComplete(this)) {
                    isVideo = false;
                    presenter.loadRoomId(String.valueOf(id));
                }
                break;
            case R.id.tv_private_chat://私聊,预约
                if (BaseUtils.checkProfileComplete(this)) {
                    presenter.setAppointmentUser(id);
                }
                break;
            case R.id.tv_video_chat:
            case R.id.layoutCallLive:
                // The call banner hides on any tap of either view, even when the profile or live
                // check then stops the call.
                layoutCallLive.setVisibility(View.GONE);
                if (BaseUtils.checkProfileComplete(this)) {
                    // A viewer already in a live session gets a toast and no room request.
                    if (UserController.getInstance().isLiving()) {
                        showToast(R.string.tips_you_are_living);
                        return;
                    }
                    isVideo = true;
                    presenter.loadRoomId(String.valueOf(id));
                }
                break;
            case R.id.iv_details_more://更多弹出菜单
                showView(rl_pop_detail_more);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                if (BaseUtils.checkProfileComplete(this)) {
                    // tv_follow's selected state works as the follow flag: selected sends an
                    // unfollow (1), otherwise a follow (0).
                    if (tv_follow.isSelected()) {
                        presenter.followUser(id, 1);//取消关注
                    } else {
                        presenter.followUser(id, 0);//关注
                    }
                }
                break;
            case R.id.tv_cancle:
                hideView(rl_pop_detail_more);
                break;
            case R.id.tv_report:
                hideView(rl_pop_detail_more);
                if (BaseUtils.checkLogin(this)) {
                    Intent intent2 = new Intent(DetailsActivity.this, ReportActivity.class);
                    intent2.putExtra("pid", id);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_black:
                hideView(rl_pop_detail_more);
                if (BaseUtils.checkProfileComplete(this)) {
                    // status is set by shipSuccess, followSuccess and removeBlackFriendSucc. A
                    // value of 2 means the target is blocked, so this item sends type 1 instead of
                    // blocking again.
                    if (status == 2) {
                        presenter.followUser(id, 1);//取消关注
                    } else {
                        presenter.followUser(id, 2);//拉黑
                    }
                }
                break;
            case R.id.tv_pop_follow:
                hideView(rl_pop_detail_more);
                if (BaseUtils.checkProfileComplete(this)) {
                    if (tv_follow.isSelected()) {
                        presenter.followUser(id, 1);//取消关注
                    } else {
                        presenter.followUser(id, 0);//关注
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made during the base class's
        // creation can already find these views.
        setContentView(R.layout.activity_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Float animators loop forever, so each one is cancelled here. The status poll needs no
        // removal because onPause has already removed its messages.
        super.onDestroy();
        Jzvd.releaseAllVideos();
        for (AnimatorSet floatAnimator : floatAnimators.values()) {
            floatAnimator.cancel();
        }
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
            videoplayer.onDestroy();
        }
    }

    /**
     * Handles socket messages on the main thread, and only type "ISONLINE". An o value of 1 is
     * shown as online in green, 2 as busy in red, and any other value as active in orange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ReceiveMsgB p) {
        if (p != null && p.getT().equals("ISONLINE")) {
            if (p.getO() == 1) {
                view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_gree);
                tv_status.setText("在线");
            } else if (p.getO() == 2) {
                view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_red);
                tv_status.setText("忙碌");
            } else {
                view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_orange);
                tv_status.setText("活跃");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both the world video and the profile player stop or pause while the screen is hidden;
        // onResume resumes only the profile player.
        Jzvd.releaseAllVideos();
        if (!BaseUtils.isNull(mVodPlayer)) {
            if (mVodPlayer.isPlaying()) {
                mVodPlayer.pause();
            }
        }

        resumed = false;
        handler.removeMessages(WHAT_SEND_ISONLINE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!BaseUtils.isNull(mVodPlayer)) {
            if (!mVodPlayer.isPlaying()) {
                mVodPlayer.resume();
            }
        }
        // Polling restarts after 10 s only for u_identity "1". Before the profile loads, this
        // reads the placeholder bean from initView.
        if ("1".equals(userSimpleB.getU_identity())) {
            handler.sendEmptyMessageDelayed(WHAT_SEND_ISONLINE, 10 * 1000);
        }
    }

    @Override
    public void removeBlackFriendSucc() {
        CustomToast.getInstance().showCenterGlobal("操作成功");
        tv_black.setText("拉黑");
        status = 0;
    }

    /**
     * This handler polls the online status. One WHAT_SEND_ISONLINE message sends a request, then
     * queues the next in 10 s while the screen is resumed and u_identity is "1"; onPause removes
     * pending messages so polling stops off screen.
     */
    private boolean resumed;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can call the presenter and read userSimpleB directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_SEND_ISONLINE) {
                presenter.sendUserOnline(String.valueOf(id));
                if (resumed && "1".equals(userSimpleB.getU_identity())) {
                    handler.sendEmptyMessageDelayed(WHAT_SEND_ISONLINE, 10 * 1000);
                }
            }
        }
    };

    /**
     * Relationship code shared by shipSuccess, followSuccess, removeBlackFriendSucc and tv_black's
     * click: 0 following, 1 not following, 2 blocked.
     */
    private int status;

    @Override
    public void shipSuccess(int status) {
        this.status = status;
        if (status == 0) {
            tv_follow.setText("已关注");
            tv_follow.setSelected(true);
            tv_pop_follow.setText("取关");
        } else {
            tv_follow.setText("关注");
            tv_follow.setSelected(false);
            tv_pop_follow.setText("添加关注");
        }

        if (status == 2) {
            tv_black.setText("移除拉黑");
            tv_pop_follow.setText("添加关注");
        } else {
            tv_black.setText("拉黑");
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void worldDataSuccess(PublishMyListP model) {
        // Only the first post is shown; an empty list hides the whole world section.
        if (!BaseUtils.isEmptyList(model.getList()) && model.getList().size() > 0) {
            showView(ll_details_world);
            if (!BaseUtils.isEmptyString(model.getList().get(0).getContent())) {
                tv_content.setText(CommonUtils.urlDecode(model.getList().get(0).getContent()));
            }

            if (!BaseUtils.isEmptyString(model.getList().get(0).getVideo_url())) {
                showView(videoplayer_world);
                showView(cardview_mine);
                BaseApplication.getInstance();
                // Video goes through the application's caching proxy. The URL is the image base +
                // video_url + the video suffix, with video_url appended again as the videoId query
                // value.
                String proxyUrl1 = BaseApplication.getProxy(getActivity())
                        .getProxyUrl(APIDefineConst.currentImageUrl + model.getList().get(0).getVideo_url() + APIDefineConst.currentVideoMoreUrl + "&videoId=" + model.getList().get(0).getVideo_url());
                JZDataSource jzDataSource1 = new JZDataSource(proxyUrl1);
                jzDataSource1.looping = true;
                videoplayer_world.setUp(jzDataSource1, 0);
                imagePresenter.displayImageWithPlaceholder(APIDefineConst.currentImageUrl + model.getList().get(0).getVideo_url() + APIDefineConst.currentVideoImageUrl, videoplayer_world.thumbImageView, R.drawable.img_dft);
            } else {
                hideView(videoplayer_world);
                hideView(cardview_mine);
            }

            if (!BaseUtils.isEmptyString(model.getList().get(0).getImg_url())) {
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                recy_pic.setLayoutManager(linearLayoutManager2);
                recy_pic.setVisibility(View.VISIBLE);
                // Spaces are stripped and the string is split on commas. Blank entries are
                // skipped, but each item keeps its original index; for example, "a.jpg,,b.jpg"
                // gives items 0 and 2.
                List<String> values1 = Arrays.asList(model.getList().get(0).getImg_url().replace(" ", "").split(","));
                final ArrayList<ImageItem> listItem = new ArrayList<>();
                for (int i = 0; i < values1.size(); i++) {
                    if (!BaseUtils.isEmptyString(values1.get(i))) {
                        listItem.add(new ImageItem(APIDefineConst.currentImageUrl + values1.get(i), i));
                    }
                }

                // The right arrow hint appears only when there are four or more images.
                if (listItem.size() > 3) {
                    iv_right.setVisibility(View.VISIBLE);
                } else {
                    iv_right.setVisibility(View.GONE);
                }
                worldPhotoAdapter = new WorldPhotoAdapter(this, listItem, 1);
                recy_pic.setAdapter(worldPhotoAdapter);
                worldPhotoAdapter.setItemClickListener(new WorldPhotoAdapter.OnIteMClickListener() {
                    @Override
                    public void onClick(int position) {
                        //图片预览界面
                        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                        intent.putExtra("extra_image_items", listItem);
                        intent.putExtra("selected_image_position", position);
                        startActivity(intent);
                    }
                });
            } else {
                recy_pic.setVisibility(View.GONE);
            }

            if (!BaseUtils.isEmptyString(model.getList().get(0).getS_time())) {
                // s_time is parsed as an int, formatted by TimeUtil and shown as relative time; a
                // non-numeric value throws.
                tv_time.setText(TimeUtil.formatRelativeTime(TimeUtil.formatTimestamp(Integer.valueOf(model.getList().get(0).getS_time()).longValue(), "")));
            }
        } else {
            hideView(ll_details_world);
        }
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it. A null or empty content keeps
     * the banner's current tip text. The modal-in animation is loaded again and replayed on each
     * call.
     */
    private void showCallLiveView(final String content) {
        runOnUiThread(() -> {
            layoutCallLive.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                tvTips.setText(content);
            }
            mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(mContext, R.anim.modal_in);
            layoutCallLive.startAnimation(mModalInAnim);
        });
    }
}
