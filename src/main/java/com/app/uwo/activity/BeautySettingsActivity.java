/*
 * Runs a video-call room on the TRTC SDK in which local camera frames are captured and drawn by
 * custom code, so the beauty control panel can adjust the picture. initView builds the capture
 * object and the video container and reads the user id. initData then configures the SDK, builds
 * the renderers and enters the room, in that order, because each step uses fields the earlier one
 * set. Remote video is drawn by one renderer per user id, kept in a map and started or stopped
 * from the SDK listener. Leaving stops local preview, exits the room and detaches the listener.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.floatView.VideoFloatWidget;
import com.app.uwo.R;
import com.app.uwo.activity.video_one.TestRenderVideoFrame;
import com.app.uwo.activity.video_one.TestSendCustomCameraData;
import com.app.uwo.activity.video_one.VideoConfig;
import com.app.uwo.activity.video_one.VideoUtil;
import com.faceunity.nama.ui.BeautyControlView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautySettingsActivity extends UBaseActivity {

    /**
     * Receives the local video container as its small view once enterRoom has been called.
     */
    private VideoFloatWidget floatSmallVideo;
    /**
     * Remote renderers keyed by remote user id; an entry is added when that user's video becomes
     * available and removed when it goes away.
     */
    private HashMap<String, TestRenderVideoFrame> mCustomRemoteRenderMap;
    /**
     * Created in initCustomCapture before enterRoom runs, so it is non-null when the local preview
     * starts.
     */
    private TestRenderVideoFrame mCustomRender;
    private TestSendCustomCameraData mCustomCameraCapture;
    /**
     * Created in code rather than found in the layout; both the local TextureView and the remote
     * ones are added to it, and it is shown through floatSmallVideo.
     */
    private TXCloudVideoView pusher_tx_cloud_view_my;

    // 用于手机连接TRTC的房间
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudListener mTrtcCloudListener;
    /**
     * Read from SPManager in initView; used as the room user id, as input to the signature and as
     * the first part of streamId.
     */
    private int mySelfUid;

    /**
     * Capture and local preview are set up before enterRoom so the local stream is ready when the
     * room is joined; the container is handed to the floating widget last.
     */
    private void enterRoom() {
        mTRTCCloud.enableCustomVideoCapture(true);
        startCustomLocalPreview(true);
        // Smooth style, with level 5 for each of the three strength values.
        mTRTCCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, 5, 5, 5);
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        // Mirrors the encoded picture that is sent to other users.
        mTRTCCloud.setVideoEncoderMirror(true);

        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

        floatSmallVideo.setSmallVideoView(pusher_tx_cloud_view_my);

    }


    private void initCustomCapture() {
        //建立本地自定义渲染
        mCustomRender = new TestRenderVideoFrame();
        mCustomRemoteRenderMap = new HashMap<>();
    }

    private void initTRTCCloudListener() {
        // The callbacks mostly log and call the default implementation; only the
        // video-availability change drives rendering.
        mTrtcCloudListener = new TRTCCloudListener() {
            @Override
            public void onError(int i, String s, Bundle bundle) {
                super.onError(i, s, bundle);
                MLog.log("CloudListener", "onError" + s + i);
            }

            @Override
            public void onEnterRoom(long l) {
                super.onEnterRoom(l);
                MLog.log("CloudListener", "onEnterRoom" + l);
            }

            @Override
            public void onExitRoom(int i) {
                super.onExitRoom(i);
                MLog.log("CloudListener", "onExitRoom" + i);
            }

            @Override
            public void onRemoteUserEnterRoom(String s) {
                MLog.log("CloudListener", "onRemoteUserEnterRoom" + s);
                super.onRemoteUserEnterRoom(s);
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                MLog.log("CloudListener", "onNetworkQuality");
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
                super.onUserVideoAvailable(userId, isVideoAvailable);
                // Starts a renderer for userId when its video appears and tears it down when the
                // video disappears.
                startCustomRender(userId, isVideoAvailable);
            }
        };
    }

    /**
     * Order matters here: the listener must exist before setListener, mTRTCCloud must be assigned
     * before setBigSteam and setQosParam use it, and initCustomCapture must create mCustomRender
     * before enterRoom starts the local preview.
     */
    private void initTRTCSDK() {
        initTRTCCloudListener();
        // TRTC 应用的 SDKAppID
        int sdkAppId = 0;
        // Falls back to room 0 when the starting intent has no roomId extra.
        int roomId = getIntent().getIntExtra("roomId", 0);
        String userSig = VideoUtil.GenTLSSignature(mySelfUid + "", 604800L, null);
        mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppId, mySelfUid + "", userSig, roomId, "", "");
        // The stream id is the user id, then an underscore, then the SDK app id.
        mTRTCParams.streamId = mySelfUid + "_" + sdkAppId;
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTrtcCloudListener);
        mTRTCCloud.enableCustomVideoCapture(true);
        mTRTCCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeAuto);

        // A newly constructed VideoConfig supplies both the encoder values and the QoS values, so
        // both come from its initial state.
        VideoConfig config = new VideoConfig();
        setBigSteam(config);
        setQosParam(config);
        //建立自定义视频采集
        initCustomCapture();
        enterRoom();
    }

    /**
     * 开启自定义渲染
     *
     * @param isOpen true enable custom capture;false stop custom capture
     */
    private void startCustomLocalPreview(boolean isOpen) {
        // With true, starts camera capture, registers mCustomRender to receive local frames as 2D
        // textures, and attaches a new TextureView to the container for it to draw on. With false,
        // stops capture and the local renderer.
        if (isOpen) {
            TXCloudVideoView localViewContainer = pusher_tx_cloud_view_my;

            if (mCustomCameraCapture != null) {
                mCustomCameraCapture.start();
            }
            mTRTCCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, mCustomRender);
            if (mCustomRender != null) {
                // A new TextureView is added on every call with true, so repeated calls add more
                // views to the container.
                TextureView textureView = new TextureView(this);
                localViewContainer.addVideoView(textureView);
                mCustomRender.start(textureView);
            }
        } else {
            if (mCustomCameraCapture != null) {
                mCustomCameraCapture.stop();
            }
            TestRenderVideoFrame customLocalRender = mCustomRender;
            if (customLocalRender != null) {
                customLocalRender.stop();
            }
        }

    }

    /**
     * Returns early when the container is missing. Opening creates a renderer for this user that
     * is fed I420 byte-array frames, adds its TextureView to the shared container, and starts the
     * remote stream with no SDK view, since the custom renderer draws it. Closing stops that
     * user's renderer, calls removeVideoView on the container and stops the stream.
     */
    private void startCustomRender(String renderId, boolean isOpen) {
        if (pusher_tx_cloud_view_my ==  null){
            return;
        }
        if (isOpen) {
            TestRenderVideoFrame customLocalRender = new TestRenderVideoFrame();
            TXCloudVideoView remoteViewContainer = pusher_tx_cloud_view_my;
            TextureView textureView = new TextureView(this);
            remoteViewContainer.addVideoView(textureView);
            mTRTCCloud.setRemoteVideoRenderListener(renderId, TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY, customLocalRender);
            customLocalRender.start(textureView);
            // A second open for the same id replaces the map entry, so the earlier renderer is no
            // longer reachable through the map.
            mCustomRemoteRenderMap.put(renderId, customLocalRender);
            mTRTCCloud.startRemoteView(renderId, null);
        } else {
            // remove returns null for an id that was never opened; then only the stop call is
            // skipped, while the view removal and stopRemoteView still run.
            TestRenderVideoFrame customLocalRender = mCustomRemoteRenderMap.remove(renderId);
            if (customLocalRender != null) {
                customLocalRender.stop();
            }
            if (pusher_tx_cloud_view_my != null) {
                pusher_tx_cloud_view_my.removeVideoView();
            }
            mTRTCCloud.stopRemoteView(renderId);
        }
    }


    @Override
    protected void initData() {
        initTRTCSDK();
    }

    @Override
    protected void initListener() {
        // Tapping the floating video does nothing.
        floatSmallVideo.setFloatOnClickListener(() -> {
        });
        findViewById(R.id.iv_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same teardown as onBackPressed and onDestroy; finish then leads to
                // onDestroy, which runs it again.
                startCustomLocalPreview(false);
                if (mTRTCCloud != null) {
                    mTRTCCloud.exitRoom();
                    // Detaching the listener keeps later SDK callbacks from reaching this
                    // finishing activity.
                    mTRTCCloud.setListener( null);
                }
                finish();
            }
        });
    }


    @Override
    protected void initView() {
        floatSmallVideo = (VideoFloatWidget) findViewById(R.id.floatSmallVideo);

        // The panel's listener is the renderer held by mCustomCameraCapture, so the panel drives
        // that same renderer instance.
        BeautyControlView mBeautyControlView = (BeautyControlView) findViewById(R.id.fuBeautyView);
        mCustomCameraCapture = new TestSendCustomCameraData(this);
        mBeautyControlView.setOnFaceUnityControlListener(mCustomCameraCapture.getFURenderer());
        pusher_tx_cloud_view_my = new TXCloudVideoView(this);
        mySelfUid = SPManager.getInstance().getInt("id");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on and lets the activity show over the lock screen, wake the screen and
        // dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // The layout is set before super.onCreate, so it is in place before UBaseActivity's
            // own creation steps run.
            setContentView(R.layout.activity_beauty_settings);

        RuntimeData.getInstance();
        // This static flag stays true from here until onDestroy clears it.
        RuntimeData.isIntentOneToTone = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        startCustomLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        super.onDestroy();
        RuntimeData.getInstance();
        RuntimeData.isIntentOneToTone = false;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: it tears down the call itself and then finishes.
        startCustomLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        finish();
    }
    /*----------------------TRTC音视频配置设置-------------------------------*/


    /**
     * 设置大流编码参数
     */
    public void setBigSteam(VideoConfig videoConfig) {
        // Must run after mTRTCCloud is assigned. Copies resolution, frame rate and bitrate from
        // the config and forces portrait resolution mode.
        TRTCCloudDef.TRTCVideoEncParam trtcVideoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        trtcVideoEncParam.videoResolution = videoConfig.getVideoResolution();
        trtcVideoEncParam.videoFps = videoConfig.getVideoFps();
        trtcVideoEncParam.videoBitrate = videoConfig.getVideoBitrate();
        trtcVideoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(trtcVideoEncParam);
    }

    /**
     * 设置QOS参数
     */
    public void setQosParam(VideoConfig videoConfig) {
        // Also needs mTRTCCloud assigned. Passes the config's QoS control mode and preference
        // through unchanged.
        TRTCCloudDef.TRTCNetworkQosParam trtcNetworkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        trtcNetworkQosParam.controlMode = videoConfig.getQosMode();
        trtcNetworkQosParam.preference = videoConfig.getQosPreference();
        mTRTCCloud.setNetworkQosParam(trtcNetworkQosParam);
    }


}
