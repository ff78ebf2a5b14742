/*
 * Runs a one-to-one video call with a single peer, either as the side that placed the invitation
 * or the side that received it. onCreate compares the uid extra with the stored own id to pick the
 * role, and initView asks the server to log in to video. A LOGINVIDEOSUCCESS message carries the
 * room id, which starts the TRTC SDK: the caller enters the room at once and the receiver enters
 * when it taps ivOk. Later socket messages switch to the connected layout, show remaining time and
 * close the screen, and outgoing signals go through UserController.sendChatMessage. Incoming gifts
 * are queued in giftLink and a background thread hands them one at a time to the UI thread for
 * animation.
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
import com.app.baseproduct.net.model.protocol.UserSimpleP;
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
 * The call screen also works as the IVideoView for VideoPresenter, which reports appointment,
 * balance, gift list and request failures back through the callbacks below.
 */
public class OneToOneVideoActivity_1 extends UBaseActivity implements IVideoView, View.OnClickListener {

    /**
     * Binding for activity_one_to_one_video; every view in this screen is reached through it.
     */
    private ActivityOneToOneVideoBinding mDataBinding;
    /**
     * Loads the avatars and bitmaps used for the header, the blurred backdrop and the placeholder
     * backgrounds of both video tiles.
     */
    private ImagePresenter imagePresenter = new ImagePresenter(0);

    private final static int INTENT_FRORESULT_PAY_VIP = 88;

    // TRTC 应用 SDKAppID，需替换为实际值
    private static final int TRTC_SDK_APP_ID = 0;

    /**
     * Peer profile from the "user" extra; showWait reads the peer's city from it, and
     * getUserDataSuccess copies its bean into userSimpleB.
     */
    private UserSimpleP userSimpleP;
    /**
     * Id from the "uid" extra; when it equals the stored own id, this side placed the call.
     */
    private int uid;
    /**
     * Peer id from the "pid" extra; on the receiving side onCreate overwrites it with the uid
     * extra, and every outgoing message sends it as pid.
     */
    private int pid;
    /**
     * Value from the "rid" extra, sent as rid in gift and hidevideoview messages.
     */
    private String rid;
    private UserController controller;
    /**
     * Peer profile; initView sets an empty bean so sex and anchor checks have defaults to read,
     * and getUserDataSuccess replaces it with the intent data.
     */
    private UserSimpleB userSimpleB;
    /**
     * 我的ID
     */
    private int mySelfUid;

    /**
     * Set by mVideoCallServiceConnection once the float window service is bound.
     */
    private FloatVideoWindowService service1;

    /**
     * 是否是发送视频
     **/
    private boolean mIsMeSend;

    /**
     * Set when this user taps cancel, so a following HIDEVIDEOVIEW from the caller side finishes
     * without the busy toast.
     */
    private boolean mIsCancle = false;

    /**
     * Plays gift animations inside overlayLayout; onDestroy cancels any still running.
     */
    private GiftAnimatorController giftAnimatorController;

    /**
     * The single gift consumer thread; startGiftLink does not start a second one while it is
     * alive.
     */
    protected Thread giftThread;

    /**
     * Loop flag of the gift thread; volatile because the main thread clears it in stopGiftQueue
     * while the gift thread reads it.
     */
    protected volatile boolean isRunning = true;
    /**
     * True from the moment a gift is handed to the UI thread until getGiftUserDataSuccess clears
     * it; the gift thread takes no new gift while it is set, up to its timeout.
     */
    private volatile boolean isPlaying = false;

    private static final int CHAT_FOR_ENTER_ROOM_FIRST = 10000;
    private static final int CHAT_FOR_NO_PLAY = 60;

    /**
     * 礼物队列
     **/
    protected LinkedList<ChatGiftInfoB> giftLink = null;

    /**
     * 全部礼物列表
     **/
    private List<LiveGiftInfoB> mAllGiftList = new ArrayList<>();

    // 发送礼物弹框
    private PopupSendGift popupRoomGift;

    /**
     * Time in milliseconds of the last gift dequeue; starting at 0 lets the first gift through at
     * once, then the gift thread keeps at least 3000 ms between dequeues.
     */
    private long first_time = 0;

    /**
     * Created lazily by getPresenter; initData and onClick use this field directly.
     */
    private VideoPresenter presenter;

    /**
     * 是否预约过
     **/
    private boolean isAppointment = false;

    /**
     * Tag of the last STARTVIDEOTIME message.
     */
    private String tag;
    /**
     * Stays false for the first 2 seconds after initView; until the handler sets it, cancle, close
     * and the back key do nothing.
     */
    private boolean isClose = false;
    /**
     * Ringing timer built by iniTimer, restarted in showWait and stopped in showConnect, so its
     * timeouts only apply while waiting.
     */
    private CommonTimer timer;
    /**
     * Room id from LOGINVIDEOSUCCESS, placed into mTRTCParams by initTRTCSDK.
     */
    private int mRoomId;
    /**
     * Shared SDK instance; null until initTRTCSDK runs, published to the float service by
     * startVideoService and destroyed in onDestroy.
     */
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Own video container; the custom local renderer draws into a TextureView added to it.
     */
    private TXCloudVideoView pusher_tx_cloud_view_my;
    /**
     * Peer video container; startCustomRender attaches a TextureView per available stream, and
     * onRestart hands it back to the SDK after the float window.
     */
    private TXCloudVideoView pusher_tx_cloud_view_other;
    /**
     * Last availability flag from onUserVideoAvailable; onRestart only resumes the remote view
     * when it is true.
     */
    private boolean mAvailable;
    /**
     * Remote user id from the latest onUserVideoAvailable, used to stop and resume the remote view
     * and passed to the float service as playId.
     */
    private String mPlayUserId;
    /**
     * 服务是否绑定
     **/
    private boolean mServiceBound = false;

    /**
     * Own profile, read once when the activity is constructed; its sex, nick, icon, vip and
     * identity feed the timer texts, gift stamps and balance handling.
     */
    private UserSimpleB m_userSimpleB = UserController.getInstance().getCurrentLocalUser();

    /**
     * Custom camera source with beauty processing; created in initCustomCapture, so it is null
     * until the SDK is initialised.
     */
    private TestSendCustomCameraData mCustomCameraCapture;
    private TestRenderVideoFrame mCustomRender;
    /**
     * Remote custom renderers keyed by TRTC user id, so each can be stopped when that user's video
     * goes away or on destroy.
     */
    private HashMap<String, TestRenderVideoFrame> mCustomRemoteRenderMap;
    private TRTCCloudListener mTrtcCloudListener;

    /**
     * Builds the ringing timer callback. For a caller whose own sex code is 1, the waiting line
     * changes at exactly 8, 16 and 24. From 60 on, once only because isAppointment is latched
     * true, the caller sends hidevideoview with is_refuse 1. A receiver closes only when the
     * peer's anchor type is 1, after scheduling the auto send; otherwise the screen keeps ringing.
     */
    private void iniTimer() {
        timer = new CommonTimer(this, ((label, seconds) -> {
            if (mIsMeSend && m_userSimpleB.getU_sex() == 1) {
                if (seconds == 8) {
                    mDataBinding.textView14.setText("她在准备中，请等一等...");
                } else if (seconds == 16) {
                    mDataBinding.textView14.setText("她可能在打扮，需要一点时间...");
                } else if (seconds == 24) {
                    mDataBinding.textView14.setText("超过30秒不接，她将受到处罚...");
                }
            }

            // isAppointment is reused here as a one-shot latch, so the timeout branch runs once
            // even though the callback keeps firing at 61, 62 and so on.
            if (seconds >= 60 && !isAppointment) {
                isAppointment = true;
                if (mIsMeSend) {
                    sendHindView(1);
                } else {
                    if (userSimpleB.getAnchor_type() == 1) {
                        BaseApplication.getInstance().scheduleAutoSend();
                        finish();
                    }

                }
            }
        }));
    }

    /**
     * 取消
     */
    private void cancle() {
        // Before the 2 second guard opens this is a no-op. Afterwards it tells the peer the call
        // was refused, with is_refuse 1 from the caller and 2 from the receiver, and then
        // finishes. For example, a receiver tapping ivCancle after 3 seconds sends is_refuse 2.
        if (isClose) {
            sendHindView(mIsMeSend ? 1 : 2);
            finish();
        }
    }

    /**
     * 关闭视频
     */
    private void close() {
        // Asks for confirmation before hanging up. Confirming leaves the room and signals the
        // peer, but finish is not called here; the screen closes in the JTHIDEVIDEOVIEW branch of
        // onMainThread.
        if (isClose) {
            UDialogManager.getInstance().showCommonDialog(this, "是否结束视频？", "确定结束本次一对一视频？", "取消", "确定结束", new UDialogManager.EventListener() {
                @Override
                public void sureListener() {
                    // Leaving the room first stops local capture and media before the peer is told
                    // the call ended.
                    exitRoom();
                    sendJTHindView();
                }

                @Override
                public void cancleListener() {

                }

                @Override
                public void customListener(Object customData) {

                }
            });
        }
    }

    /**
     * 进入房间
     */
    private void enterRoom() {
        // Joins the room with custom capture on. Custom capture must be enabled before the preview
        // starts so the SDK takes frames from TestSendCustomCameraData rather than its own camera.
        // initTRTCSDK calls this for the caller, and onClick on ivOk calls it for the receiver.
        mTRTCCloud.enableCustomVideoCapture(true);
        // A local user with sex code 0 starts with the camera on, and the remote placeholder is
        // shown until peer video arrives. Otherwise capture stays off, local video is muted and
        // the local placeholder shows until btn_open is tapped.
        if (UserController.getInstance().getSex() == 0) {
            startCustomLocalPreview(true);
            mDataBinding.remoteFloatWidget.setIvVisible(true);
        } else {
            startCustomLocalPreview(false);
            setMuteLocalVideo(true);
            mDataBinding.localFloatWidget.setIvVisible(true);
        }
        mTRTCCloud.setBeautyStyle(0, 5, 5, 5);
        mTRTCCloud.setLocalViewFillMode(0);

        // Audio, speaker route and encoder mirror are set before enterRoom, so they apply from the
        // first frames sent in the video call scene.
        mTRTCCloud.startLocalAudio();

        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        mTRTCCloud.setVideoEncoderMirror(true);
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /**
     * The preview stop path touches only the capture and render objects, so this also works before
     * initTRTCSDK; the SDK call is guarded because mTRTCCloud may still be null.
     */
    private void exitRoom() {
        startCustomLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * Opens this app's system details page; used on devices below API 23, where the overlay switch
     * has no dedicated settings screen.
     */
    private void jumpAppInfo() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 检查悬浮框
     **/
    public boolean checkAppPer() {
        // Returns whether floating windows are allowed, and in that case starts the float service
        // unless one is already shown.
        if (checkOverlaysPermission()) {
            if (!VideoConstents.isShowFloatWindow) {
                startVideoService();
            }
            return true;
        }
        return false;
    }

    /**
     * 启动视频服务
     */
    public void startVideoService() {
        // Hands the call to the floating window. The task goes to the background first, then the
        // SDK instance is published through VideoConstents so the service can render. The remote
        // view is stopped here so the service can take the stream. mServiceBound records the bind
        // result so onRestart knows to unbind and resume the remote view.
        moveTaskToBack(true);
        VideoConstents.mTRTCCloud = mTRTCCloud;
        mTRTCCloud.stopRemoteView(mPlayUserId);
        Intent bintent = new Intent(OneToOneVideoActivity_1.this, FloatVideoWindowService.class); //绑定service
        bintent.putExtra("playId", mPlayUserId);
        mServiceBound = bindService(bintent, mVideoCallServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Only keeps a reference to the bound service; disconnection is not acted on.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            service1 = ((FloatVideoWindowService.MyBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

    };

    /**
     * Long centred toast offset by 50 pixels on each axis, with a transparent frame and orange
     * text on the rounded toast drawable.
     */
    private void showToastThis(String th) {
        Toast toast = Toast.makeText(getApplicationContext(), th, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 50, 50);
        int padd = 10;
        toast.getView().setPadding(padd, padd, padd, padd);
        toast.getView().setBackgroundColor(getResources().getColor(R.color.ip_transparent));
        TextView text12 = (TextView) toast.getView().findViewById(android.R.id.message);
        text12.setTextColor(getResources().getColor(R.color.color_fe8543));
        text12.setBackgroundResource(R.drawable.shape_tost_bg);
        text12.setTextSize(14);
        toast.show();
    }


    /**
     * Checks the floating window permission: Settings.canDrawOverlays on API 23 and above,
     * BaseUtils.isOpAllowed below. When it is missing, a dialog offers the settings page and false
     * is returned at once. Nothing re-checks after the user grants it, so the caller's action has
     * to be repeated.
     */
    public boolean checkOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                UOperationAlertDialog.showConfirmDialog(
                        mContext, "温馨提示", "使用悬浮窗需要手动开启权限，是否前去开启？", "取消", "去开启", new UOperationAlertDialog.DialogCallBackImpl() {
                            @Override
                            public void sureClick() {
                                //开启系统弹框权限
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        }
                );
                // Returns without waiting for the dialog; the confirm button only opens the
                // overlay permission screen for this package.
                return false;
            } else {
                return true;
            }
        } else {
            //开启系统弹框权限
            if (!BaseUtils.isOpAllowed(this, 24)) {
                UOperationAlertDialog.showConfirmDialog(
                        mContext, "温馨提示", "使用悬浮窗需要手动开启权限，是否前去开启？", "取消", "去开启", new UOperationAlertDialog.DialogCallBackImpl() {
                            @Override
                            public void sureClick() {
                                //开启系统弹框权限
                                jumpAppInfo();
                            }
                        }
                );
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void appointmentSuccess(AppointmentP appointmentP) {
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

    @Override
    public void dataSuccess(UserBalanceP userBalanceP) {
        if (!BaseUtils.isNull(userBalanceP) && !BaseUtils.isEmptyList(userBalanceP.getList())) {
            popupRoomGift.updataUB(userBalanceP.getList().get(0).getU_num());
        }
    }

    @Override
    public void getAllGiftListSucc(List<LiveGiftInfoB> list) {
        if (!BaseUtils.isEmptyList(mAllGiftList)) {
            mAllGiftList.clear();
        }

        mAllGiftList.addAll(list);

        popupRoomGift.updataGiftListData(mAllGiftList);
    }

    /**
     * Runs on the UI thread for a polled gift. If the peer profile is missing, the gift is dropped
     * and isPlaying stays true until the gift thread's timeout resets it. Otherwise the animation
     * starts and isPlaying is cleared so the next gift can be taken.
     */
    public void getGiftUserDataSuccess(ChatGiftInfoB giftInfo) {
        if (userSimpleP != null && !BaseUtils.isEmptyList(userSimpleP.getList())) {
            giftAnimatorController.showGift(mDataBinding.overlayLayout, giftInfo);
            isPlaying = false;
        }
    }

    @Override
    public void shipSuccess(int is_trans) {
        if (is_trans == 0)
            hideView(mDataBinding.imageView7);
        else
            showView(mDataBinding.imageView7);
    }

    @Override
    public void requestDataFail(String error) {
        if (TextUtils.isEmpty(error)) {
            this.showToast(R.string.error_request_fail);
        } else {
            showToastThis(error);
        }
        cancle();
    }

    /**
     * Starts the call screen with the own id as "uid" and the peer id as "pid". userSimpleP must
     * be non-null with a non-empty list, because its first entry is read here. A first entry with
     * anchor type 1 sets the static isAnchorType.
     */
    public static void startAction(Context context, int my_id, int uid, String rid, UserSimpleP userSimpleP) {
        Intent intent = new Intent(context, OneToOneVideoActivity_1.class);
        intent.putExtra("uid", my_id);
        intent.putExtra("pid", uid);
        intent.putExtra("rid", rid);
        intent.putExtra("user", userSimpleP);
        context.startActivity(intent);
        if (userSimpleP.getList().get(0).getAnchor_type() == 1) {
            isAnchorType = true;
        }
    }

    /**
     * Starts with no extras, so uid and pid read as 0 and rid and userSimpleP as null. The
     * new-task flag lets a non-activity context start it.
     */
    public static void startActionWithFlag(Context context) {
        Intent intent = new Intent(context, OneToOneVideoActivity_1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same extras as startAction, also flagged as a new task and kept out of recents; it does not
     * touch isAnchorType.
     */
    public static void startActionWithFlagAndParmter(Context context, int my_id, int uid, String rid, UserSimpleP userSimpleP) {
        Intent intent = new Intent(context, OneToOneVideoActivity_1.class);
        intent.putExtra("uid", my_id);
        intent.putExtra("pid", uid);
        intent.putExtra("rid", rid);
        intent.putExtra("user", userSimpleP);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Static, so the value outlives this instance; only startAction assigns it, and only to true.
     */
    private static boolean isAnchorType;

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new VideoPresenter(this);
        }
        return presenter;
    }

    /**
     * Clearing the flag and interrupting wakes the thread from its 666 ms sleep. The catch block
     * then re-enters run, which sees isRunning false and returns.
     */
    protected void stopGiftQueue() {
        isRunning = false;
        if (giftThread != null && giftThread.isAlive()) {
            giftThread.interrupt();
        }
    }

    /**
     * Consumes giftLink on one background thread, one gift at a time. Dequeues need no running
     * animation, fewer than two views in overlayLayout and at least 3 seconds since the last
     * dequeue.
     */
    protected void startGiftLink() {
        if (giftThread != null && giftThread.isAlive()) {
            return;
        }

        giftThread = new Thread() {
            @Override
            public void run() {
                outer:
                while (true) {
                    try {
                        // Counts consecutive 666 ms waits on the current animation.
                        int time = 0;
                        while (isRunning) {
                            if (isPlaying) {
                                Thread.sleep(666);
                                time++;
                                // After the 23rd wait, about 23 × 666 = 15318 ms, the gift is
                                // treated as finished so a callback that never cleared isPlaying
                                // cannot stall the queue. continue outer resets the counter.
                                if (time > 22) {
                                    //防止没有漏掉礼物
                                    isPlaying = false;
                                    continue outer;
                                }
                                continue;
                            }

                            // Holds back new gifts while the overlay has two or more child views.
                            if (mDataBinding.overlayLayout.getChildCount() < 2) {
                                // 3 秒钟开始下一个
                                long cur_time = System.currentTimeMillis();
                                // Worked case: the last dequeue at 10000 ms and now 12500 ms gives
                                // 2500, so nothing is taken; at 13001 ms the gap is 3001 and one
                                // gift is polled.
                                if (cur_time - first_time > 3 * 1000) {
                                    //记录第一次的时间
                                    first_time = cur_time;
                                    // Polled here on the background thread under the queue lock.
                                    // isPlaying is only set once the UI runnable runs, so the 3
                                    // second gate is what stops a second poll in between.
                                    final ChatGiftInfoB giftInfo = pollGift();
                                    if (giftInfo != null) {
                                        runOnUiThread(() -> {
                                            isPlaying = true;
                                            getGiftUserDataSuccess(giftInfo);
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception pauses 200 ms and re-enters run on the same thread. The
                        // break after it ends this frame once the nested run returns.
                        SystemClock.sleep(200);
                        run();
                        break;
                    }

                    break;
                }

            }
        };

        giftThread.start();
    }

    /**
     * Copies the field to a local so the null check and the lock use the same list object.
     * Synchronizes with the adds in onMainThread(GiftReceiveMsgB) and returns null when the queue
     * is empty.
     */
    private ChatGiftInfoB pollGift() {
        LinkedList<ChatGiftInfoB> link = giftLink;
        if (link == null) {
            return null;
        }
        synchronized (link) {
            return link.pollFirst();
        }
    }

    @Override
    protected void initView() {
        // Asks the server to set up video for this pair; the LOGINVIDEOSUCCESS reply drives
        // initTRTCSDK.
        controller.videoLogin(mySelfUid, pid + "");

        giftAnimatorController = new GiftAnimatorController(this);
        // Placeholder bean so peer sex and anchor checks return defaults until initData fills the
        // real profile.
        userSimpleB = new UserSimpleB();
        // The queue must exist before startGiftLink and before gift events arrive, since the gift
        // handler locks on it.
        giftLink = new LinkedList<>();
        // The timer is built before showWait, which restarts it.
        iniTimer();
        pusher_tx_cloud_view_my = new TXCloudVideoView(this);
        pusher_tx_cloud_view_other = new TXCloudVideoView(this);
        showWait();
        startGiftLink();
        // Message 1 arrives 2000 ms later and opens the isClose guard.
        handler.sendEmptyMessageDelayed(1, 2000);
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // A home press marks the call as left. Local video is muted unless the yellow flag
                // already muted it for good; onRestart undoes this.
                RuntimeData.getInstance().returnVideoActivity = true;
                if (!RuntimeData.getInstance().returnVideoYellowActivity && mTRTCCloud != null)
                    mTRTCCloud.muteLocalVideo(true);
            }

            @Override
            public void onRecentAppsPressed() {

            }

        });

        mHomeWatcher.startWatch();

        // 发送礼物弹框
        popupRoomGift = new PopupSendGift(this, new SendGiftListener() {

            @Override
            public void clickSendGift(LiveGiftInfoB giftInfo, int type) {

                SendMsgB msgB = new SendMsgB();
                msgB.setType("say");
                msgB.setTyp("5");
                msgB.setRid(rid);

                msgB.setPid(pid + "");
                msgB.setMsg("");
                giftInfo.setP_nick(userSimpleB.getU_nick());
                giftInfo.setU_nick(m_userSimpleB.getU_nick());
                giftInfo.setU_icon(m_userSimpleB.getU_icon());
                giftInfo.setU_vip(m_userSimpleB.getVip_code());
                msgB.setGiftInfoB(giftInfo);

                UserController controler = UserController.getInstance();
                // 发送礼物
                controler.sendChatMessage(msgB);
            }

            @Override
            public boolean jumpToPay() {
                // Same steps as checkAppPer; the returned flag tells the popup whether the
                // floating window could be used before it moves on to payment.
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


    @Override
    public void onBackPressed() {
        if (isClose) {
            if (mDataBinding.topBarLayout.getVisibility() == View.VISIBLE) {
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
    protected void initData() {
        presenter.loadGiftList();
        getUserDataSuccess();
    }


    private HomeWatcher mHomeWatcher;

    @Override
    protected void initListener() {

        // Local tile tapped: local goes full screen and remote becomes the small tile.
        mDataBinding.localFloatWidget.setFloatOnClickListener(() -> {
            mDataBinding.localFloatWidget.setClickable(false);
            mDataBinding.remoteFloatWidget.setClickable(true);
            mDataBinding.remoteFloatWidget.setBig(false);
            mDataBinding.localFloatWidget.setSmall(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDataBinding.remoteFloatWidget.getLayoutParams();
            params.width = BaseUtils.dpToPx(this, 80);
            params.height = BaseUtils.dpToPx(this, 120);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            mDataBinding.remoteFloatWidget.setLayoutParams(params);
            mDataBinding.centerLayout.bringChildToFront(mDataBinding.remoteFloatWidget);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mDataBinding.localFloatWidget.getLayoutParams();
            // The same LayoutParams object is modified each time, so rules added by earlier swaps
            // stay on it.
            params1.width = -1;
            params1.height = -1;
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mDataBinding.localFloatWidget.setLayoutParams(params1);

        });


        // Remote tile tapped: mirror of the local handler, remote goes full screen and local
        // shrinks.
        mDataBinding.remoteFloatWidget.setFloatOnClickListener(() -> {
            mDataBinding.localFloatWidget.setClickable(true);
            mDataBinding.remoteFloatWidget.setClickable(false);
            mDataBinding.remoteFloatWidget.setBig(true);
            mDataBinding.localFloatWidget.setSmall(true);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDataBinding.localFloatWidget.getLayoutParams();
            params.width = BaseUtils.dpToPx(this, 80);
            params.height = BaseUtils.dpToPx(this, 120);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            mDataBinding.localFloatWidget.setLayoutParams(params);
            mDataBinding.centerLayout.bringChildToFront(mDataBinding.localFloatWidget);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mDataBinding.remoteFloatWidget.getLayoutParams();
            params1.width = -1;
            params1.height = -1;
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mDataBinding.remoteFloatWidget.setLayoutParams(params1);
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that BaseUtils treats as a double click.
        if (BaseUtils.isDoubleClick()) return;
        switch (v.getId()) {
            // Turns the own camera on: capture and rendering start, the bottom panel replaces the
            // top one, local video is unmuted and the placeholder hidden.
            case R.id.btn_open:
                startCustomLocalPreview(true);
                showView(mDataBinding.bottomLayout);
                hideView(mDataBinding.topLayout);

                setMuteLocalVideo(false);
                mDataBinding.localFloatWidget.setIvVisible(false);
                break;
            // Turns the own camera off: capture stops, local video is muted and the avatar
            // placeholder returns.
            case R.id.btn_close:
                startCustomLocalPreview(false);
                showView(mDataBinding.topLayout);
                hideView(mDataBinding.bottomLayout);
                setMuteLocalVideo(true);
                mDataBinding.localFloatWidget.setIvVisible(true);
                break;
            // mIsCancle is set even while cancle is still blocked by the 2 second guard, so it
            // also affects a later HIDEVIDEOVIEW.
            case R.id.ivCancle:
                if (userSimpleB.getAnchor_type() == 1) {
                    BaseApplication.getInstance().scheduleAutoSend();
                }
                mIsCancle = true;
                cancle();
                break;
            // Accepting the call is refused when the peer has sex code 0 and anchor type 1. In
            // that case both dialog buttons end with cancle, and confirming first opens the VIP
            // payment page.
            case R.id.ivOk:
                if (userSimpleB.getU_sex() == 0 && userSimpleB.getAnchor_type() == 1) {
                    UOperationAlertDialog.showConfirmDialog(
                            mContext, "温馨提示", "无法接通，去升级VIP~", "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {
                                @Override
                                public void sureClick() {
                                    WebForm form = new WebForm();
                                    // Payment URL built from the pay base with the stored own id
                                    // and buy_vip=1.
                                    form.setUrl(APIDefineConst.payUrl
                                            + "?u_id=" + SPManager.getInstance().getId()
                                            + "&buy_vip=1"
                                    );
                                    form.setTitle("充值");
                                    Intent intent = new Intent(OneToOneVideoActivity_1.this, WebPayActivity.class);
                                    intent.putExtra("param", form);
                                    intent.putExtra("isChatIntent", true);
                                    startActivity(intent);
                                    cancle();
                                }

                                @Override
                                public void cancleClick() {
                                    cancle();
                                }
                            }
                    );
                } else {
                    // Reports call start to the server; the STARTVIDEOTIME reply checks the
                    // balance.
                    controller.startVideoTime(String.valueOf(mySelfUid), pid + "");
                    // Only the receiver joins here; the caller already joined in initTRTCSDK and
                    // lays out its tiles on STARTVIDEOTIME.
                    if (!mIsMeSend) {
                        enterRoom();
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mDataBinding.localFloatWidget.getLayoutParams();
                        layoutParams1.width = BaseUtils.dpToPx(this, 80);
                        layoutParams1.height = BaseUtils.dpToPx(this, 120);
                        mDataBinding.localFloatWidget.setLayoutParams(layoutParams1);
                        mDataBinding.localFloatWidget.bringToFront();
                        mDataBinding.localFloatWidget.setSmallVideoView(pusher_tx_cloud_view_my);
                        mDataBinding.remoteFloatWidget.setSmallVideoView(pusher_tx_cloud_view_other);

                        // Repeats the start report at once and then every 10000 ms until the first
                        // kb_time message or onDestroy cancels m_timer.
                        m_timer = new Timer();
                        m_timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                controller.startVideoTime(String.valueOf(mySelfUid), pid + "");
                            }
                        }, 0, 10 * 1000);
                    }
                    // A local user with sex code 0 gets no camera panel; otherwise the top panel
                    // with the open button is shown, matching the muted start from enterRoom.
                    if (UserController.getInstance().getSex() == 0) {
                        hideView(mDataBinding.topLayout);
                        hideView(mDataBinding.bottomLayout);
                    } else {
                        showView(mDataBinding.topLayout);
                        hideView(mDataBinding.bottomLayout);
                    }

                    // Leaves the ringing layout and stops the ringing timer, so its 60 second
                    // timeout cannot fire during the call.
                    showConnect();
                }
                break;
            case R.id.ivVideoClose:
                close();
                break;

            case R.id.iv_video_scaling:

                scanVideoView();

                break;
            // Toggles between the beauty panel and toolLayout4, so only one of them is visible.
            case R.id.llBeauConfig:
                if (mDataBinding.beautyControlView.isShown()) {
                    hideView(mDataBinding.beautyControlView);
                    showView(mDataBinding.toolLayout4);
                } else {
                    showView(mDataBinding.beautyControlView);
                    hideView(mDataBinding.toolLayout4);
                }
                break;
            // Opens or closes the gift popup and reloads the list; results land in
            // getAllGiftListSucc.
            case R.id.ll_send_gift:
                popupRoomGift.showOrHide(v);
                presenter.loadGiftList();
                break;
            case R.id.ll_switch:
                // mCustomCameraCapture exists only after initTRTCSDK has run.
                mCustomCameraCapture.changeCamera();
                break;
            // A tap on the video background closes the beauty panel and brings back the toolbar.
            case R.id.rl_video_parent:
                hideView(mDataBinding.beautyControlView);
                showView(mDataBinding.toolLayout4);
                break;
        }
    }


    /**
     * 扫于视频在窗口
     */
    private void scanVideoView() {

        // Unlike back and checkAppPer, this starts the service without checking
        // VideoConstents.isShowFloatWindow.
        if (checkOverlaysPermission()) {
            startVideoService();

        }
    }


    private void initTRTCSDK() {
        // Runs when LOGINVIDEOSUCCESS supplies the room id. The listener is built before
        // setListener so callbacks are attached from the start. The user signature comes from
        // VideoUtil for the own id.
        initTRTCCloudListener();
        String userSign = VideoUtil.GenTLSSignature(mySelfUid + "", 604800L, null);

        String userID = mySelfUid + "";

        mTRTCParams = new TRTCCloudDef.TRTCParams(TRTC_SDK_APP_ID, userID, userSign, mRoomId, "", "");
        // Stream id is the own id and the app id joined by an underscore, for example own id 1234
        // gives "1234_" followed by the app id.
        mTRTCParams.streamId = mySelfUid + "_" + TRTC_SDK_APP_ID;

        // Shared SDK singleton, released by TRTCCloud.destroySharedInstance in onDestroy.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        //设置TRTCCloud 事件监听
        mTRTCCloud.setListener(mTrtcCloudListener);
        // 开启自定义视频采集模式，告诉SDK不要处理视频采集
        mTRTCCloud.enableCustomVideoCapture(true);
        mTRTCCloud.setSystemVolumeType(0); //设置系统音量类型
        // 设置视频编码参数
        VideoConfig videoConfig = new VideoConfig();
        setBigSteam(videoConfig);
        setQosParam(videoConfig);
        // Capture and render objects must exist before enterRoom, because enterRoom starts the
        // custom preview through them.
        initCustomCapture();
        // The caller joins right away; the receiver joins from ivOk once it accepts.
        if (mIsMeSend) {
            enterRoom();
        }
    }

    // 设置视频编码参数
    public void setBigSteam(VideoConfig curVideoConfig) {
        // Copies resolution, frame rate and bitrate from the config and always encodes in
        // portrait.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = curVideoConfig.getVideoResolution();
        encParam.videoFps = curVideoConfig.getVideoFps();
        encParam.videoBitrate = curVideoConfig.getVideoBitrate();
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    // 设置视频流控策略
    public void setQosParam(VideoConfig curVideoConfig) {
        // Passes the config's QoS control mode and preference to the SDK.
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = curVideoConfig.getQosMode();
        qosParam.preference = curVideoConfig.getQosPreference();
        mTRTCCloud.setNetworkQosParam(qosParam);
    }

    private void initTRTCCloudListener() {
        // SDK callbacks mostly log. Connection loss, reconnect attempts and errors are also
        // written out through CrashHandler. An error also signals the peer to hang up. Statistics
        // drive the quality badge, and video availability drives the remote rendering.
        mTrtcCloudListener = new TRTCCloudListener() {
            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity_1.this, "OneToOneVideoActivity.class", "onConnectionLost");


            }

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                MLog.d("CloudListener", "onEnterRoom" + result);

            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                MLog.d("CloudListener", "onError" + errMsg + errCode);
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity_1.this, "OneToOneVideoActivity.class", "CloudListener_" + "onError_" + errMsg + errCode);
                // Any SDK error ends the call for both sides by sending jthidevideoview; the
                // screen then closes when JTHIDEVIDEOVIEW comes back.
                sendJTHindView();
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                MLog.d("CloudListener", "onExitRoom" + reason);

            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                MLog.d("CloudListener", "onNetworkQuality");

            }

            @Override
            public void onRemoteUserEnterRoom(String s) {
                MLog.d("CloudListener", "onRemoteUserEnterRoom" + s);

                super.onRemoteUserEnterRoom(s);
            }

            @Override
            public void onStatistics(TRTCStatistics statis) {
                super.onStatistics(statis);
                // Reads only the first local stream entry, so at least one must be present.
                // Quality tiers: above 1200 green, above 720 dark yellow, otherwise red. A bitrate
                // of 900 picks the middle tier and shows "kb900".
                if (statis.localArray.get(0).videoBitrate > 1200) {
                    mDataBinding.imageView3.setBackgroundResource(R.mipmap.icon_chat_video_2);
                    mDataBinding.textView2.setTextColor(getResources().getColor(R.color.color_7CCD7C));
                } else if (statis.localArray.get(0).videoBitrate > 720) {
                    mDataBinding.imageView3.setBackgroundResource(R.mipmap.icon_chat_video_3);
                    mDataBinding.textView2.setTextColor(getResources().getColor(R.color.color_B8860B));
                } else {
                    mDataBinding.imageView3.setBackgroundResource(R.mipmap.icon_chat_video_1);
                    mDataBinding.textView2.setTextColor(getResources().getColor(R.color.color_B22222));

                }
                mDataBinding.textView2.setText("kb" + statis.localArray.get(0).videoBitrate);
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                CrashHandler.exportMsgToSDCard(OneToOneVideoActivity_1.this, "OneToOneVideoActivity.class", "onTryToReconnect");

            }

            @Override
            public void onUserVideoAvailable(String s, boolean b) {
                super.onUserVideoAvailable(s, b);

                // Kept for startVideoService and onRestart, which stop and resume this user's
                // remote view.
                mPlayUserId = s;
                mAvailable = b;
                //设置远端视频画面自定义渲染回调
                startCustomRender(s, b);
                // The avatar placeholder shows whenever the peer's video is unavailable.
                if (!b)
                    mDataBinding.remoteFloatWidget.setIvVisible(true);
                else
                    mDataBinding.remoteFloatWidget.setIvVisible(false);

            }
        };
    }

    /**
     * Creates the camera source and connects its FaceUnity renderer to the beauty panel, so slider
     * changes reach the frames being sent. It also creates the local renderer and the map for
     * per-user remote renderers.
     */
    private void initCustomCapture() {
        mCustomCameraCapture = new TestSendCustomCameraData(this);
        BeautyControlView beautyControlView = findViewById(R.id.fuBeautyView);
        beautyControlView.setOnFaceUnityControlListener(mCustomCameraCapture.getFURenderer());
        mCustomRender = new TestRenderVideoFrame();
        mCustomRemoteRenderMap = new HashMap<>();
    }

    /**
     * 设置视频自定义渲染
     *
     * @param playId
     * @param mShowVodFlag
     */
    private void startCustomRender(String playId, boolean mShowVodFlag) {
        // When video becomes available, a new renderer draws the peer's frames into a fresh
        // TextureView inside the peer container. It is registered with the SDK and stored by user
        // id, and startRemoteView gets a null view because frames arrive through the custom
        // renderer. When video goes away, the stored renderer is stopped and removed, the view is
        // detached and stopRemoteSubStreamView is called.
        if (pusher_tx_cloud_view_other == null) {
            return;
        }

        if (mShowVodFlag) {
            //开启自定义渲染，根据回调的TRTCVideoFrame进行绘制
            TestRenderVideoFrame customRender = new TestRenderVideoFrame();
            TextureView textureView = new TextureView(this);
            pusher_tx_cloud_view_other.addVideoView(textureView);
            //设置远端画面自定义渲染回调
            mTRTCCloud.setRemoteVideoRenderListener(playId, 1, 2, customRender);
            customRender.start(textureView);
            mCustomRemoteRenderMap.put(playId, customRender);
            mTRTCCloud.startRemoteView(playId, null);
        } else {
            TestRenderVideoFrame remove = mCustomRemoteRenderMap.remove(playId);
            if (remove != null) {
                remove.stop();
            }
            if (pusher_tx_cloud_view_other != null) {
                pusher_tx_cloud_view_other.removeVideoView();
            }
            mTRTCCloud.stopRemoteSubStreamView(playId);
        }

    }


    /**
     * true starts camera capture, registers the local renderer for 2D texture frames and draws
     * into a new TextureView in the own container. false only stops capture and rendering. The
     * true branch calls mTRTCCloud directly, so it needs initTRTCSDK to have run.
     */
    private void startCustomLocalPreview(boolean mShowVodFlag) {
        if (mShowVodFlag) {
            TXCloudVideoView videoView = pusher_tx_cloud_view_my;
            if (mCustomCameraCapture != null) {
                mCustomCameraCapture.start();
            }
            mTRTCCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, mCustomRender);
            if (mCustomRender != null) {
                TextureView textureView = new TextureView(this);
                videoView.addVideoView(textureView);
                //开始本地画面自定义渲染回调
                mCustomRender.start(textureView);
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

    /**
     * 设置静音本地视频
     *
     * @param mute
     */
    private void setMuteLocalVideo(boolean mute) {
        // Stops or resumes sending local video while capture state is left as is; needs mTRTCCloud
        // to be set.
        mTRTCCloud.muteLocalVideo(mute);
    }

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
        if (RuntimeData.getInstance().returnVideoActivity) {
            if (!RuntimeData.getInstance().returnVideoYellowActivity) {
                RuntimeData.getInstance().returnVideoActivity = false;
                if (mTRTCCloud != null) {
                    mTRTCCloud.muteLocalVideo(false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags let an incoming call show over the lock screen, wake the display and
        // keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The binding, controller and intent fields are filled before super.onCreate runs.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_one_to_one_video);
        controller = UserController.getInstance();
        uid = getIntent().getIntExtra("uid", 0);
        pid = getIntent().getIntExtra("pid", 0);
        rid = getIntent().getStringExtra("rid");
        userSimpleP = (UserSimpleP) getIntent().getSerializableExtra("user");
        mySelfUid = SPManager.getInstance().getInt("id");

        // Worked case: stored id 1234 and uid extra 1234 makes this side the caller. A uid extra
        // of 5678 makes it the receiver, and pid becomes 5678.
        mIsMeSend = (uid == mySelfUid);

        if (!mIsMeSend) {
            pid = uid;
        } else {
            Map<String, Object> map = new HashMap<>();
            // Outgoing calls are counted as a "user_video" analytics event tagged with the own id.
            map.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(this, "user_video", map);
        }

        // Normalises the own avatar path: http or https addresses stay as they are, and anything
        // else gets the header image base. For example, both "/a/b.jpg" and "a/b.jpg" become base
        // + "/a/b.jpg".
        String imgUrl = m_userSimpleB.getU_icon();
        if (!imgUrl.contains("https://") && !m_userSimpleB.getU_icon().contains("http://") && imgUrl.startsWith("/")) {
            imgUrl = APIDefineConst.currentHeaderImageUrl + imgUrl;
        } else if (!imgUrl.contains("https://") && !m_userSimpleB.getU_icon().contains("http://")) {
            imgUrl = APIDefineConst.currentHeaderImageUrl + "/" + imgUrl;
        }
        // The own avatar becomes the local tile's background; failures in the callback are only
        // printed.
        imagePresenter.loadBitmapAsync(imgUrl, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap success) {
                try {
                    mDataBinding.localFloatWidget.setIvBg(success);
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
            }
        });

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Teardown resets shared call state first: controller login, volume 0.1, living false,
        // sound stopped and the home-return flag cleared.
        controller.login();
        RuntimeData.getInstance().setVolume(0.1f);
        UserController.getInstance().setLiving(false);
        SoundPoolUtil.getInstance().stopSound();
        RuntimeData.getInstance().returnVideoActivity = false;
        super.onDestroy();
        stopGiftQueue();

        if (giftAnimatorController != null) {
            giftAnimatorController.cancelAnimations();
        }

        // The listener is detached before the shared instance is destroyed, so no SDK callback
        // reaches this finished activity.
        if (mTRTCCloud != null) {
            exitRoom();
            mTRTCCloud.setListener(null);
        }
        // Called even when the SDK was never created.
        TRTCCloud.destroySharedInstance();

        // Stops every remote renderer still registered, then empties the map.
        if (mCustomRemoteRenderMap != null) {
            for (TestRenderVideoFrame testRenderVideoFrame : mCustomRemoteRenderMap.values()) {
                if (testRenderVideoFrame != null) {
                    testRenderVideoFrame.stop();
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
        // Cancels the receiver's repeating start report if kb_time has not already done so.
        if (m_timer != null) {
            m_timer.cancel();
            m_timer = null;
        }
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true);
            mDataBinding.cloudVideoView.onDestroy();
        }
    }

    /**
     * 资料视频播放器
     */
    private TXVodPlayer mVodPlayer;


    /**
     * Fills the peer's side of the ringing screen: nick in two views, round avatar, blurred
     * backdrop and remote tile background. It also sets the VIP frame, up to three tags and either
     * the looping muted intro video or the static avatar. It returns early, leaving the screen
     * untouched, when the intent gave no peer profile.
     */
    public void getUserDataSuccess() {

        if (userSimpleP == null || BaseUtils.isEmptyList(userSimpleP.getList())) {
            return;
        }
        userSimpleB = userSimpleP.getUserSimpleB();
        if (!BaseUtils.isEmptyString(userSimpleB.getU_nick())) {
            mDataBinding.textView6.setText(userSimpleB.getU_nick());
            mDataBinding.textView7.setText(userSimpleB.getU_nick());
        }
        if (!BaseUtils.isEmptyString(userSimpleB.getU_icon())) {
            imagePresenter.displayImage(true, userSimpleB.getU_icon(), mDataBinding.avatarImage, R.drawable.avatar_default_round);
            String imgUrl = userSimpleB.getU_icon();
            // Same URL normalisation as for the own avatar in onCreate.
            if (!imgUrl.contains("https://") && !userSimpleB.getU_icon().contains("http://") && imgUrl.startsWith("/")) {
                imgUrl = APIDefineConst.currentHeaderImageUrl + imgUrl;
            } else if (!imgUrl.contains("https://") && !userSimpleB.getU_icon().contains("http://")) {
                imgUrl = APIDefineConst.currentHeaderImageUrl + "/" + imgUrl;
            }
            imagePresenter.loadBitmapAsync(imgUrl, new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap success) {
                    try {
                        // The backdrop gets a blurred copy, while the remote tile keeps the sharp
                        // bitmap as its placeholder.
                        mDataBinding.imageView4.setImageBitmap(BaseUtils.blurBitmap(OneToOneVideoActivity_1.this, success, 1));
                        mDataBinding.remoteFloatWidget.setIvBg(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //设置VIP头像框
        AddVipImgUtils.setHeaderBorder(mDataBinding.imageView9, userSimpleB.getVip_code());

        String tag;
        // A peer with sex code 1 shows u_like_tag; any other value shows u_s_tag.
        if (userSimpleB.getU_sex() == 1) {
            tag = userSimpleB.getU_like_tag();
        } else {
            tag = userSimpleB.getU_s_tag();
        }
        if (!BaseUtils.isEmptyString(tag)) {
            // Spaces are removed before splitting on commas. "fun, travel ,music,art" gives fun,
            // travel, music and art; the first three fill textView9 to textView11 and the fourth
            // is ignored. "a,,b" leaves textView10 hidden.
            List<String> tagList = Arrays.asList(tag.replace(" ", "").split(","));
            if (tagList.size() > 0) {
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == 0) {
                        if (!BaseUtils.isEmptyString(tagList.get(0))) {
                            mDataBinding.textView9.setText(tagList.get(0));
                            showView(mDataBinding.textView9);
                        }
                    } else if (i == 1) {
                        if (!BaseUtils.isEmptyString(tagList.get(1))) {
                            mDataBinding.textView10.setText(tagList.get(1));
                            showView(mDataBinding.textView10);
                        }
                    } else if (i == 2) {
                        if (!BaseUtils.isEmptyString(tagList.get(2))) {
                            mDataBinding.textView11.setText(tagList.get(2));
                            showView(mDataBinding.textView11);
                        }
                    }
                }
            }
        }
        if (!BaseUtils.isEmptyString(userSimpleB.getU_video())) {
            hideView(mDataBinding.imageView1);
            showView(mDataBinding.cloudVideoView);
            // The intro video plays in a loop from currentImageUrl + u_video +
            // currentVideoMoreUrl.
            mVodPlayer = new TXVodPlayer(getActivity());
            mVodPlayer.setConfig(RuntimeData.getInstance().getTXVodPlaySetting());
            mVodPlayer.setPlayerView(mDataBinding.cloudVideoView);
            mVodPlayer.setLoop(true);
            mVodPlayer.setRenderMode(0);
            mVodPlayer.setVodListener(new ITXVodPlayListener() {
                // Mute is applied again on every player event rather than once before playback.
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                    //静音
                    txVodPlayer.setMute(true);
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

                }
            });
            mVodPlayer.startPlay(APIDefineConst.currentImageUrl + userSimpleB.getU_video() + APIDefineConst.currentVideoMoreUrl); // 播放地址
        } else {
            showView(mDataBinding.imageView1);
            hideView(mDataBinding.cloudVideoView);
            //头像显示
            if (!BaseUtils.isEmptyString(userSimpleB.getU_icon())) {
                imagePresenter.displayImage(true, userSimpleB.getU_icon(), mDataBinding.imageView1, R.drawable.avatar_default_round);

            }
        }

        // Two fixed reminders about civil behaviour scroll across the notice bar.
        List<String> msgGroup = new ArrayList<>();
        msgGroup.add("绿色交友 人人有责");
        msgGroup.add("禁止涉黄涉毒涉政以及不文明行为");

        mDataBinding.scrollNoticeText.setList(msgGroup);
        mDataBinding.scrollNoticeText.startScroll();
    }

    /**
     * Switches from ringing to the connected layout: the intro video stops, the ringing timer
     * stops, the top bar replaces the chat layout, the blurred backdrop hides and the peer id is
     * shown. The receiver reaches this from ivOk, and the caller from STARTVIDEOTIME.
     */
    private void showConnect() {
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true);
            mDataBinding.cloudVideoView.onDestroy();
        }
        timer.stop();
        hideView(mDataBinding.chatLayout);
        showView(mDataBinding.topBarLayout);
        hideView(mDataBinding.imageView4);

        if (!BaseUtils.isNull(userSimpleB)) {
            mDataBinding.textView5.setText("ID:" + userSimpleB.getId());
        }
    }


    private void showWait() {
        // A local user with sex code 1 does not see the peer's location; others see the city from
        // userSimpleP, which must be non-null here.
        if (UserController.getInstance().getSex() == 1) {
            mDataBinding.textView1.setVisibility(View.GONE);
        } else {
            mDataBinding.textView1.setText("对方真实位置：" + userSimpleP.getUserSimpleB().getU_city());
        }
        showView(mDataBinding.chatLayout);
        hideView(mDataBinding.topBarLayout);
        // The receiver sees the invitation text; the caller sees the waiting text and swaps
        // imageView5 for imageView2.
        if (!mIsMeSend) {
            mDataBinding.textView14.setText("对方正在邀请你视频…");
        } else {
            hideView(mDataBinding.imageView5);
            showView(mDataBinding.imageView2);
            mDataBinding.textView14.setText("正在等待对方接受邀请…");
        }

        // Restarting makes the 8, 16, 24 and 60 second marks count from the moment the ringing
        // screen appears.
        timer.restart();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            isClose = true;
        }
    };

    /**
     * 礼物消息
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(GiftReceiveMsgB giftMsgB) {
        if (BaseUtils.isNull(giftMsgB) || BaseUtils.isNull(giftMsgB.getM())) {
            return;
        }

        synchronized (giftLink) {
            giftLink.add(giftMsgB.getM());
        }
    }

    /**
     * 接收通知
     *
     * @param receiveMsgB
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ReceiveMsgB receiveMsgB) {
        // Dispatches socket notices by their T value. Messages with other values are ignored.
        if (receiveMsgB == null) {
            return;
        }
        //处理消息
        if (receiveMsgB.getT().equals("LOGINVIDEOSUCCESS")) {
            // The room id arrives here, so the SDK cannot start before the server confirms the
            // video login.
            mRoomId = receiveMsgB.getRoomId();
            initTRTCSDK();
        } else if (receiveMsgB.getT().equals("STARTVIDEOTIME")) {
            tag = receiveMsgB.getTag();
            // is_money 0 means the balance ran out. When the own identity is "1", the shortfall is
            // reported as the peer's and the screen just finishes. Otherwise a no-balance dialog
            // event is posted, the peer is signalled to hang up, and the screen finishes.
            if (receiveMsgB.getIs_money() == 0) {
                //余额不足
                if (m_userSimpleB.getU_identity().equals("1")) {
                    mDataBinding.textView13.setText("对方视频通话剩余时间");
                    showToast("对方余额不足，请提醒他充值");
                    finish();
                } else {
                    mDataBinding.textView13.setText("当前视频通话剩余时间");
                    EventBus.getDefault().post(new ShowUserNoUBDialogEvent());
                    sendJTHindView();
                    finish();
                }
                return;
            }
            // The caller lays out the tiles and switches to connected here; the receiver already
            // did both in ivOk.
            if (mIsMeSend) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mDataBinding.localFloatWidget.getLayoutParams();
                layoutParams1.width = BaseUtils.dpToPx(this, 80);
                layoutParams1.height = BaseUtils.dpToPx(this, 120);
                mDataBinding.localFloatWidget.setLayoutParams(layoutParams1);
                mDataBinding.localFloatWidget.setSmallVideoView(pusher_tx_cloud_view_my);
                mDataBinding.remoteFloatWidget.setSmallVideoView(pusher_tx_cloud_view_other);
                showConnect();
            }

        } else if (receiveMsgB.getT().equals("kb_time")) {

            // Remaining time of 120 or less shows the warning with the progress set to that value;
            // more than 120 hides it and pins the progress at 120. For example 45 shows 45, and
            // 300 hides the warning with 120.
            if (receiveMsgB.getN_time() <= 120) {
                showView(mDataBinding.dialogLayout1);
                mDataBinding.loadingProgress.setProgress(receiveMsgB.getN_time() - 0);
            } else {
                hideView(mDataBinding.dialogLayout1);
                mDataBinding.loadingProgress.setProgress(120 - 0);
            }
            if (mIsMeSend) {
                if (UserController.getInstance().getSex() == 0) {
                    hideView(mDataBinding.topLayout);
                    hideView(mDataBinding.bottomLayout);
                } else {
                    showView(mDataBinding.topLayout);
                    hideView(mDataBinding.bottomLayout);
                }
            }

            // The first kb_time stops the receiver's 10 second start reports.
            if (m_timer != null) {
                m_timer.cancel();
                m_timer = null;
            }
        } else if (receiveMsgB.getT().equals("HIDEVIDEOVIEW")) {
            // The peer declined or is busy. With peer identity "0", the call closes after 1000 ms,
            // and a caller who did not cancel sees a busy toast. For other identities, the caller
            // is offered an appointment and the receiver just closes. Any exception also closes
            // the screen.
            try {
                if (userSimpleB.getU_identity().equals("0")) {
                    if (mIsMeSend && !mIsCancle) {
                        showToast("用户忙碌中。。。");
                    }
                    new Handler().postDelayed(() -> {
                        finish();
                    }, 1000);


                } else {
                    if (mIsMeSend) {
                        UDialogManager.getInstance().showCommonDialog(this, "主播忙碌中", "可以去预约主播哟", "取消", "预约", new UDialogManager.EventListener() {
                            @Override
                            public void customListener(Object customData) {

                            }

                            @Override
                            public void cancleListener() {
                                finish();
                            }

                            @Override
                            public void sureListener() {
                                // Books whichever of U and P is not the own id. For example, own
                                // id 1234 with U 1234 and P 5678 books 5678.
                                if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                                    presenter.appointmentUser(receiveMsgB.getP() + "");
                                } else {
                                    presenter.appointmentUser(receiveMsgB.getU() + "");
                                }

                            }
                        });
                    } else {
                        finish();
                    }
                }
            } catch (Exception e) {
                finish();
            }

        } else if (receiveMsgB.getT().equals("OKHIDEVIDEOVIEW")) {
            finish();

        } else if (receiveMsgB.getT().equals("JTHIDEVIDEOVIEW")) {
            finish();
        }
    }

    /**
     * 浮窗
     *
     * @param showLivingFloatB
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ShowLivingFloatEvent showLivingFloatB) {

        // Starts the floating window without checking the overlay permission or whether one is
        // already shown.
        startVideoService();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ChatYellowP yellow) {
        // A "YELLOW" notice tells the peer through yellow_msg and mutes local video. It sets the
        // yellow flag so a home press and onRestart leave the video muted, and it hides the
        // content. The F text is shown as a toast for every notice of this type.
        if (yellow.getT().equals("YELLOW")) {
            SendMsgB msgB = new SendMsgB();
            msgB.setType("yellow_msg");
            msgB.setPid(pid + "");
            UserController controler = UserController.getInstance();
            controler.sendChatMessage(msgB);
            setMuteLocalVideo(true);

            RuntimeData.getInstance().returnVideoYellowActivity = true;
            mDataBinding.contentLayout.setVisibility(View.GONE);
        }
        showToast(yellow.getF());
    }

    /**
     * Repeating timer for the receiver's start reports; created in ivOk and cancelled by kb_time
     * or onDestroy.
     */
    private Timer m_timer = null;


    /**
     * Tells the peer the invitation is withdrawn or refused. is_refuse is 1 from the caller's
     * cancel and from its 60 second timeout, and 2 from the receiver's cancel.
     */
    private void sendHindView(int is_refuse) {
        SendMsgB msgB = new SendMsgB();
        msgB.setType("hidevideoview");
        msgB.setRid(rid);
        msgB.setPid(pid + "");
        msgB.setIsRefuse(is_refuse);
        msgB.setUid(mySelfUid);
        UserController controler = UserController.getInstance();
        controler.sendChatMessage(msgB);
    }

    /**
     * Hang-up signal for a running call, with no rid; sent on confirmed close, on SDK errors and
     * when the balance runs out.
     */
    private void sendJTHindView() {
        SendMsgB msgB = new SendMsgB();
        msgB.setType("jthidevideoview");
        msgB.setPid(pid + "");
        msgB.setUid(mySelfUid);
        UserController controler = UserController.getInstance();
        controler.sendChatMessage(msgB);
    }
}
