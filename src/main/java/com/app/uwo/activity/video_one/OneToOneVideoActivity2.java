/*
 * Runs one side of a one-to-one video call, as either the caller or the invited user, from the
 * ringing screen through the connected call to teardown. Call data arrives as a ReceiveMsgB intent
 * extra. The activity logs into the video channel through UserController, and server replies
 * delivered over EventBus (room id, billing start, remaining time, hang-up) drive the TRTC room
 * setup, the UI switches and finish. Local video goes through a custom camera capture with beauty
 * controls, and both streams are drawn by custom renderers. Received gifts are queued by an
 * EventBus subscriber and played one at a time by a background thread. A message delayed by 2000
 * ms sets isClose, which the cancel, close and back paths all require.
 */
package com.app.uwo.activity.video_one;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.ChatYellowP;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.ReceiveMsgB;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.model.GiftReceiveMsgB;
import com.app.baseproduct.widget.UDialogManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebPayActivity;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.controller.GiftAnimatorController;
import com.app.uwo.databinding.ActivityOneToOneVideoBinding;
import com.app.uwo.event.ShowLivingFloatEvent;
import com.app.uwo.event.ShowUserNoUBDialogEvent;
import com.app.uwo.iview.IVideoView;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.VideoPresenter;
import com.app.uwo.service.FloatVideoWindowService;
import com.app.uwo.service.HomeWatcher;
import com.app.uwo.service.VideoConstents;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.CommonTimer;
import com.app.uwo.util.NotifyTimeCounter;
import com.app.uwo.util.SoundPoolUtil;
import com.app.uwo.view.PopupSendGift;
import com.app.uwo.view.listener.SendGiftListener;
import com.app.uwo.widget.webview.WebForm;
import com.faceunity.nama.ui.BeautyControlView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IVideoView so VideoPresenter can report gift list, balance, appointment, ship and
 * failure results back here; view clicks are dispatched by id in onClick.
 */
public class OneToOneVideoActivity2 extends UBaseActivity implements IVideoView, View.OnClickListener {

    private static final int CHAT_FOR_ENTER_ROOM_FIRST = 10000;

    private static final int CHAT_FOR_NO_PLAY = 60;

    private final static int INTENT_FRORESULT_PAY_VIP = 0x58;

    // TRTC SDKAppID
    private static final int SDK_APP_ID = 0;
    /**
     * Static, so it outlives this activity instance; startAction sets it to true when the
     * invitation's p anchor type is 1, and no line of this class sets it back to false.
     */
    private static boolean isAnchorType = false;
    /**
     * Consumer of giftLink; startGiftLink creates and starts it, and stopGiftQueue stops it.
     */
    protected Thread giftThread;
    private ActivityOneToOneVideoBinding mDataBinding;
    /**
     * Call invitation taken from the intent. Its u fields describe the caller and its p fields the
     * invited user, so code that shows the other party reads p fields when mIsMeSend is true and u
     * fields otherwise.
     */
    private ReceiveMsgB mReceiveMsgB;
    /**
     * Id of the other party. It starts as the invitation's p, and onCreate replaces it with u when
     * this user was invited, so every outgoing message addresses the other side.
     */
    private int pid;
    private int uid;
    /**
     * The invitation's r value, echoed back in start-timer, gift and hang-up messages.
     */
    private String rid;
    private UserController controller;
    private ImagePresenter imagePresenter = new ImagePresenter(0);
    /**
     * True when the invitation's u equals the locally stored id, meaning this device started the
     * call.
     */
    private boolean mIsMeSend;
    private TXCloudVideoView pusher_tx_cloud_view_my;
    private TXCloudVideoView pusher_tx_cloud_view_other;
    /**
     * Set when this user taps cancel, so the HIDEVIDEOVIEW handler skips its busy toast for the
     * caller.
     */
    private boolean mIsCancle = false;
    private TRTCCloud mTRTCCloud;
    private TRTCCloudListener mTrtcCloudListener;
    /**
     * Room id carried by LOGINVIDEOSUCCESS and passed into the TRTC params.
     */
    private int mRoomId;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Local user id from SPManager; it is also the TRTC user id and the first part of the stream
     * id.
     */
    private int mySelfUid;
    private VideoPresenter presenter;
    /**
     * Ringing timer. Its callback changes the waiting hint and ends an unanswered invitation;
     * showConnect and onDestroy stop it.
     */
    private CommonTimer timer;
    private TestSendCustomCameraData mCustomCameraCapture;
    private TestRenderVideoFrame mCustomRender;
    /**
     * Remote renderers keyed by TRTC user id. An entry is added when that user's video becomes
     * available and removed when it goes away; onDestroy stops and clears the rest.
     */
    private HashMap<String, TestRenderVideoFrame> mCustomRemoteRenderMap;
    /**
     * Loop condition of the gift thread; it is volatile because stopGiftQueue clears it from the
     * main thread.
     */
    protected volatile boolean isRunning = true;
    /**
     * Marks a gift animation as in progress. The UI thread sets it, and the gift thread reads it
     * and clears it after a timeout.
     */
    private volatile boolean isPlaying = false;
    /**
     * FIFO of gifts waiting to be animated. It is created in initView, and both producer and
     * consumer synchronize on it.
     */
    protected LinkedList<ChatGiftInfoB> giftLink = null;
    private PopupSendGift popupRoomGift;
    private List<LiveGiftInfoB> mAllGiftList = new ArrayList<>();
    private GiftAnimatorController giftAnimatorController;
    private FloatVideoWindowService service1;
    private boolean mServiceBound = false;
    /**
     * Time in milliseconds when the gift thread last took a gift, used to keep at least 3000 ms
     * between gifts.
     */
    private long first_time = 0;
    private HomeWatcher mHomeWatcher;
    /**
     * Makes the ringing timeout branch in iniTimer run only once.
     */
    private boolean isAppointment = false;
    /**
     * Tag from STARTVIDEOTIME, returned to the server with start-timer and jthidevideoview
     * messages.
     */
    private String tag;
    /**
     * Stays false for the first 2000 ms after initView; cancle, close and onBackPressed do nothing
     * until handler sets it.
     */
    private boolean isClose = false;
    /**
     * Local user's profile, read when the instance is constructed. Its sex code decides whether
     * the camera starts sending or starts muted.
     */
    private UserSimpleB m_userSimpleB = UserController.getInstance().getCurrentLocalUser();
    /**
     * Last remote video state reported by TRTC. startVideoService and onRestart use it together
     * with mPlayUserId to move the remote stream to and from the floating window.
     */
    private boolean mAvailable;
    private String mPlayUserId;
    private TXVodPlayer mVodPlayer;
    /**
     * Receives the FloatVideoWindowService instance once startVideoService binds it; onRestart
     * unbinds through this same connection.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            service1 = ((FloatVideoWindowService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Opens the call screen with the invitation under "user", then sets the static isAnchorType
     * when the invitation's p anchor type is 1.
     */
    public static void startAction(Context context, ReceiveMsgB receiveMsgB) {
        Intent intent = new Intent(context, OneToOneVideoActivity2.class);
        intent.putExtra("user", receiveMsgB);
        context.startActivity(intent);
        if (receiveMsgB.getP_anchor_type() == 1) {
            isAnchorType = true;
        }
    }

    /**
     * Opens the screen in a new task without putting any invitation extra on the intent.
     */
    public static void startActionWithFlag(Context context) {
        Intent intent = new Intent(context, OneToOneVideoActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like startAction, but usable from a non-activity context: the screen opens in a new task,
     * stays out of recent apps, and isAnchorType is left as it is.
     */
    public static void startActionWithFlagAndParmter(Context context, ReceiveMsgB receiveMsgB) {
        Intent intent = new Intent(context, OneToOneVideoActivity2.class);
        intent.putExtra("user", receiveMsgB);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Main-thread handler for m_timer. Each what 0 resends the start-timer message with the
     * current tag; only the invited side schedules these.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    /* 发送开始计时 */
                    controller.sendStartTimerMsg(mySelfUid, pid + "", rid, tag);
                    break;
            }

        }
    };

    @Override
    protected void initData() {
        // Requests the gift list, whose result arrives in getAllGiftListSucc, then fills the
        // ringing screen from the invitation.
        presenter.loadGiftList();
        getUserDataSuccess();
    }

    @Override
    protected void initListener() {
        // Tapping the small local view makes it full screen and turns the remote view into the 80
        // by 120 dp thumbnail. The thumbnail is brought to the front before the other view grows,
        // so it stays drawn on top, and the clickable flags leave only the thumbnail tappable.
        mDataBinding.floatViewMine.setFloatOnClickListener(() -> {
            mDataBinding.floatViewMine.setClickable(false);
            mDataBinding.floatViewOther.setClickable(true);
            mDataBinding.floatViewOther.setBig(false);
            mDataBinding.floatViewMine.setSmall(false);
            setVideoSize(mDataBinding.floatViewOther, false);
            mDataBinding.videoContainer.bringChildToFront(mDataBinding.floatViewOther);
            setVideoSize(mDataBinding.floatViewMine, true);
        });
        // Reverse swap: the remote view fills the screen and the local view becomes the tappable
        // thumbnail.
        mDataBinding.floatViewOther.setFloatOnClickListener(() -> {
            mDataBinding.floatViewMine.setClickable(true);
            mDataBinding.floatViewOther.setClickable(false);
            mDataBinding.floatViewOther.setBig(true);
            mDataBinding.floatViewMine.setSmall(true);
            setVideoSize(mDataBinding.floatViewMine, false);
            mDataBinding.videoContainer.bringChildToFront(mDataBinding.floatViewMine);
            setVideoSize(mDataBinding.floatViewOther, true);
        });
    }

    @Override
    protected void initView() {
        // Logs into the video channel. The server answers with LOGINVIDEOSUCCESS, whose room id
        // starts the TRTC setup in onMainThread.
        controller.videoLogin(mySelfUid, String.valueOf(pid));
        giftAnimatorController = new GiftAnimatorController(this);
        // Created before startGiftLink, so the thread and the subscriber share one list.
        giftLink = new LinkedList<>();
        iniTimer();
        // Both video containers exist before any TRTC room does; the custom renderers attach
        // TextureViews to them later.
        pusher_tx_cloud_view_my = new TXCloudVideoView(this);
        pusher_tx_cloud_view_other = new TXCloudVideoView(this);
        showWait();
        startGiftLink();
        // Sets isClose after 2000 ms through handler.
        handler.sendEmptyMessageDelayed(1, 2000);
        // A home press sets returnVideoActivity and stops sending local video, unless the content
        // was flagged through ChatYellowP; onRestart undoes this.
        mHomeWatcher = new HomeWatcher(this);
        // 设置监听
        mHomeWatcher.setListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                RuntimeData.getInstance();
                RuntimeData.returnVideoActivity = true;
                RuntimeData.getInstance();
                if (!RuntimeData.returnVideoYellowActivity && mTRTCCloud != null) {
                    mTRTCCloud.muteLocalVideo(true);
                }
            }

            @Override
            public void onRecentAppsPressed() {
            }
        });
// 开始监听
        mHomeWatcher.startWatch();
        // Each gift sent from the popup becomes a say message with typ "5". The gift is stamped
        // with the other party's nickname and the local user's nick, icon and vip code.
        popupRoomGift = new PopupSendGift(this, new SendGiftListener() {
            @Override
            public void clickSendGift(LiveGiftInfoB giftInfoB, int giftNum) {
                SendMsgB chatMsg = new SendMsgB();
                chatMsg.setType("say");
                chatMsg.setTyp("5");
                chatMsg.setRid(rid);
                chatMsg.setPid(pid + "");
                chatMsg.setMsg("");
                giftInfoB.setP_nick(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick());
                giftInfoB.setU_nick(m_userSimpleB.getU_nick());
                giftInfoB.setU_icon(m_userSimpleB.getU_icon());
                giftInfoB.setU_vip(m_userSimpleB.getVip_code());
                chatMsg.setGiftInfoB(giftInfoB);
                UserController.getInstance().sendChatMessage(chatMsg);
            }

            @Override
            public boolean jumpToPay() {
                if (checkOverlaysPermission()) {
                    if (!VideoConstents.isShowFloatWindow) {
                        startVideoService();
                    }
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so back does not close the activity by itself. While connected it
        // moves the call to a floating window; while ringing it cancels the invitation.
        if (isClose) {
            if (mDataBinding.layoutConnected.getVisibility() == View.VISIBLE) {
                if (checkOverlaysPermission()) {
                    if (!VideoConstents.isShowFloatWindow) {
                        startVideoService();
                    }
                }
            } else {
                cancle();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps before any branch runs.
        if (BaseUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivCancle:
                // Cancel while ringing. When the other party's anchor type is 1, the app's auto
                // send is scheduled first; the refusal is sent only after isClose is set.
                if ((mIsMeSend ? mReceiveMsgB.getP_anchor_type() : mReceiveMsgB.getU_anchor_type()) == 1) {
                    BaseApplication.getInstance().scheduleAutoSend();
                }
                mIsCancle = true;
                cancle();
                break;
            case R.id.ivVideoClose:
                close();
                break;
            case R.id.ll_switch:
                // Uses mCustomCameraCapture, which exists only after initTRTCSDK has run.
                mCustomCameraCapture.changeCamera();
                break;
            case R.id.btn_open:
                // Camera on starts capture and the local render, unmutes outgoing video and hides
                // the local placeholder; btn_close does the reverse.
                startCustomLocalPreview(true);
                showView(mDataBinding.btnClose);
                hideView(mDataBinding.btnOpen);
                setMuteLocalVideo(false);
                mDataBinding.floatViewMine.setIvVisible(false);
                break;
            case R.id.btn_close:
                startCustomLocalPreview(false);
                showView(mDataBinding.btnOpen);
                hideView(mDataBinding.btnClose);
                setMuteLocalVideo(true);
                mDataBinding.floatViewMine.setIvVisible(true);
                break;
            case R.id.ivOk:
                // When the other party has sex code 1 and anchor type 1, the call is not accepted.
                // A dialog offers the VIP payment page, and both of its buttons end the invitation
                // through cancle.
                if ((mIsMeSend ? mReceiveMsgB.getP_sex() : mReceiveMsgB.getU_sex()) == 1) {
                    if ((mIsMeSend ? mReceiveMsgB.getP_anchor_type() : mReceiveMsgB.getU_anchor_type()) == 1) {
                        /* 该小伙子是主播 */
                        UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "无法接通，去升级VIP~", "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {

                            @Override
                            public void sureClick() {
                                WebForm webForm = new WebForm();
                                // Payment URL is payUrl plus the stored user id and buy_vip=1.
                                webForm.setUrl(APIDefineConst.payUrl + "?u_id=" + SPManager.getInstance().getId() + "&buy_vip=1");
                                webForm.setTitle("充值");
                                Intent intent = new Intent(OneToOneVideoActivity2.this, WebPayActivity.class);
                                intent.putExtra("param", webForm);
                                intent.putExtra("isChatIntent", true);
                                startActivity(intent);
                                cancle();
                            }


                            @Override
                            public void cancleClick() {
                                cancle();
                            }
                        });
                        return;
                    }
                }
                // Only the invited side accepts here. It enters the room, makes the local view the
                // thumbnail, attaches both containers, asks the server to start call time and
                // switches to the connected UI. The caller reaches that UI on STARTVIDEOTIME
                // instead.
                if (!mIsMeSend) {
                    enterRoom();
                    setVideoSize(mDataBinding.floatViewMine, false);
                    mDataBinding.floatViewMine.bringToFront();
                    mDataBinding.floatViewMine.setSmallVideoView(pusher_tx_cloud_view_my);
                    mDataBinding.floatViewOther.setSmallVideoView(pusher_tx_cloud_view_other);
                    controller.startVideoTime(mySelfUid + "", pid + "");
                    showConnect();
                }
                break;
            case R.id.btnCommit:
                // btnCommit shows the placeholder image on both views; btnCommit1 hides both.
                mDataBinding.floatViewOther.setIvVisible(true);
                mDataBinding.floatViewMine.setIvVisible(true);
                break;
            case R.id.btnCommit1:
                mDataBinding.floatViewOther.setIvVisible(false);
                mDataBinding.floatViewMine.setIvVisible(false);
                break;
            case R.id.iv_video_scaling:
                scanVideoView();
                break;
            case R.id.ll_send_gift:
                // Opening the gift popup also reloads the balance, which arrives in dataSuccess.
                popupRoomGift.showOrHide(v);
                presenter.loadBalance();
                break;
            case R.id.llBeauConfig:
                // The beauty panel and the bottom bar swap places, so only one of them is visible
                // at a time.
                if (mDataBinding.beautyPanel.isShown()){
                    hideView(mDataBinding.beautyPanel);
                    showView(mDataBinding.layoutBottomBar);
                }else {
                    showView(mDataBinding.beautyPanel);
                    hideView(mDataBinding.layoutBottomBar);
                }
                break;
            case R.id.rl_video_parent:
                // Tapping the video background closes the beauty panel and brings the bottom bar
                // back.
                hideView(mDataBinding.beautyPanel);
                showView(mDataBinding.layoutBottomBar);
                break;
        }
    }

    @Override
    protected Presenter getPresenter() {
        // Creates the VideoPresenter on the first call and returns that same instance afterwards;
        // initData and the click handlers use the field directly.
        if (presenter == null) {
            presenter = new VideoPresenter(this);
        }
        return presenter;
    }

    public void getUserDataSuccess() {
        // Fills the ringing screen with the other party's data and does nothing when there is no
        // invitation.
        if (mReceiveMsgB != null) {
            if (!BaseUtils.isEmpty(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick())) {
                mDataBinding.tvNick.setText(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick());
                mDataBinding.tvNickConnected.setText(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick());
            }
            if (!BaseUtils.isEmpty(mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon())) {
                imagePresenter.displayImage(true, mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon(), mDataBinding.ivAvatar, R.drawable.avatar_default_round);
                // Paths without an http or https scheme get the header image base prefixed, with a
                // slash added if missing: both "a/1.png" and "/a/1.png" become base + "/a/1.png".
                String iconUrl = mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon();
                if (!iconUrl.contains("https://") && !(mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon()).contains("http://")) {
                    if (iconUrl.startsWith("/")) {
                        iconUrl = APIDefineConst.currentHeaderImageUrl + iconUrl;
                    } else {
                        iconUrl = APIDefineConst.currentHeaderImageUrl + "/" + iconUrl;
                    }
                }
                // The loaded bitmap becomes both the blurred background and the remote view's
                // placeholder; exceptions in this callback are printed and ignored.
                imagePresenter.loadBitmapAsync(iconUrl, new RequestDataCallback<Bitmap>() {
                    @Override
                    public void dataCallback(Bitmap obj) {
                        try {
                            mDataBinding.ivBlurBg.setImageBitmap(BaseUtils.blurBitmap(OneToOneVideoActivity2.this, obj, 1.0f));
                            mDataBinding.floatViewOther.setIvBg(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            AddVipImgUtils.setVipBadge(mDataBinding.ivVip, mIsMeSend ? mReceiveMsgB.getP_vip() : mReceiveMsgB.getU_vip());
            String likeTag = mIsMeSend ? mReceiveMsgB.getP_like_tag() : mReceiveMsgB.getU_like_tag();
            if (!BaseUtils.isEmpty(likeTag)) {
                // Spaces are removed before splitting, and at most the first three entries are
                // shown, each only if non-empty. For example, "a, b,,c" becomes a, b, "" and c:
                // tag1 is a, tag2 is b, tag3 stays hidden, and c is never shown.
                List<String> tags = Arrays.asList(likeTag.replace(" ", "").split(","));
                if (tags.size() > 0) {
                    // 最多显示前三个标签
                    for (int i = 0; i < tags.size(); i++) {
                        if (i == 0) {
                            if (!BaseUtils.isEmpty(tags.get(0))) {
                                mDataBinding.tvTag1.setText(tags.get(0));
                                showView(mDataBinding.tvTag1);
                            }
                        } else if (i == 1) {
                            if (!BaseUtils.isEmpty(tags.get(1))) {
                                mDataBinding.tvTag2.setText(tags.get(1));
                                showView(mDataBinding.tvTag2);
                            }
                        } else if (i == 2 && !BaseUtils.isEmpty(tags.get(2))) {
                            mDataBinding.tvTag3.setText(tags.get(2));
                            showView(mDataBinding.tvTag3);
                        }
                    }
                }
            }
            // When the other party has an intro video, it plays muted and looping in place of the
            // cover. Its URL is currentImageUrl + path + currentVideoMoreUrl; showConnect and
            // onDestroy stop it.
            if (!BaseUtils.isEmpty(mIsMeSend ? mReceiveMsgB.getP_video() : mReceiveMsgB.getU_video())) {
                hideView(mDataBinding.ivCover);
                showView(mDataBinding.videoPlayerView);
                mVodPlayer = new TXVodPlayer(getActivity());
                mVodPlayer.setConfig(RuntimeData.getInstance().getTXVodPlaySetting());
                mVodPlayer.setPlayerView(mDataBinding.videoPlayerView);
                mVodPlayer.setLoop(true);
                mVodPlayer.setRenderMode(0);
                mVodPlayer.setVodListener(new ITXVodPlayListener() {
                    @Override
                    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                        // Mute is applied again on every player event.
                        player.setMute(true);
                    }

                    @Override
                    public void onNetStatus(TXVodPlayer player, Bundle status) {

                    }
                });
                mVodPlayer.startPlay(APIDefineConst.currentImageUrl + (mIsMeSend ? mReceiveMsgB.getP_video() : mReceiveMsgB.getU_video()) + APIDefineConst.currentVideoMoreUrl);
            } else {
                // Without a video, the avatar is shown as the cover.
                showView(mDataBinding.ivCover);
                hideView(mDataBinding.videoPlayerView);
                if (!BaseUtils.isEmpty(mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon())) {
                    imagePresenter.displayImage(true, mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon(), mDataBinding.ivCover, R.drawable.avatar_default_round);
                }
            }
            List<String> tips = new ArrayList<>();
            tips.add("绿色交友 人人有责");
            tips.add("禁止涉黄涉毒涉政以及不文明行为");
            mDataBinding.tipsMarqueeView.setList(tips);
            mDataBinding.tipsMarqueeView.startScroll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on and lets the call show over the lock screen, turning the screen on
        // when it opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_one_to_one_video);
        controller = UserController.getInstance();
        // Ids are read first because mIsMeSend and pid, used by everything after, depend on them.
        mReceiveMsgB = (ReceiveMsgB) getIntent().getSerializableExtra("user");
        uid = mReceiveMsgB.getU();
        pid = mReceiveMsgB.getP();
        rid = mReceiveMsgB.getR();
        mySelfUid = SPManager.getInstance().getInt("id");
        mIsMeSend = uid == mySelfUid;
        /* 如果不是自己发出的 */
        if (!mIsMeSend) {
            // From here on pid holds the other party's id on both sides.
            pid = uid;
        } else {
            // The caller side records a user_video analytics event with the local id.
            Map<String, Object> params = new HashMap<>();
            params.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(this, "user_video", params);
        }
        // The local avatar URL is normalized the same way as the other party's icon, and the
        // bitmap becomes the local view's placeholder.
        String url = m_userSimpleB.getU_icon();
        if (!url.contains("https://") && !m_userSimpleB.getU_icon().contains("http://")) {
            if (url.startsWith("/")) {
                url = APIDefineConst.currentHeaderImageUrl + url;
            } else {
                url = APIDefineConst.currentHeaderImageUrl + "/" + url;
            }
        }
        imagePresenter.loadBitmapAsync(url, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap obj) {
                try {
                    mDataBinding.floatViewMine.setIvBg(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs last, so all fields above are assigned before any work it triggers.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Calls UserController login, resets volume and living state, stops sounds and clears
        // returnVideoActivity, all before super.onDestroy. After that, gifts, TRTC, renderers, the
        // home watcher, timers and the intro player are torn down. exitRoom runs before the
        // listener is removed and the shared TRTC instance is destroyed.
        UserController.getInstance().login();
        RuntimeData.getInstance().setVolume(0.1f);
        UserController.getInstance().setLiving(false);
        SoundPoolUtil.getInstance().stopSound();
        RuntimeData.getInstance();
        RuntimeData.returnVideoActivity = false;
        super.onDestroy();
        stopGiftQueue();
        if (giftAnimatorController != null) {
            giftAnimatorController.cancelAnimations();
        }
        if (mTRTCCloud != null) {
            exitRoom();
            mTRTCCloud.setListener(null);
        }
        TRTCCloud.destroySharedInstance();
        if (mCustomRemoteRenderMap != null) {
            Collection<TestRenderVideoFrame> collection = mCustomRemoteRenderMap.values();
            for (TestRenderVideoFrame render : collection) {
                if (render != null) {
                    render.stop();
                }
            }
            mCustomRemoteRenderMap.clear();
        }
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }

        if (timer != null) {
            timer.stop();
        }
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true);
            mDataBinding.videoPlayerView.onDestroy();
        }
        if (m_timer != null) {
            m_timer.cancel();
            m_timer = null;
        }


    }


    /**
     * Handles server messages by their type string; types not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ReceiveMsgB receiveMsgB) {
        if (receiveMsgB != null) {
            if (receiveMsgB.getT().equals("LOGINVIDEOSUCCESS")) {
                // The room id is stored before initTRTCSDK, which builds the TRTC params from it.
                mRoomId = receiveMsgB.getRoomId();
                initTRTCSDK();
            } else if (receiveMsgB.getT().equals("STARTVIDEOTIME")) {
                // The tag is kept for both branches, since later start-timer and hang-up messages
                // carry it.
                tag = receiveMsgB.getTag();
                // With is_money 0 the call ends at once. A local user with identity "1" sees a
                // toast about the other side's balance; anyone else gets ShowUserNoUBDialogEvent
                // posted and a note written to the SD card before finish.
                if (receiveMsgB.getIs_money() == 0) {
                    //金币不够
                    if (m_userSimpleB.getU_identity().equals("1")) {
                        mDataBinding.tvRemainTimeTitle.setText("对方视频通话剩余时间");
                        showToastThis("对方余额不足，请提醒他充值");
                        finish();
                    } else {
                        mDataBinding.tvRemainTimeTitle.setText("当前视频通话剩余时间");
                        EventBus.getDefault().post(new ShowUserNoUBDialogEvent());
                        CrashHandler.exportMsgToSDCard(this, "OneToOneVideoActivity.class", "close video on line 1182");
                        finish();
                    }
                }else {
                    // The caller only switches to the connected UI. The invited side sends
                    // start-timer now and resends it every 10000 ms.
                    if (mIsMeSend) {
                        setVideoSize(mDataBinding.floatViewMine, false);
                        mDataBinding.floatViewMine.setSmallVideoView(pusher_tx_cloud_view_my);
                        mDataBinding.floatViewOther.setSmallVideoView(pusher_tx_cloud_view_other);
                        showConnect();
                    } else {
                        controller.sendStartTimerMsg(mySelfUid, pid + "", rid, tag);
                        m_timer = new Timer();
                        // The TimerTask runs on the Timer's own thread, so it posts what 0 to
                        // mHandler, and the send happens on the main thread.
                        m_timer.schedule( new TimerTask (){
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        }, 0, 10000 );
                    }
                }
            } else if (receiveMsgB.getT().equals("kb_time")) {


                // Remaining time of 120 or less shows a countdown: n_time 90 starts a 90000 ms
                // counter ticking every 1000 ms. Larger values hide the panel and set progress to
                // 120. Each such message starts a new counter.
                if (receiveMsgB.getN_time() <= 120) {
                    showView(mDataBinding.layoutRemainTime);
                    NotifyTimeCounter counter = new NotifyTimeCounter(this, mDataBinding.tvRemainTime, mDataBinding.progressRemainTime, receiveMsgB.getN_time() * 1000, 1000);
                    counter.start();
                } else {
                    hideView(mDataBinding.layoutRemainTime);
                    mDataBinding.progressRemainTime.setProgress(120);
                }
                // On the caller side the camera button is hidden for sex code 0 and shown
                // otherwise.
                if (mIsMeSend) {
                    mDataBinding.btnOpen.setVisibility(m_userSimpleB.getU_sex() == 0 ? View.GONE : View.VISIBLE);
                }
            } else if (receiveMsgB.getT().equals("HIDEVIDEOVIEW")) {
                try {
                    // If the other party has sex code 1, the caller gets a busy toast unless they
                    // cancelled, and the screen closes after 1000 ms. Otherwise the caller sees a
                    // busy dialog with an appointment option, and the invited side just finishes.
                    if ((mIsMeSend ? mReceiveMsgB.getP_sex() : mReceiveMsgB.getU_sex()) == 1) {
                        if (mIsMeSend && !mIsCancle) {
                            showToast("用户忙碌中。。。");
                        }
                        new Handler().postDelayed(() -> finish(), 1000);
                    } else {
                        if (mIsMeSend) {
                            UDialogManager.getInstance().showCommonDialog(this, "主播忙碌中", "可以去预约主播哟", "取消", "预约", new UDialogManager.EventListener() {
                                @Override
                                public void sureListener() {
                                    // Books whichever of the message's two ids is not the local
                                    // user.
                                    if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                                        presenter.appointmentUser(String.valueOf(receiveMsgB.getP()));
                                    } else {
                                        presenter.appointmentUser(String.valueOf(receiveMsgB.getU()));
                                    }
                                }

                                @Override
                                public void cancleListener() {
                                    finish();
                                }

                                @Override
                                public void customListener(Object obj) {

                                }
                            });
                        } else {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the hang-up still closes the screen.
                    finish();
                }
            } else if (receiveMsgB.getT().equals("JTHIDEVIDEOVIEW")) {
                // JTHIDEVIDEOVIEW always finishes, without a dialog.
                finish();
            }
        }
    }

    /**
     * Adds each gift under the list lock; the gift thread removes them in arrival order. Null
     * messages or null gift payloads are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(GiftReceiveMsgB giftMsg) {
        if (!BaseUtils.isNull(giftMsg) && !BaseUtils.isNull(giftMsg.getM())) {
            synchronized (giftLink) {
                giftLink.add(giftMsg.getM());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ShowLivingFloatEvent event) {
        // Moves the call to the floating window without checking overlay permission here.
        startVideoService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ChatYellowP chatYellowP) {
        // On YELLOW, sends yellow_msg to the other party, mutes local video and hides the video
        // content. It also sets returnVideoYellowActivity, so the home and restart handlers leave
        // the camera muted. The toast shows f for every ChatYellowP type.
        if (chatYellowP.getT().equals("YELLOW")) {
            SendMsgB chatMsg = new SendMsgB();
            chatMsg.setType("yellow_msg");
            chatMsg.setPid(pid + "");
            UserController.getInstance().sendChatMessage(chatMsg);
            setMuteLocalVideo(true);
            RuntimeData.getInstance();
            RuntimeData.returnVideoYellowActivity = true;
            mDataBinding.layoutVideoContent.setVisibility(View.GONE);
        }
        showToast(chatYellowP.getF());
    }


    /**
     * Unlike jumpToPay and back, this starts the floating window even if one is already shown.
     */
    private void scanVideoView() {
        if (checkOverlaysPermission()) {
            startVideoService();
        }
    }

    /**
     * Opens the system details page for this app; used on the pre-M path, where overlay rights
     * cannot be requested directly.
     */
    private void jumpAppInfo() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Returns true when the app may draw overlays. On API 23 and above it uses canDrawOverlays;
     * below that it checks the app op through BaseUtils. When permission is missing, it shows a
     * dialog leading to the matching settings screen and returns false, so callers skip the
     * floating window.
     */
    public boolean checkOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "使用悬浮窗需要手动开启权限，是否前去开启？", "取消", "去开启", new UOperationAlertDialog.DialogCallBackImpl() {
                    @Override
                    public void sureClick() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });

                return false;
            } else {
                return true;
            }
        } else {
            //SDK在23以下，检查悬浮窗操作权限（op 24）
            if (!BaseUtils.isOpAllowed(this, 24)) {
                UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "使用悬浮窗需要手动开启权限，是否前去开启？", "取消", "去开启", new UOperationAlertDialog.DialogCallBackImpl() {
                    @Override
                    public void sureClick() {
                        jumpAppInfo();
                    }
                });
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Sends the hang-up with isRefuse 1 from the caller or 2 from the invited side, then finishes;
     * it does nothing before isClose is set.
     */
    private void cancle() {
        if (isClose) {
            sendHindView(mIsMeSend ? 1 : 2);
            finish();
        }
    }

    /**
     * Asks for confirmation, then exits the room and sends jthidevideoview, which also finishes.
     */
    private void close() {
        if (isClose) {
            UDialogManager.getInstance().showCommonDialog(this, "是否结束视频？", "确定结束本次一对一视频？", "取消", "确定结束", new UDialogManager.EventListener() {
                @Override
                public void sureListener() {
                    exitRoom();
                    sendJTHindView();
                }

                @Override
                public void cancleListener() {

                }

                @Override
                public void customListener(Object obj) {

                }
            });
        }
    }

    /**
     * Same result as the popup's jumpToPay: true, with the floating window started if needed, when
     * overlay permission is granted.
     */
    public boolean checkAppPer() {
        if (checkOverlaysPermission()) {
            if (!VideoConstents.isShowFloatWindow) {
                startVideoService();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the gift animation. isPlaying is cleared as soon as showGift returns, so the gift
     * thread's pacing then rests on its 3000 ms gap and two-view limit.
     */
    public void getGiftUserDataSuccess(ChatGiftInfoB gift) {
        if (mReceiveMsgB != null) {
            giftAnimatorController.showGift(mDataBinding.layoutGift, gift);
            isPlaying = false;
        }
    }

    /**
     * A result of 0 hides layoutShip; any other value shows it.
     */
    @Override
    public void shipSuccess(int o) {
        if (o == 0) {
            hideView(mDataBinding.layoutShip);
        } else {
            showView(mDataBinding.layoutShip);
        }
    }

    /**
     * The beauty panel drives the capture's FU renderer. This must run before enterRoom or
     * startCustomLocalPreview can start capture and the local renderer.
     */
    private void initCustomCapture() {
        mCustomCameraCapture = new TestSendCustomCameraData(this);
        BeautyControlView mBeautyControlView = findViewById(R.id.fuBeautyView);
        mBeautyControlView.setOnFaceUnityControlListener(mCustomCameraCapture.getFURenderer());
        mCustomRender = new TestRenderVideoFrame();
        mCustomRemoteRenderMap = new HashMap<>();
    }

    /**
     * The listener is built before it is attached. The encoder and QoS settings come from
     * VideoConfig, and custom capture is set up before any room entry.
     */
    private void initTRTCSDK() {
        initTRTCCloudListener();
        // Builds the user signature with VideoUtil from the local id.
        String userSig = VideoUtil.GenTLSSignature(mySelfUid + "", 604800L, null);
        mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, mySelfUid + "", userSig, mRoomId, "", "");
        // Stream id is mySelfUid, an underscore, then SDK_APP_ID.
        mTRTCParams.streamId = mySelfUid + "_" + SDK_APP_ID;
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTrtcCloudListener);
        mTRTCCloud.enableCustomVideoCapture(true);
        mTRTCCloud.setSystemVolumeType(0);
        VideoConfig videoConfig = new VideoConfig();
        setBigSteam(videoConfig);
        setQosParam(videoConfig);
        initCustomCapture();
        // The caller enters the room as soon as setup finishes; the invited side enters when ivOk
        // is tapped.
        if (mIsMeSend) {
            enterRoom();
        }
    }

    private void initTRTCCloudListener() {
        mTrtcCloudListener = new TRTCCloudListener() {
            // Connection loss and reconnect attempts are only written to the SD card log; errors
            // also end the call.
            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity2.this, "OneToOneVideoActivity.class", "onConnectionLost");
            }

            @Override
            public void onEnterRoom(long l) {
                super.onEnterRoom(l);
                MLog.log("CloudListener", "onEnterRoom" + l);
            }

            @Override
            public void onError(int i, String s, Bundle bundle) {
                super.onError(i, s, bundle);
                MLog.log("CloudListener", "onError" + s + i);
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity2.this, "OneToOneVideoActivity.class", "CloudListener_onError_" + s + i);
                // sendJTHindView tells the other party the call ended and finishes this screen.
                sendJTHindView();
            }

            @Override
            public void onExitRoom(int i) {
                super.onExitRoom(i);
                MLog.log("CloudListener", "onExitRoom" + i);
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                MLog.log("CloudListener", "onNetworkQuality");
            }

            @Override
            public void onRemoteUserEnterRoom(String s) {
                MLog.log("CloudListener", "onRemoteUserEnterRoom" + s);
                super.onRemoteUserEnterRoom(s);
            }

            // Colors the signal by the first local stream's bitrate. For example, 900 is not above
            // 1200 but is above 720, so icon 3 and the B8860B color are used; 720 or less gets
            // icon 1 and red.
            @Override
            public void onStatistics(TRTCStatistics trtcStatistics) {
                super.onStatistics(trtcStatistics);
                if (trtcStatistics.localArray.get(0).videoBitrate > 1200) {
                    mDataBinding.ivSignal.setBackgroundResource(R.mipmap.icon_chat_video_2);
                    mDataBinding.tvBitrate.setTextColor(getResources().getColor(R.color.color_7CCD7C));
                } else if (trtcStatistics.localArray.get(0).videoBitrate > 720) {
                    mDataBinding.ivSignal.setBackgroundResource(R.mipmap.icon_chat_video_3);
                    mDataBinding.tvBitrate.setTextColor(getResources().getColor(R.color.color_B8860B));
                } else {
                    mDataBinding.ivSignal.setBackgroundResource(R.mipmap.icon_chat_video_1);
                    mDataBinding.tvBitrate.setTextColor(getResources().getColor(R.color.color_B22222));
                }
                mDataBinding.tvBitrate.setText(trtcStatistics.localArray.get(0).videoBitrate + "kb");
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity2.this, "OneToOneVideoActivity.class", "onTryToReconnect");
            }

            // Records the remote user and state for the floating window, creates or removes that
            // user's renderer, and shows the placeholder while no video is available.
            @Override
            public void onUserVideoAvailable(String s, boolean b) {
                super.onUserVideoAvailable(s, b);
                mPlayUserId = s;
                mAvailable = b;
                startCustomRender(s, b);
                mDataBinding.floatViewOther.setIvVisible(!b);
            }
        };
    }

    /**
     * 进入房间
     */
    private void enterRoom() {
        // Capture and audio start before enterRoom. For sex code 0 the camera starts sending at
        // once; for sex code 1 it stays off, local video is muted and the local placeholder is
        // shown.
        mTRTCCloud.enableCustomVideoCapture(true);
        startCustomLocalPreview(m_userSimpleB.getU_sex() == 0);
        mTRTCCloud.setBeautyStyle(0, 5, 5, 5);
        mTRTCCloud.setLocalViewFillMode(0);
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        mTRTCCloud.setVideoEncoderMirror(true);
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // The remote placeholder is shown for sex code 0 and hidden otherwise.
        mDataBinding.floatViewOther.setIvVisible(m_userSimpleB.getU_sex() == 0);
        mDataBinding.floatViewMine.setIvVisible(m_userSimpleB.getU_sex() == 1);
        setMuteLocalVideo(m_userSimpleB.getU_sex() == 1);
    }

    /**
     * 退出房间
     */
    private void exitRoom() {
        // Stops capture and the local renderer before leaving, even when no TRTC instance exists.
        startCustomLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * Applies resolution, fps and bitrate from VideoConfig in portrait mode.
     */
    public void setBigSteam(VideoConfig videoConfig) {
        TRTCCloudDef.TRTCVideoEncParam bigVideoParam = new TRTCCloudDef.TRTCVideoEncParam();
        bigVideoParam.videoResolution = videoConfig.getVideoResolution();
        bigVideoParam.videoFps = videoConfig.getVideoFps();
        bigVideoParam.videoBitrate = videoConfig.getVideoBitrate();
        bigVideoParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(bigVideoParam);
    }

    /**
     * Applies the QoS control mode and preference from VideoConfig.
     */
    public void setQosParam(VideoConfig videoConfig) {
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = videoConfig.getQosMode();
        qosParam.preference = videoConfig.getQosPreference();
        mTRTCCloud.setNetworkQosParam(qosParam);
    }

    private void iniTimer() {
        // Only for a caller with sex code 1, the waiting hint changes at elapsed 8, 16 and 24.
        timer = new CommonTimer(this, (source, elapsed) -> {
            if (mIsMeSend && m_userSimpleB.getU_sex() == 1) {
                if (elapsed == 8) {
                    mDataBinding.tvWaitTip.setText("她在准备中，请等一等...");
                } else if (elapsed == 16) {
                    mDataBinding.tvWaitTip.setText("她可能在打扮，需要一点时间...");
                } else if (elapsed == 24) {
                    mDataBinding.tvWaitTip.setText("超过30秒不接，她将受到处罚...");
                }
            }
            // Timeout at elapsed 60, run once. The caller sends a refusal of 1. The invited side
            // finishes only when the caller's anchor type is 1, after scheduling the app's auto
            // send.
            if ((elapsed >= CHAT_FOR_NO_PLAY) && !isAppointment) {
                isAppointment = true;
                if (mIsMeSend) {
                    sendHindView(1);
                } else {
                    if (mReceiveMsgB.getU_anchor_type() == 1) {
                        BaseApplication.getInstance().scheduleAutoSend();
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Requires mTRTCCloud, which exists only after LOGINVIDEOSUCCESS.
     */
    private void setMuteLocalVideo(boolean b) {
        mTRTCCloud.muteLocalVideo(b);
    }

    /**
     * true makes the view fill and center in its parent; false makes it 80 by 120 dp, vertically
     * centered. Rules are added to the view's existing params.
     */
    private void setVideoSize(View videoView, boolean b) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = b ? ViewGroup.LayoutParams.MATCH_PARENT : BaseUtils.dpToPx(this, 80);
        params.height = b ? ViewGroup.LayoutParams.MATCH_PARENT : BaseUtils.dpToPx(this, 120);
        params.addRule(b ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_VERTICAL);
        videoView.setLayoutParams(params);
    }

    /* 显示视频的UI */
    private void showConnect() {
        // Stops the intro video and the ringing timer, then swaps the waiting layout for the call
        // layout and shows the other party's id.
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true);
            mDataBinding.videoPlayerView.onDestroy();
        }
        timer.stop();
        hideView(mDataBinding.layoutWaiting);
        showView(mDataBinding.layoutConnected);
        hideView(mDataBinding.ivBlurBg);
        if (!BaseUtils.isNull(mReceiveMsgB)) {
            mDataBinding.tvUserId.setText(new StringBuilder().append("ID:").append(mIsMeSend ? mReceiveMsgB.getP() : mReceiveMsgB.getU()).toString());
        }
        // The camera button is hidden for sex code 0 and shown otherwise.
        mDataBinding.btnOpen.setVisibility(m_userSimpleB.getU_sex() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 等待接听用户UI
     */
    private void showWait() {
        // Location is hidden for sex code 1; otherwise it shows the other party's city: the
        // caller's city when invited, the invitee's when calling.
        if (m_userSimpleB.getU_sex() == 1) {
            mDataBinding.tvLocation.setVisibility(View.GONE);
        } else {
            mDataBinding.tvLocation.setText(new StringBuilder().append("对方真实位置：").append(mIsMeSend ? mReceiveMsgB.getU_city() : mReceiveMsgB.getP_city()).toString());
        }
        showView(mDataBinding.layoutWaiting);
        hideView(mDataBinding.layoutConnected);
        // The invited side keeps the accept and decline actions; the caller sees only the sender
        // actions.
        if (!mIsMeSend) {
            mDataBinding.tvWaitTip.setText("对方正在邀请你视频…");
        } else {
            hideView(mDataBinding.layoutReceiverActions);
            showView(mDataBinding.layoutSenderActions);
            mDataBinding.tvWaitTip.setText("正在等待对方接受邀请…");
        }
        // 启动计时器
        timer.restart();
    }

    /**
     * When video becomes available, a new TextureView is added to the remote container, a frame
     * listener is registered with TRTC and kept in the map, and the remote view starts. When it
     * goes away, the stored listener is stopped and the view removed.
     */
    private void startCustomRender(String userId, boolean available) {
        if (pusher_tx_cloud_view_other == null) {
            return;
        }
        if (available) {
            //创建远端渲染 View
            TestRenderVideoFrame videoFrameListener = new TestRenderVideoFrame();
            TextureView renderView = new TextureView(this);
            pusher_tx_cloud_view_other.addVideoView(renderView);
            mTRTCCloud.setRemoteVideoRenderListener(userId, 1, 2, videoFrameListener);
            videoFrameListener.start(renderView);
            mCustomRemoteRenderMap.put(userId, videoFrameListener);
            mTRTCCloud.startRemoteView(userId, null);
        } else {
            //主动移除远端渲染监听
            TestRenderVideoFrame videoFrameListener = mCustomRemoteRenderMap.remove(userId);
            if (videoFrameListener != null) {
                videoFrameListener.stop();
            }
            //移除远端渲染 View
            if (pusher_tx_cloud_view_other != null) {
                pusher_tx_cloud_view_other.removeVideoView();
            }
            mTRTCCloud.stopRemoteSubStreamView(userId);
        }
    }

    /**
     * 开启自定义采集
     */
    private void startCustomLocalPreview(boolean customCaptureEnable) {
        // Each enable adds a new TextureView to the local container for the renderer; disable
        // stops capture and the renderer but leaves the views in place.
        if (customCaptureEnable) {
            TXCloudVideoView beautyView = pusher_tx_cloud_view_my;
            if (mCustomCameraCapture != null) {
                mCustomCameraCapture.start();
            }
            mTRTCCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
            if (mCustomRender != null) {
                TextureView renderView = new TextureView(this);
                beautyView.addVideoView(renderView);
                mCustomRender.start(renderView);
            }
        } else {
            if (mCustomCameraCapture != null) {
                mCustomCameraCapture.stop();
            }
            if (mCustomRender != null) {
                mCustomRender.stop();
            }
        }
    }

    public void startVideoService() {
        // Sends the activity to the back, and passes the TRTC instance through the static
        // VideoConstents field. It stops the remote view here and binds the service with the
        // remote user id, so the service can show that stream.
        moveTaskToBack(true);
        VideoConstents.mTRTCCloud = mTRTCCloud;
        mTRTCCloud.stopRemoteView(mPlayUserId);
        Intent intent = new Intent(this, FloatVideoWindowService.class);
        intent.putExtra("playId", mPlayUserId);
        mServiceBound = this.bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Long toast, centered, with a transparent frame and a styled message view.
     */
    private void showToastThis(String error) {
        Toast toast = Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 50, 50);
        toast.getView().setPadding(10, 10, 10, 10);
        toast.getView().setBackgroundColor(getResources().getColor(R.color.ip_transparent));
        TextView messageTextView = toast.getView().findViewById(android.R.id.message);
        messageTextView.setTextColor(getResources().getColor(R.color.color_fe8543));
        messageTextView.setBackgroundResource(R.drawable.shape_tost_bg);
        messageTextView.setTextSize(14);
        toast.show();
    }

    /**
     * Starts at most one live gift thread; a call while it is running returns at once.
     */
    protected void startGiftLink() {
        if (giftThread != null && giftThread.isAlive()) {
            return;
        }
        giftThread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        int sleepCount = 0;
                        while (isRunning) {
                            // While a gift counts as playing, the loop sleeps 666 ms per pass; the
                            // 23rd pass clears the flag, about 15.3 s after it was set.
                            if (isPlaying) {
                                /*约15秒不结束动画，下一个动画自动放*/
                                Thread.sleep(666);
                                sleepCount++;
                                if (sleepCount > 22) {
                                    isPlaying = false;
                                    sleepCount = 0;
                                }
                                continue;
                            }

                            // A gift is taken only when fewer than two gift views are on screen
                            // and more than 3000 ms have passed since the last one.
                            if (mDataBinding.layoutGift.getChildCount() < 2) {
                                long now = System.currentTimeMillis();
                                if (now - first_time > 3000) {
                                    first_time = now;
                                    if (giftLink != null && giftLink.size() > 0) {
                                        // giftLink is filled on the main thread by the
                                        // GiftReceiveMsgB subscriber and drained here on the gift
                                        // thread, and both sides lock on the list.
                                        final ChatGiftInfoB gift;
                                        synchronized (giftLink) {
                                            gift = giftLink.removeFirst();
                                        }
                                        // The flag is set and the animation started on the UI
                                        // thread, since views may only be touched there.
                                        runOnUiThread(() -> {
                                            isPlaying = true;
                                            getGiftUserDataSuccess(gift);
                                        });

                                    }
                                }
                            }

                        }
                        return;
                    } catch (Exception e) {
                        // Any exception, including an interrupt from stopGiftQueue during sleep,
                        // waits 200 ms and reruns the loop on the same thread; with isRunning
                        // false it then returns.
                        SystemClock.sleep(200);
                        run();
                        return;
                    }
                }
            }
        };
        giftThread.start();
    }

    /**
     * Clears the loop flag and interrupts a sleeping thread, so it exits on its next check.
     */
    protected void stopGiftQueue() {
        isRunning = false;
        if (giftThread != null && giftThread.isAlive()) {
            giftThread.interrupt();
        }
    }

    /**
     * Only the first list entry is read: is_a 0, 1 and 2 each get their own toast, and other
     * values none. The invitation is cancelled after any result.
     */
    @Override
    public void appointmentSuccess(AppointmentP appointmentP) {
        // 预约
        if (!BaseUtils.isNull(appointmentP) && !BaseUtils.isEmptyList(appointmentP.getList())) {
            if (appointmentP.getList().get(0).getIs_a() == 0) {
                showToastThis("预约失败");
            } else if (appointmentP.getList().get(0).getIs_a() == 1) {
                showToastThis("预约成功");
            } else if (appointmentP.getList().get(0).getIs_a() == 2) {
                showToastThis("余额不足");
            }

        }
        cancle();
    }

    /**
     * If the call was in the floating window, the remote stream returns to the local container
     * when available, and the service is unbound. The camera resumes only after a home press and
     * only when the content was not flagged through ChatYellowP.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mServiceBound) {
            if (mAvailable) {
                mTRTCCloud.startRemoteView(mPlayUserId, pusher_tx_cloud_view_other);
            }
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        RuntimeData.getInstance();
        if (RuntimeData.returnVideoActivity) {
            RuntimeData.getInstance();
            if (!RuntimeData.returnVideoYellowActivity) {
                RuntimeData.getInstance();
                RuntimeData.returnVideoActivity = false;
                if (mTRTCCloud != null) {
                    mTRTCCloud.muteLocalVideo(false);
                }
            }
        }
    }

    /**
     * Passes the first balance entry's u_num to the gift popup.
     */
    @Override
    public void dataSuccess(UserBalanceP userBalanceP) {
        if (!BaseUtils.isNull(userBalanceP) && !BaseUtils.isEmptyList(userBalanceP.getList())) {
            popupRoomGift.updataUB(userBalanceP.getList().get(0).getU_num());
        }
    }


    /**
     * Replaces the cached gift list in place and hands it to the popup.
     */
    @Override
    public void getAllGiftListSucc(List<LiveGiftInfoB> giftlist) {
        mAllGiftList.clear();
        mAllGiftList.addAll(giftlist);
        popupRoomGift.updataGiftListData(mAllGiftList);
    }

    /**
     * Receives the message delayed by 2000 ms from initView.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isClose = true;

        }
    };

    /**
     * An empty error shows the generic failure text, otherwise the server text; either way the
     * invitation is cancelled.
     */
    @Override
    public void requestDataFail(String error) {
        if(TextUtils.isEmpty(error)){
            showToast(R.string.error_request_fail);
        }else {
            showToastThis(error);
        }
        cancle();
    }

    /**
     * Refusal message: 1 is sent by the caller and the timeout path, 2 by the invited side.
     */
    private void sendHindView(int isRefuse) {
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("hidevideoview");
        sendMsgB.setRid(rid);
        sendMsgB.setPid(pid + "");
        sendMsgB.setIsRefuse(isRefuse);
        sendMsgB.setUid(mySelfUid);
        UserController.getInstance().sendChatMessage(sendMsgB);
    }

    /**
     * Hang-up message for a connected call, carrying the billing tag; this screen finishes right
     * after sending it.
     */
    private void sendJTHindView() {
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("jthidevideoview");
        sendMsgB.setPid(pid + "");
        sendMsgB.setRid(rid + "");
        sendMsgB.setUid(mySelfUid);
        sendMsgB.setTag(tag);
        UserController.getInstance().sendChatMessage(sendMsgB);
        finish();
    }

    /**
     * Repeats the start-timer message for the invited side; onDestroy cancels it and sets it to
     * null.
     */
    private Timer m_timer = null;
}
