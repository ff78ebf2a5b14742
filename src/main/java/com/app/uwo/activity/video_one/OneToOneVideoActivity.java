/*
 * Runs one side of a paid one-to-one video call, from the incoming or outgoing invite screen to
 * the connected call, and ends it when the server or either user hangs up. The invite arrives as a
 * ReceiveMsgB extra, and comparing its sender with the stored own id sets mIsMeSend; that flag
 * picks which invite fields describe the peer and which side enters the room first. onCreate asks
 * the server to log in to the video session, and the LOGINVIDEOSUCCESS socket event delivered
 * through EventBus supplies the room id and starts the TRTC setup. The caller enters the room at
 * once, and the callee enters when it taps ivOk. STARTVIDEOTIME, kb_time, HIDEVIDEOVIEW and
 * JTHIDEVIDEOVIEW then drive billing, low-balance warnings and teardown. Gifts from EventBus are
 * queued and paced onto the screen by a background thread, and the call can move into a
 * floating-window service and back.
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
import com.app.baseproduct.net.model.protocol.bean.AppointmentB;
import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.UserBalanceB;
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
 * As the IVideoView, it receives VideoPresenter's results (gift list, balance, appointment,
 * failures); getPresenter creates that presenter lazily. It also handles clicks for the bound
 * layout's buttons.
 */
public class OneToOneVideoActivity extends UBaseActivity implements IVideoView, View.OnClickListener {

    private ActivityOneToOneVideoBinding mDataBinding;
    /**
     * Invite taken from the "user" extra. mIsMeSend decides whether its P_ fields or its U_ fields
     * describe the peer.
     */
    private ReceiveMsgB mReceiveMsgB;
    private UserController controller;
    private UserSimpleB m_userSimpleB;
    private VideoPresenter presenter;
    private ImagePresenter imagePresenter = new ImagePresenter(0);

    /**
     * Own user id read from SPManager key "id". It is compared with the invite's sender and sent
     * in every call message.
     */
    private int mySelfUid;
    /**
     * Set when the user taps ivCancle, so a later HIDEVIDEOVIEW does not show the "busy" toast to
     * a caller who cancelled the call themselves.
     */
    private boolean mIsCancle = false;
    /**
     * Stays false until `handler` receives the message initView posts with a 2000 ms delay. Back,
     * cancel and the hang-up dialog do nothing before then.
     */
    private boolean isClose;
    /**
     * Latches the 60-second no-answer action in iniTimer so it runs at most once while the timer
     * keeps ticking.
     */
    private boolean isAppointment = false;
    private HomeWatcher mHomeWatcher;
    /**
     * Static, so every instance shares it. Only startAction sets it, and only to true.
     */
    private static boolean isAnchorType;

    private static final int CHAT_FOR_ENTER_ROOM_FIRST = 10000;
    /**
     * Seconds of waiting after which iniTimer treats the call as unanswered.
     */
    private static final int CHAT_FOR_NO_PLAY = 60;
    /**
     * Room number from LOGINVIDEOSUCCESS. It becomes the roomId in mTRTCParams.
     */
    private int mRoomId;
    /**
     * True when the local user started the call. The caller enters the room on login, and the
     * callee enters on ivOk.
     */
    private boolean mIsMeSend;
    /**
     * TRTC user id of the last stream reported by onUserVideoAvailable. It is used to hand the
     * remote view to the float window and take it back.
     */
    private String mPlayUserId;

    /**
     * 对方视频流
     */
    private TXCloudVideoView pusher_tx_cloud_view_other;
    /**
     * 自己视频流
     */
    private TXCloudVideoView pusher_tx_cloud_view_my;
    /**
     * Feeds camera frames into TRTC's custom capture. It also supplies the FURenderer that the
     * beauty panel controls.
     */
    private TestSendCustomCameraData customCameraCapture;
    /**
     * Renderer per remote user id, so that a video-off event or onDestroy can stop the matching
     * renderer.
     */
    private HashMap<String, TestRenderVideoFrame> customRemoteRenderMap;
    /**
     * Timer for the waiting phase. showWait restarts it, and showConnect and onDestroy stop it.
     */
    private CommonTimer timer;

    /**
     * Local preview renderer, registered through setLocalVideoRenderListener in
     * startCustomLocalPreview.
     */
    private TestRenderVideoFrame customRender;
    private TRTCCloudListener mTrtcCloudListener;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Always the peer's id after onCreate. It starts as the invite's P and is replaced by the
     * sender U when the peer sent the invite.
     */
    private int pid;
    private int uid;
    /**
     * Room or record id from the invite. It is echoed in hang-up, refuse, heartbeat and gift
     * messages.
     */
    private String rid;
    /**
     * Token from STARTVIDEOTIME. It is sent with every billing heartbeat and with the hang-up
     * message.
     */
    private String tag;
    /**
     * Last availability reported for the remote video. onRestart re-attaches the remote view only
     * when it is true.
     */
    private boolean mAvailable;
    private TRTCCloud mTRTCCloud;
    /**
     * Plays the peer's intro video, looped and muted, behind the invite screen. showConnect and
     * onDestroy stop it.
     */
    private TXVodPlayer mVodPlayer;
    /**
     * Float window service instance, set when the binding connects.
     */
    private FloatVideoWindowService service1;
    private PopupSendGift popupRoomGift;

    private static final int INTENT_FRORESULT_PAY_VIP = 88;
    // 礼物动画控制器
    private GiftAnimatorController giftAnimatorController;
    protected Thread giftThread;
    /**
     * Cleared by stopGiftQueue to end the gift loop. It is volatile because the main thread writes
     * it and the gift thread reads it.
     */
    protected volatile boolean isRunning = true;
    /**
     * Tells the gift thread to wait. While it stays true, the thread sleeps 666 ms per pass and
     * forces it false after 23 passes, about 15.3 s.
     */
    private volatile boolean isPlaying = false;
    /**
     * FIFO of received gifts. The EventBus handler on the main thread and the gift thread both
     * lock on this list.
     */
    protected LinkedList<ChatGiftInfoB> giftLink = null;
    private List<LiveGiftInfoB> mAllGiftList = new ArrayList<>();

    /**
     * Starts the call screen with the invite in the "user" extra, the key onCreate reads. It marks
     * the static anchor flag when the invite's P_anchor_type is 1.
     */
    public static void startAction(Context context, ReceiveMsgB msg) {
        Intent intent = new Intent(context, OneToOneVideoActivity.class);
        intent.putExtra("user", msg);
        context.startActivity(intent);
        if (msg.getP_anchor_type() == 1) {//当对方是主播时
            isAnchorType = true;
        }
    }

    /**
     * NEW_TASK lets a non-Activity context, such as a service, start the screen. No invite extra
     * is attached.
     */
    public static void startActionWithFlag(Context context) {
        Intent intent = new Intent(context, OneToOneVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as startAction, but it can start from a non-Activity context and keeps the call screen
     * out of the recent-apps list.
     */
    public static void startActionWithFlagAndParmter(Context context, ReceiveMsgB msg) {
        Intent intent = new Intent(context, OneToOneVideoActivity.class);
        intent.putExtra("user", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets an incoming call wake the device and show over the lock screen, and keeps the
        // display on for the whole call.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_one_to_one_video);
        m_userSimpleB = UserController.getInstance().getCurrentLocalUser();
        controller = UserController.getInstance();
        mReceiveMsgB = (ReceiveMsgB) getIntent().getSerializableExtra("user");
        uid = mReceiveMsgB.getU();
        pid = mReceiveMsgB.getP();
        rid = mReceiveMsgB.getR();
        mySelfUid = SPManager.getInstance().getInt("id");
        // The sender is the local user only when the local user placed the call.
        mIsMeSend = uid == mySelfUid;
        if (!mIsMeSend) {//对方发起时，pid 为对方 id
            pid = uid;
        } else {
            // Only the caller's side records the "user_video" analytics event, tagged with its own
            // uid.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(this, "user_video", map);
        }
        //加载自己头像图片
        String url_m = m_userSimpleB.getU_icon();
        // A path without an http or https scheme is joined to currentHeaderImageUrl, with a slash
        // added only when missing. For example, "a/b.png" and "/a/b.png" both become base +
        // "/a/b.png".
        if (!url_m.contains("https://") && !m_userSimpleB.getU_icon().contains("http://")) {
            if (!url_m.startsWith("/")) {
                url_m = APIDefineConst.currentHeaderImageUrl + "/" + url_m;

            } else {
                url_m = APIDefineConst.currentHeaderImageUrl + url_m;
            }
        }
        // The own avatar bitmap becomes the placeholder background of the own video view. Errors
        // while setting it are only printed.
        imagePresenter.loadBitmapAsync(url_m, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap object) {
                try {
                    mDataBinding.myVideoView.setIvBg(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        super.onCreate(savedInstanceState);
        // Asked once the screen is registered for the answer (LOGINVIDEOSUCCESS), not in initView.
        controller.videoLogin(mySelfUid, String.valueOf(pid));
    }

    @Override
    protected void initData() {
        // Loads the gift catalogue for the gift popup, then fills the peer's profile from the
        // invite without a network request.
        presenter.loadGiftList();
        getUserDataSuccess();
    }

    @Override
    protected void onDestroy() {
        // Restores app-wide state the call changed: the controller logs in again, runtime volume
        // is set to 0.1, the living flag is cleared and the pooled sound is stopped.
        UserController.getInstance().login();
        RuntimeData.getInstance().setVolume(0.1f);
        UserController.getInstance().setLiving(false);
        SoundPoolUtil.getInstance().stopSound();
        RuntimeData.getInstance().returnVideoActivity = false;
        super.onDestroy();
        // The gift thread is stopped and pending animations are cancelled, so nothing is posted to
        // views that are going away.
        stopGiftQueue();
        if (null != giftAnimatorController) {
            giftAnimatorController.cancelAnimations();
        }

        // The room is left and the listener detached before the shared TRTC instance is destroyed
        // below.
        if (null != mTRTCCloud) {
            exitRoom();
            mTRTCCloud.setListener(null);
        }
        TRTCCloud.destroySharedInstance();
        // Stops every remote renderer still registered, then empties the map.
        if (null != customRemoteRenderMap) {
            for (TestRenderVideoFrame item : customRemoteRenderMap.values()) {
                if (null != item) {
                    item.stop();
                }
            }
            customRemoteRenderMap.clear();
        }
        if (null != mHomeWatcher) {
            mHomeWatcher.stopWatch();
        }
        if (null != timer) {
            timer.stop();
        }
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true); // true 是清理画面
            mDataBinding.videoPlayerView.onDestroy();
        }
        // Cancels the callee's 10-second billing heartbeat, if one was started.
        if (null != m_timer) {
            m_timer.cancel();
            m_timer = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ChatYellowP chat) {
        if (chat.getT().equals("YELLOW")) {
            SendMsgB msgB = new SendMsgB();
            msgB.setType("yellow_msg");
            msgB.setPid(String.valueOf(pid));
            UserController.getInstance().sendChatMessage(msgB);
            setMuteLocalVideo(true);
            RuntimeData.getInstance().returnVideoYellowActivity = true;
            mDataBinding.controlLayout.setVisibility(View.GONE);
            mDataBinding.btnOpen.setVisibility(View.GONE);
            mDataBinding.btnClose.setVisibility(View.GONE);
        }
        showToast(chat.getF());
    }

    /**
     * Billing heartbeat timer. Only the callee's side creates it, on STARTVIDEOTIME.
     */
    private Timer m_timer = null;
    //视频计时器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ReceiveMsgB msg) {
        if (msg != null) {
            // Answer to the videoLogin request from onCreate. The room id is known only now, so
            // the SDK setup starts here.
            if (msg.getT().equals("LOGINVIDEOSUCCESS")) {
                this.mRoomId = msg.getRoomId();
                this.initTRTCSDK();
            } else if (msg.getT().equals("STARTVIDEOTIME")) {
                tag = msg.getTag();
                // An is_money of 0 ends the call immediately. Local identity "1" gets a toast
                // about the peer's balance; any other identity gets the no-balance dialog event.
                if (msg.getIs_money() == 0) {
                    if (m_userSimpleB.getU_identity().equals("1")) {
                        mDataBinding.tvTimeTitle.setText("对方视频通话剩余时间");
                        showToastThis("对方余额不足，请提醒他充值");
                        finish();
                    } else {
                        mDataBinding.tvTimeTitle.setText("当前视频通话剩余时间");
                        EventBus.getDefault().post(new ShowUserNoUBDialogEvent());
                        CrashHandler.exportMsgToSDCard(this, "OneToOneVideoActivity.class", "close video on line 1193");
                        finish();
                    }
                    return;
                }

                // The caller moves its own video into the small slot, attaches both cloud views
                // and switches to the connected layout. The callee did the same when it tapped
                // ivOk.
                if (mIsMeSend) {
                    setVideoSize(mDataBinding.myVideoView, false);
                    mDataBinding.myVideoView.setSmallVideoView(pusher_tx_cloud_view_my);
                    mDataBinding.otherVideoView.setSmallVideoView(pusher_tx_cloud_view_other);
                    showConnect();
                } else {
                    // The TimerTask runs on the Timer's own thread, so it only posts message 0 to
                    // mHandler. The first post is immediate, then one follows every 10 000 ms.
                    m_timer = new Timer();
                    m_timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //发送消息给 mHandler
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }, 0, 10000);
                }
            } else if (msg.getT().equals("kb_time")) {
                // n_time is the seconds left. At 120 or less, the warning counts down n_time *
                // 1000 ms in 1000 ms ticks; for example, 90 gives 90 000 ms.
                if (msg.getN_time() <= 120) {
                    showView(mDataBinding.timeWarnLayout);
                    new NotifyTimeCounter(OneToOneVideoActivity.this, mDataBinding.tvCountdown, mDataBinding.timeProgress, msg.getN_time() * 1000, 1000).start();
                    showToastThis("剩余通话时间不足两分钟，请尽快充值");
                } else {
                    // With more than two minutes left, the warning is hidden and the progress bar
                    // is reset to 120.
                    hideView(mDataBinding.timeWarnLayout);
                    mDataBinding.timeProgress.setProgress(120);
                }
                if (mIsMeSend) {
                    // The camera-open button stays hidden for own sex 0, whose video is already on
                    // from enterRoom.
                    mDataBinding.btnOpen.setVisibility(m_userSimpleB.getU_sex() == 0 ? View.GONE : View.VISIBLE);
                }
            } else if (msg.getT().equals("HIDEVIDEOVIEW")) {

                try {
                    // A peer sex field of 1 means the screen closes after one second; only a
                    // caller who did not cancel sees the busy toast. Otherwise a caller is offered
                    // an appointment, and a callee just closes.
                    boolean isSuccessFile = (mIsMeSend ? mReceiveMsgB.getP_sex() : mReceiveMsgB.getU_sex()) == 1;
                    if (isSuccessFile) {
                        if (mIsMeSend && !mIsCancle) {
                            showToast("用户忙碌中。。。");
                        }
                        new Handler().postDelayed(() -> finish(), 1000);
                    } else {
                        if (mIsMeSend) {
                            UDialogManager.getInstance().showCommonDialog(this, "主播忙碌中", "可以去预约主播哟", "取消", "预约", new UDialogManager.EventListener() {
                                @Override
                                public void cancleListener() {
                                    finish();
                                }

                                @Override
                                public void sureListener() {
                                    // Books whichever of the message's U and P is not the local
                                    // user.
                                    if (msg.getU() == SPManager.getInstance().getInt("id")) {
                                        presenter.appointmentUser(String.valueOf(msg.getP()));
                                    } else {
                                        presenter.appointmentUser(String.valueOf(msg.getU()));
                                    }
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
                    finish();
                }

            } else if (msg.getT().equals("JTHIDEVIDEOVIEW")) {
                finish();
            }
        }
    }

    /**
     * Copies resolution, fps and bitrate from VideoConfig into a portrait encoder setting. It
     * needs mTRTCCloud, so only initTRTCSDK calls it, after the instance is obtained.
     */
    public void setBigSteam(VideoConfig config) {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = config.getVideoResolution();
        encParam.videoFps = config.getVideoFps();
        encParam.videoBitrate = config.getVideoBitrate();
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;

        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    /**
     * Applies VideoConfig's QoS control mode and preference to the SDK. Its precondition is the
     * same as setBigSteam's.
     */
    public void setQosParam(VideoConfig config) {
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = config.getQosMode();
        qosParam.preference = config.getQosPreference();

        mTRTCCloud.setNetworkQosParam(qosParam);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                //每隔10秒钟调用这个方法
                controller.sendStartTimerMsg(mySelfUid, String.valueOf(pid), rid, tag);
            }
        }
    };

    /**
     * Builds the waiting-phase timer, whose callback receives the elapsed seconds. A caller with
     * own sex 1 sees new hint text at 8, 16 and 24 seconds.
     */
    private void iniTimer() {
        timer = new CommonTimer(OneToOneVideoActivity.this, (view, second) ->
        {
            if (mIsMeSend && (m_userSimpleB.getU_sex() == 1)) {
                if (second == 8) {
                    mDataBinding.tvWaitTip.setText("她在准备中，请等一等...");
                } else if (second == 16) {
                    mDataBinding.tvWaitTip.setText("她可能在打扮，需要一点时间...");
                } else if (second == 24) {
                    mDataBinding.tvWaitTip.setText("超过30秒不接，她将受到处罚...");
                }
            }
            // At 60 seconds or more, a caller sends hidevideoview with isRefuse 2 when own sex is
            // 1, otherwise 1. A callee closes only if the caller's anchor type is 1, after
            // scheduling the auto-send.
            if (second >= CHAT_FOR_NO_PLAY) {
                //时间到
                if (!isAppointment) {
                    isAppointment = true;
                    if (mIsMeSend) {
                        sendHindView((m_userSimpleB.getU_sex() == 1 ? 2 : 1));
                    } else {
                        if (mReceiveMsgB.getU_anchor_type() == 1) {
                            BaseApplication.getInstance().scheduleAutoSend();
                            finish();
                        }
                    }
                }
            }
        });

    }


    private void enterRoom() {
        //开启自定义采集
        mTRTCCloud.enableCustomVideoCapture(true);

        //开启自定义渲染
        startCustomLocalPreview(m_userSimpleB.getU_sex() == 0);

        //设置美颜
        mTRTCCloud.setBeautyStyle(0, 5, 5, 5);
        //设置视频画面填充模式
        mTRTCCloud.setLocalViewFillMode(0);
        mTRTCCloud.startLocalAudio();
        //音频路由，即声音由哪里输出（扬声器、听筒）
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        //镜像翻转
        mTRTCCloud.setVideoEncoderMirror(true);
        //调用方法进入房间
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Own sex 0 starts with own video live and the peer's placeholder shown. Own sex 1 starts
        // with own video muted and its own placeholder shown, until btn_open.
        mDataBinding.otherVideoView.setIvVisible(m_userSimpleB.getU_sex() == 0);
        mDataBinding.myVideoView.setIvVisible(m_userSimpleB.getU_sex() == 1);
        setMuteLocalVideo(m_userSimpleB.getU_sex() == 1);
    }

    private void exitRoom() {
        // Stops local capture and rendering before leaving the room. It is a no-op on the SDK when
        // the room was never set up.
        startCustomLocalPreview(false);
        if (null != mTRTCCloud) {
            mTRTCCloud.exitRoom();
        }
    }

    private void initTRTCSDK() {
        // Listener is built first, so setListener below receives a non-null object.
        initTRTCCloudListener();
        String userSig = VideoUtil.GenTLSSignature(mySelfUid + "", 604800, null);
        // The signature is generated for the own id. The room id comes from LOGINVIDEOSUCCESS, so
        // this must not run before that event.
        mTRTCParams = new TRTCCloudDef.TRTCParams(1400250383, mySelfUid + "", userSig, mRoomId, "", "");
        // streamId joins the own id and the number passed as TRTCParams' first argument with an
        // underscore; for example, uid 42 gives "42_1400250383".
        mTRTCParams.streamId = "" + mySelfUid + "_" + 1400250383;
        // Shared instance: onDestroy later releases it with destroySharedInstance.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTrtcCloudListener);
        mTRTCCloud.enableCustomVideoCapture(true);
        //设置系统音量类型
        mTRTCCloud.setSystemVolumeType(TRTCCloudDef.TRTC_SYSTEM_VOLUME_TYPE_AUTO);
        VideoConfig videoConfig = new VideoConfig();
        setBigSteam(videoConfig);
        setQosParam(videoConfig);
        // Capture and renderers must exist before enterRoom, which starts them through
        // startCustomLocalPreview.
        initCustomCapture();
        if (mIsMeSend) {
            enterRoom();
        }
    }

    private void scanVideoView() {
        // Without overlay permission, checkOverlaysPermission shows its own dialog and the call
        // stays full screen.
        if (checkOverlaysPermission()) {
            startVideoService();
        }

    }

    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the bound float service so it can be reached while the call runs in the small
            // window.
            service1 = ((FloatVideoWindowService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public void startVideoService() {
        // The task moves to the background, and the SDK instance is published through
        // VideoConstents for the service. The remote view is stopped here so the service can
        // render playId instead.
        this.moveTaskToBack(true);
        VideoConstents.mTRTCCloud = mTRTCCloud;
        mTRTCCloud.stopRemoteView(mPlayUserId);
        Intent intent = new Intent(this, FloatVideoWindowService.class);
        intent.putExtra("playId", mPlayUserId);
        // The binding result is remembered so onRestart knows to take the video back and unbind.
        mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);


    }

    protected void stopGiftQueue() {
        // Ends the loop at its next check; the interrupt wakes a thread that is sleeping.
        isRunning = false;
        if (null != giftThread && (giftThread.isAlive())) {
            giftThread.interrupt();
        }
    }

    protected void startGiftLink() {
        // 开始队列
        if (null != giftThread && giftThread.isAlive())
            return;
        giftThread = new Thread() {

            @Override
            public void run() {
                int i = 0;
                while (true) {
                    try {
                        if (!isRunning)
                            return;
                        // While a gift is being handed to the UI, the loop polls every 666 ms. A
                        // counter releases a stuck flag after 23 polls.
                        if (isPlaying) {
                            Thread.sleep(666);
                            i++;
                            if (i > 22) {
                                i = 0;
                                isPlaying = false;
                            }
                            continue;
                        }
                        // A gift is released only when fewer than two gift views are on screen and
                        // more than 3000 ms have passed since the last release; otherwise the loop
                        // spins back.
                        if (mDataBinding.giftLayout.getChildCount() < 2) {
                            long second = System.currentTimeMillis();
                            if (second - first_time > 3000) {
                                first_time = second;
                            } else {
                                continue;
                            }
                            if (null != giftLink && giftLink.size() > 0) {
                                final ChatGiftInfoB giftInfo;
                                // The head is removed under the same lock the EventBus handler
                                // uses to append.
                                synchronized (giftLink) {
                                    giftInfo = giftLink.removeFirst();
                                }

                                // View work must run on the UI thread. isPlaying is set there and
                                // cleared again by getGiftUserDataSuccess once showGift returns.
                                runOnUiThread(() -> {
                                    isPlaying = true;
                                    getGiftUserDataSuccess(giftInfo);
                                });
                            }
                        }
                    } catch (Exception e) {

                        // On any exception, it waits 200 ms and re-enters run() on the same
                        // thread, which starts the loop again with the counter at 0.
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
     * Time of the last gift release in ms. Only the gift thread reads and writes it.
     */
    private long first_time = 0;

    private void initTRTCCloudListener() {
        // Only onError, onStatistics and onUserVideoAvailable change call state or views; the
        // other callbacks only log.
        mTrtcCloudListener = new TRTCCloudListener() {
            @Override
            public void onConnectionLost() {

                super.onConnectionLost();
                // Lost and re-established connections are written to the CrashHandler log file for
                // later diagnosis.
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity.this, "OneToOneVideoActivity.class", "onConnectionLost");
            }

            @Override
            public void onTryToReconnect() {

                super.onTryToReconnect();
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity.this, "OneToOneVideoActivity.class", "onTryToReconnect");
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                super.onStatistics(statistics);
                // Grades the first local stream's video bitrate into three icon and colour tiers:
                // above 1200, above 720, and the rest. For example, 900 gets icon_chat_video_3.
                if (statistics.localArray.get(0).videoBitrate > 1200) {
                    mDataBinding.ivNetSignal.setBackgroundResource(R.mipmap.icon_chat_video_2);
                    mDataBinding.tvBitrate.setTextColor(getResources().getColor(R.color.color_7CCD7C));
                } else if (statistics.localArray.get(0).videoBitrate > 720) {
                    mDataBinding.ivNetSignal.setBackgroundResource(R.mipmap.icon_chat_video_3);
                    mDataBinding.tvBitrate.setTextColor(getResources().getColor(R.color.color_B8860B));
                } else {
                    mDataBinding.ivNetSignal.setBackgroundResource(R.mipmap.icon_chat_video_1);
                    mDataBinding.tvBitrate.setTextColor(getResources().getColor(R.color.color_B22222));
                }
                mDataBinding.tvBitrate.setText(statistics.localArray.get(0).videoBitrate + "kb");
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                MLog.i("CloudListener", "onError" + errMsg + errCode);
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity.this, "OneToOneVideoActivity.class", "CloudListener" + "_" + "onError" + "_" + errMsg + errCode);
                // Any SDK error hangs up: sendJTHindView tells the server and finishes the screen.
                sendJTHindView();
            }

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                MLog.i("CloudListener", "onEnterRoom" + result);
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
                super.onNetworkQuality(localQuality, remoteQuality);
                MLog.i("CloudListener", "onNetworkQuality");
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                MLog.i("CloudListener", "onExitRoom" + reason);
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                MLog.i("CloudListener", "onRemoteUserEnterRoom" + userId);
                super.onRemoteUserEnterRoom(userId);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                // Records the stream for the float window and onRestart, then starts or stops its
                // custom renderer. The peer placeholder is shown while the video is off.
                mPlayUserId = userId;
                mAvailable = available;
                startCustomRender(userId, available);
                mDataBinding.otherVideoView.setIvVisible(!available);
            }
        };
    }

    private void setMuteLocalVideo(boolean isClose) {
        // Needs mTRTCCloud, which exists only after LOGINVIDEOSUCCESS has run initTRTCSDK.
        mTRTCCloud.muteLocalVideo(isClose);
    }

    private void initCustomCapture() {
        //自定义采集类
        customCameraCapture = new TestSendCustomCameraData(this);
        // The beauty panel drives the capture's FURenderer directly, so slider changes affect the
        // frames sent.
        BeautyControlView fuBeautyView = (BeautyControlView) findViewById(R.id.fuBeautyView);
        fuBeautyView.setOnFaceUnityControlListener(customCameraCapture.getFURenderer());
        //用于渲染的类。
        customRender = new TestRenderVideoFrame();

        // 远端用户视频自定义渲染集合，将userId作为key值。
        customRemoteRenderMap = new HashMap<>();
    }

    private void startCustomLocalPreview(boolean isOpen) {
        // Opening starts capture and adds a new TextureView to own cloud view for the renderer on
        // each call. Closing only stops capture and rendering and leaves the view in place.
        if (isOpen) {
            if (null != customCameraCapture) {
                customCameraCapture.start();
            }
            mTRTCCloud.setLocalVideoRenderListener(2, 3, customRender);
            if (null != customRender) {
                TextureView TextureView = new TextureView(this);
                pusher_tx_cloud_view_my.addVideoView(TextureView);
                customRender.start(TextureView);
            }
        } else {
            if (null != customCameraCapture) {
                customCameraCapture.stop();
            }
            if (null != customRender) {
                customRender.stop();
            }
        }

    }

    private void startCustomRender(String userId, boolean isStart) {
        // Remote frames always go to the single "other" cloud view. Without that view, nothing
        // happens.
        TXCloudVideoView txCloudVideoView = pusher_tx_cloud_view_other;
        if (null == txCloudVideoView) {
            return;
        }
        if (isStart) {
            // Each time video becomes available, a new renderer and TextureView are created for
            // that user. startRemoteView gets a null view because frames arrive through the custom
            // render listener.
            TestRenderVideoFrame privateRender = new TestRenderVideoFrame();
            TextureView textureView = new TextureView(this);
            txCloudVideoView.addVideoView(textureView);
            mTRTCCloud.setRemoteVideoRenderListener(userId, 1, 2, privateRender);
            privateRender.start(textureView);
            customRemoteRenderMap.put(userId, privateRender);
            mTRTCCloud.startRemoteView(userId, null);
        } else {

            // Video-off removes and stops that user's renderer, removes the view and stops the
            // user's sub-stream.
            TestRenderVideoFrame privateRender = customRemoteRenderMap.remove(userId);
            if (null != privateRender) {
                privateRender.stop();
            }
            txCloudVideoView.removeVideoView();
            mTRTCCloud.stopRemoteSubStreamView(userId);
        }
    }

    /**
     * True while the float service is bound through startVideoService.
     */
    private boolean mServiceBound = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the float window: the remote video returns to this screen and the window goes.
        if (mServiceBound) {
            if (mAvailable) {
                // The remote video is re-attached to the full-screen view only if it was still
                // available when the window was left.
                mTRTCCloud.startRemoteView(mPlayUserId, pusher_tx_cloud_view_other);
            }
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        // A home press muted own video. It is unmuted here unless the moderation notice disabled
        // it.
        if (RuntimeData.getInstance().returnVideoActivity && !RuntimeData.getInstance().returnVideoYellowActivity) {
            RuntimeData.getInstance().returnVideoActivity = false;
            if (mTRTCCloud != null) {
                mTRTCCloud.muteLocalVideo(false);
            }
        }
    }

    private void showToastThis(String t) {
        // Long toast, centred on screen, using the application context. When a view exists, it
        // gets the app's text colour, background and 14-point size.
        Toast toast = Toast.makeText(getApplicationContext(), t, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (toast.getView() == null) { // a text toast has no view of its own from targetSdk 30 on: shown plain
            toast.show();
            return;
        }
        toast.getView().setPadding(10, 10, 10, 10);
        toast.getView().setBackgroundColor(getResources().getColor(R.color.ip_transparent));
        TextView messageTextView = (TextView) toast.getView().findViewById(android.R.id.message);
        messageTextView.setTextColor(getResources().getColor(R.color.color_fe8543));
        messageTextView.setBackgroundResource(R.drawable.shape_tost_bg);
        messageTextView.setTextSize(14);
        toast.show();
    }

    private void cancle() {

        // Does nothing before isClose turns true, 2 s after start. After that, it refuses with
        // isRefuse 1 and closes.
        if (isClose) {
            sendHindView(1);
            finish();
            return;
        }
    }

    private void close() {
        // Asks for confirmation first. Confirming leaves the room, then sends the hang-up, which
        // also finishes the screen.
        if (isClose) {
            UDialogManager.getInstance().showCommonDialog(this, "是否结束视频？", "确定结束本次一对一视频？", "取消", "确定结束", new UDialogManager.EventListener() {
                @Override
                public void cancleListener() {
                }

                @Override
                public void sureListener() {
                    exitRoom();
                    sendJTHindView();
                }

                @Override
                public void customListener(Object obj) {

                }
            });
        }
    }


    /**
     * Refuse or cancel message, with i sent as isRefuse. This class passes 1 or 2.
     */
    private void sendHindView(int i) {
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("hidevideoview");
        sendMsgB.setRid(rid);
        sendMsgB.setPid(String.valueOf(pid));
        sendMsgB.setIsRefuse(i);
        sendMsgB.setUid(mySelfUid);
        UserController.getInstance().sendChatMessage(sendMsgB);
    }

    private void sendJTHindView() {
        // Hang-up for a call in progress. It carries the billing tag and always finishes the
        // screen after sending.
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("jthidevideoview");
        sendMsgB.setPid(String.valueOf(pid));
        sendMsgB.setRid(String.valueOf(rid));
        sendMsgB.setUid(mySelfUid);
        sendMsgB.setTag(tag);
        UserController.getInstance().sendChatMessage(sendMsgB);
        finish();

    }

    private void showConnect() {
        // Moves from invite to call. The intro video and wait timer are stopped, the layouts are
        // swapped and the blurred backdrop is hidden.
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true); // true 是清理画面
            mDataBinding.videoPlayerView.onDestroy();
        }
        timer.stop();
        hideView(mDataBinding.inviteLayout);
        showView(mDataBinding.connectedLayout);
        hideView(mDataBinding.ivBlurBg);
        if (!BaseUtils.isNull(mReceiveMsgB)) {
            // Shows the peer's id: P when the local user called, U otherwise.
            mDataBinding.tvUserId.setText("ID:" + (mIsMeSend ? mReceiveMsgB.getP() : mReceiveMsgB.getU()));
        }
        mDataBinding.btnOpen.setVisibility(m_userSimpleB.getU_sex() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setVideoSize(View v, boolean isBig) {
        // Big means match parent, centred in the parent. Small means 80 × 120 dp, centred
        // vertically.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.width = isBig ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!isBig) params.width = BaseUtils.dpToPx(this, 80);
        params.height = isBig ? ViewGroup.LayoutParams.MATCH_PARENT : BaseUtils.dpToPx(this, 120);
        params.addRule(isBig ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_VERTICAL);
        v.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        if (isClose) {
            if (mDataBinding.connectedLayout.getVisibility() == View.VISIBLE) {
                // 如果已经开始，则不允许直接点击返回

                // 退出全屏还是小窗口？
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

    private void showWait() {
        // Own sex 1 hides the peer's location; others see the P or U city, depending on who
        // called.
        if (m_userSimpleB.getU_sex() == 1) {
            mDataBinding.tvLocation.setVisibility(View.GONE);
        } else {
            mDataBinding.tvLocation.setText("对方真实位置：" + (mIsMeSend ? mReceiveMsgB.getU_city() : mReceiveMsgB.getP_city()));
        }
        showView(mDataBinding.inviteLayout);
        hideView(mDataBinding.connectedLayout);
        // The callee sees the invitation text. The caller switches from the wait layout to the
        // calling layout.
        if (!mIsMeSend) {
            mDataBinding.tvWaitTip.setText("对方正在邀请你视频…");
        } else {
            hideView(mDataBinding.waitLayout);
            showView(mDataBinding.callingLayout);
            mDataBinding.tvWaitTip.setText("正在等待对方接受邀请…");
        }
        // Needs the timer from iniTimer, which initView creates first.
        timer.restart();
    }

    @Override
    protected void initListener() {
        // Tapping the small own view makes it full size and brings the peer view to the front as
        // the small overlay.
        mDataBinding.myVideoView.setFloatOnClickListener(() -> {
            mDataBinding.myVideoView.setClickable(false);
            mDataBinding.otherVideoView.setClickable(true);
            mDataBinding.otherVideoView.setBig(false);
            mDataBinding.myVideoView.setSmall(false);
            setVideoSize(mDataBinding.otherVideoView, false);
            mDataBinding.videoLayout.bringChildToFront(mDataBinding.otherVideoView);
            setVideoSize(mDataBinding.myVideoView, true);

        });
        // The reverse swap: the peer view is made full size and own view is brought to the front
        // as the small overlay.
        mDataBinding.otherVideoView.setFloatOnClickListener(() -> {
            mDataBinding.myVideoView.setClickable(true);
            mDataBinding.otherVideoView.setClickable(false);
            mDataBinding.otherVideoView.setBig(true);
            mDataBinding.myVideoView.setSmall(true);
            setVideoSize(mDataBinding.myVideoView, false);
            mDataBinding.videoLayout.bringChildToFront(mDataBinding.myVideoView);
            setVideoSize(mDataBinding.otherVideoView, true);
        });
    }

    @Override
    protected void initView() {
        // 初始化礼物动画控制器
        giftAnimatorController = new GiftAnimatorController(this);


        giftLink = new LinkedList<ChatGiftInfoB>();
        iniTimer();
        // 视频窗口
        pusher_tx_cloud_view_my = new TXCloudVideoView(this);
        pusher_tx_cloud_view_other = new TXCloudVideoView(this);
        showWait();
        startGiftLink();
        // After 2000 ms, `handler` sets isClose. Until then, back and cancel do nothing.
        handler.sendEmptyMessageDelayed(1, 2000);
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                RuntimeData.getInstance().returnVideoActivity = true;
                if (!RuntimeData.getInstance().returnVideoYellowActivity && mTRTCCloud != null) {
                    mTRTCCloud.muteLocalVideo(true);
                }
            }

            @Override
            public void onRecentAppsPressed() {
                // 长按Home按钮，或多任务切换管理
            }
        });
        mHomeWatcher.startWatch();
        popupRoomGift = new PopupSendGift(this, new SendGiftListener() {
            @Override
            public void clickSendGift(LiveGiftInfoB liveGiftInfoB, int numCount) {
                // Gift sends go out as a "say" message of typ "5". The gift is stamped with the
                // peer's nickname and own nickname, icon and vip code.
                SendMsgB sendMsgB = new SendMsgB();
                sendMsgB.setType("say");
                sendMsgB.setTyp("5");
                sendMsgB.setRid(rid);
                sendMsgB.setPid(String.valueOf(pid));
                sendMsgB.setMsg("");
                liveGiftInfoB.setP_nick(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick());
                liveGiftInfoB.setU_nick(m_userSimpleB.getU_nick());
                liveGiftInfoB.setU_icon(m_userSimpleB.getU_icon());
                liveGiftInfoB.setU_vip(m_userSimpleB.getVip_code());
                sendMsgB.setGiftInfoB(liveGiftInfoB);
                UserController.getInstance().sendChatMessage(sendMsgB);
            }

            @Override
            public boolean jumpToPay() {
                // 退出全屏还是小窗口？
                if (checkOverlaysPermission()) {
                    if (!VideoConstents.isShowFloatWindow) {
                        startVideoService();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    Handler handler = new Handler() {
        // Any message here enables the back and cancel actions. The only message sent is what 1,
        // 2000 ms after initView.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isClose = true;
        }
    };

    @Override
    public void requestDataFail(String message) {
        if (TextUtils.isEmpty(message)) {
            showToast(R.string.error_request_fail);
        } else {
            showToastThis(message);
        }
        finish();
    }

    public void getUserDataSuccess() {
        // Fills the peer's nickname, avatar, blurred backdrop, vip border, tags and intro media,
        // all from the invite without a request.
        if (mReceiveMsgB != null) {
            if (!BaseUtils.isEmptyString(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick())) {
                mDataBinding.tvNick.setText(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick());
                mDataBinding.tvConnectedNick.setText(mIsMeSend ? mReceiveMsgB.getP_nick() : mReceiveMsgB.getU_nick());
            }
            if (!BaseUtils.isEmptyString(mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon())) {
                imagePresenter.displayImage(true, mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon(), mDataBinding.ivAvatar, R.drawable.avatar_default_round);
                String url_m = mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon();
                // Same rule as onCreate: a path without a scheme gets currentHeaderImageUrl and,
                // when needed, a joining slash.
                if (!url_m.contains("https://") && !(mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon()).contains("http://")) {
                    if (!url_m.startsWith("/")) {
                        url_m = APIDefineConst.currentHeaderImageUrl + "/" + url_m;
                    } else {
                        url_m = APIDefineConst.currentHeaderImageUrl + url_m;
                    }
                }
                //加载对方头像图片
                imagePresenter.loadBitmapAsync(url_m, new RequestDataCallback<Bitmap>() {

                    @Override
                    public void dataCallback(Bitmap object) {
                        try {
                            mDataBinding.ivBlurBg.setImageBitmap(BaseUtils.blurBitmap(OneToOneVideoActivity.this, object, 1f));
                            mDataBinding.otherVideoView.setIvBg(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            AddVipImgUtils.setHeaderBorder(mDataBinding.ivVipBorder, mIsMeSend ? mReceiveMsgB.getP_vip() : mReceiveMsgB.getU_vip());
            String like = mIsMeSend ? mReceiveMsgB.getP_like_tag() : mReceiveMsgB.getU_like_tag();
            if (!BaseUtils.isEmptyString(like)) {
                // Spaces are removed and the text split on commas, and at most the first three
                // non-empty tags are shown. For example, "music, travel" shows "music" and
                // "travel".
                like = like.replace(" ", "");
                String[] likes = like.split(",");
                List<String> tag = Arrays.asList(likes);
                if (tag.size() > 0) {
                    for (int i = 0; i < tag.size(); i++) {
                        if (i == 0) {
                            if (!BaseUtils.isEmptyString(tag.get(0))) {
                                mDataBinding.tvTag1.setText(tag.get(0));
                                showView(mDataBinding.tvTag1);
                            }
                        } else if (i == 1) {
                            if (!BaseUtils.isEmptyString(tag.get(1))) {
                                mDataBinding.tvTag2.setText(tag.get(1));
                                showView(mDataBinding.tvTag2);
                            }
                        } else if (i == 2) {
                            if (!BaseUtils.isEmptyString(tag.get(2))) {
                                mDataBinding.tvTag3.setText(tag.get(2));
                                showView(mDataBinding.tvTag3);
                            }
                        }
                    }
                }
            }
            // If the peer has an intro video, it loops from currentImageUrl + path +
            // currentVideoMoreUrl; otherwise the avatar is shown as the cover.
            if (!BaseUtils.isEmptyString(mIsMeSend ? mReceiveMsgB.getP_video() : mReceiveMsgB.getU_video())) {
                // 播放视频
                hideView(mDataBinding.ivCover);
                showView(mDataBinding.videoPlayerView);
                // 创建 VodPlayer ，负责所有的点播播放逻辑
                mVodPlayer = new TXVodPlayer(getActivity());
                mVodPlayer.setConfig(RuntimeData.getInstance().getTXVodPlaySetting());
                // 关联 view
                mVodPlayer.setPlayerView(mDataBinding.videoPlayerView);
                mVodPlayer.setLoop(true);
                mVodPlayer.setRenderMode(0);
                mVodPlayer.setVodListener(new ITXVodPlayListener() {
                    @Override
                    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                        // Muted again on every player event, so the intro never plays sound.
                        txVodPlayer.setMute(true);
                    }

                    @Override
                    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                    }

                });
                mVodPlayer.startPlay(APIDefineConst.currentImageUrl + (mIsMeSend ? mReceiveMsgB.getP_video() : mReceiveMsgB.getU_video()) + APIDefineConst.currentVideoMoreUrl);
            } else {
                showView(mDataBinding.ivCover);
                hideView(mDataBinding.videoPlayerView);
                if (!BaseUtils.isEmptyString(mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon())) {
                    imagePresenter.displayImage(true, mIsMeSend ? mReceiveMsgB.getP_icon() : mReceiveMsgB.getU_icon(), mDataBinding.ivCover, R.drawable.avatar_default_round);
                }
            }
            // Fixed notices scroll across the call screen.
            List<String> list = new ArrayList<String>();
            list.add("绿色交友 人人有责");
            list.add("禁止涉黄涉毒涉政以及不文明行为");
            mDataBinding.noticeView.setList(list);
            mDataBinding.noticeView.startScroll();

        }


    }

    @Override
    public void shipSuccess(int isOk) {
        if (isOk == 0) {
            hideView(mDataBinding.ivShip);
        } else {
            showView(mDataBinding.ivShip);
        }
    }

    @Override
    public void appointmentSuccess(AppointmentP resp) {
        if (!BaseUtils.isNull(resp)) {
            if (!BaseUtils.isEmptyList(resp.getList())) {
                if (((AppointmentB) resp.getList().get(0)).getIs_a() == 0) {
                    showToastThis("预约失败");
                } else if (((AppointmentB) resp.getList().get(0)).getIs_a() == 1) {
                    showToastThis("预约成功");
                } else if (((AppointmentB) resp.getList().get(0)).getIs_a() == 2) {
                    showToastThis("余额不足");
                }
            }

        }
        finish();
    }

    @Override
    public void dataSuccess(UserBalanceP resp) {
        if (!BaseUtils.isNull(resp)) {
            if (!BaseUtils.isEmptyList(resp.getList())) {
                popupRoomGift.updataUB(((UserBalanceB) resp.getList().get(0)).getU_num());
            }

        }
    }

    public void getGiftUserDataSuccess(ChatGiftInfoB chatGiftInfoB) {
        // Clears isPlaying as soon as the animation is started, so later gifts are paced by the 3
        // s gap and the two-view limit.
        if (mReceiveMsgB != null) {
            giftAnimatorController.showGift(mDataBinding.giftLayout, chatGiftInfoB);
            isPlaying = false;
        }
    }

    @Override
    public void getAllGiftListSucc(List<LiveGiftInfoB> giftList) {
        this.mAllGiftList.clear();
        this.mAllGiftList.addAll(giftList);
        popupRoomGift.updataGiftListData(mAllGiftList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(GiftReceiveMsgB giftReceiveMsgB) {
        if (!BaseUtils.isNull(giftReceiveMsgB) && !BaseUtils.isNull(giftReceiveMsgB.getM())) {
            synchronized (giftLink) {
                giftLink.add(giftReceiveMsgB.getM());
            }
        }
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new VideoPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any action runs.
        if (BaseUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_video_parent:
                hideView(mDataBinding.beautyLayout);
                showView(mDataBinding.bottomLayout);
                break;
            case R.id.btn_close:
                // Turns the camera off: capture stops, own video is muted, the placeholder is
                // shown and the open button is offered.
                startCustomLocalPreview(false);
                showView(mDataBinding.btnOpen);
                hideView(mDataBinding.btnClose);
                setMuteLocalVideo(true);
                mDataBinding.myVideoView.setIvVisible(true);
                break;
            case R.id.btn_open:
                // Turns the camera on: capture and preview start, own video is unmuted and the
                // close button is offered.
                startCustomLocalPreview(true);
                showView(mDataBinding.btnClose);
                hideView(mDataBinding.btnOpen);
                setMuteLocalVideo(false);
                mDataBinding.myVideoView.setIvVisible(false);
                break;
            case R.id.llBeauConfig:
                if (mDataBinding.beautyLayout.isShown()) {
                    hideView(mDataBinding.beautyLayout);
                    showView(mDataBinding.bottomLayout);
                } else {
                    showView(mDataBinding.beautyLayout);
                    hideView(mDataBinding.bottomLayout);
                }
                break;
            case R.id.ll_switch:
                customCameraCapture.changeCamera();

                break;
            case R.id.ivCancle:
                // When the peer's anchor type is 1, the auto-send is scheduled before cancelling.
                if ((mIsMeSend ? mReceiveMsgB.getP_anchor_type() : mReceiveMsgB.getU_anchor_type()) == 1) {
                    BaseApplication.getInstance().scheduleAutoSend();
                }
                mIsCancle = true;
                if (isClose) {
                    // After 2 s, a callee with identity "1" refuses with isRefuse 2 and leaves.
                    // Everyone else goes through cancle, which sends isRefuse 1 only once isClose
                    // is true.
                    if ("1".equals(m_userSimpleB.getU_identity()) && !mIsMeSend) {
                        sendHindView(2);
                        finish();
                        break;
                    }
                }
                cancle();
                break;
            case R.id.ivOk:
                // A peer with sex 0 and anchor type 1 cannot be answered here. A VIP offer is
                // shown, and both of its buttons cancel the call.
                if ((mIsMeSend ? mReceiveMsgB.getP_sex() : mReceiveMsgB.getU_sex()) == 0
                        && (mIsMeSend ? mReceiveMsgB.getP_anchor_type() : mReceiveMsgB.getU_anchor_type()) == 1) {
                    UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "无法接通，去升级VIP~", "暂不", "华丽升级",
                            new UOperationAlertDialog.DialogCallBackImpl() {
                                @Override
                                public void cancleClick() {
                                    cancle();
                                }

                                @Override
                                public void sureClick() {
                                    WebForm web = new WebForm();
                                    // Pay page for a VIP purchase, with the own id in u_id.
                                    web.setUrl(APIDefineConst.payUrl + "?u_id=" + (SPManager.getInstance().getId() + "") + "&buy_vip=1");// 网页加载的URL
                                    web.setTitle("充值");
                                    Intent intent = new Intent(OneToOneVideoActivity.this, WebPayActivity.class);
                                    intent.putExtra("param", web);
                                    intent.putExtra("isChatIntent", true);
                                    startActivity(intent);
                                    cancle();
                                }
                            });
                    break;
                }
                // Only the callee acts on accept: it enters the room, places the views, starts
                // billing and switches to the call layout.
                if (!mIsMeSend) {
                    enterRoom();
                    setVideoSize(mDataBinding.myVideoView, false);
                    mDataBinding.myVideoView.bringToFront();
                    mDataBinding.myVideoView.setSmallVideoView(pusher_tx_cloud_view_my);
                    mDataBinding.otherVideoView.setSmallVideoView(pusher_tx_cloud_view_other);
                    controller.startVideoTime(String.valueOf(mySelfUid), pid + "");//接受视频后开始计时
                    showConnect();
                }
                break;
            case R.id.btnCommit:
                mDataBinding.otherVideoView.setIvVisible(true);
                mDataBinding.myVideoView.setIvVisible(true);
                break;
            case R.id.btnCommit1:
                mDataBinding.otherVideoView.setIvVisible(false);
                mDataBinding.myVideoView.setIvVisible(false);
                break;
            case R.id.ll_send_gift://发送礼物
                popupRoomGift.showOrHide(view);
                presenter.loadBalance();
                break;
            case R.id.iv_video_scaling:
                scanVideoView();
                break;
            case R.id.ivVideoClose:
                close();
                break;
        }
    }

    private void jumpAppInfo() {
        // Opens this app's details page in system settings. The overlay check uses it below API
        // 23.
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }

    /**
     * 是否获取悬浮窗权限
     */
    public boolean checkOverlaysPermission() {
        /**
         * >=23系统版本处理
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //当Settings中的can Draw Overlays为true的时候才可以有绘制能力签名权限。
            if (!Settings.canDrawOverlays(this)) {
                //跳转指定Intent
                UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "使用悬浮窗需要手动开启权限，是否前去开启？",
                        "取消", "去开启", new UOperationAlertDialog.DialogCallBackImpl() {
                            // Sends the user to the overlay setting for this package. The check
                            // still returns false, so floating needs another attempt later.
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
        }
        /**
         * <23系统版本处理
         */
        else {

            // Below API 23, BaseUtils.isOpAllowed is asked about op code 24. On refusal, the
            // dialog leads to the app details page instead.
            if (!BaseUtils.isOpAllowed(this, 24)) {
                UOperationAlertDialog.showConfirmDialog(mContext, "温馨提示", "使用悬浮窗需要手动开启权限，是否前去开启？",
                        "取消", "去开启", new UOperationAlertDialog.DialogCallBackImpl() {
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

    public boolean checkAppPer() {
        // Floats the call when allowed and not already floating. It returns whether overlay
        // permission exists.
        if (checkOverlaysPermission()) {
            if (!VideoConstents.isShowFloatWindow) {
                startVideoService();
            }
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ShowLivingFloatEvent livingFloatEvent) {
        startVideoService();
    }
}
