// Stand-in for Tencent TRTC (real-time video calls): not served by any registry here, and the
// call service, camera and video codecs can't be had. Rooms, users and callbacks behave as the
// service reports them; tests bring remote users in and out with TRTCCloud.remoteUserEnterRoom /
// remoteUserLeaveRoom and report statistics with TRTCCloud.reportStatistics.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared call engine. Room events reach the listener set at the time they are delivered, on
 * the main thread. No camera or network: the local preview draws nothing, frames the app sends
 * with sendCustomVideoData go to its local render listener, and remote users are the ones a test
 * brings in.
 */
public class TRTCCloud {

    /** onError code for enterRoom with no user id or a room id out of range. */
    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private final Map<String, TXCloudVideoView> remoteUsers = new LinkedHashMap<>();
    private final Map<String, TRTCCloudListener.TRTCVideoRenderListener> remoteRenderers = new LinkedHashMap<>();
    private TRTCCloudListener.TRTCVideoRenderListener localRenderer;
    private TXCloudVideoView localView;
    private TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
    private TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
    private boolean customCapture;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean localAudioStarted;
    private boolean frontCamera = true;
    private boolean encoderMirror;
    private int audioRoute;
    private int systemVolumeType;
    private int fillMode;
    private int beautyStyle;
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddinessLevel;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.listener = null;
            shared.inRoom = false;
            shared = null;
        }
    }

    private interface Event {
        void to(TRTCCloudListener l);
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    event.to(l);
                }
            }
        });
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams p, int scene) {
        if (p == null || p.userId == null || p.userId.isEmpty() || p.roomId <= 0) {
            post(new Event() {
                public void to(TRTCCloudListener l) {
                    l.onError(ERR_ENTER_ROOM_PARAM_NULL, "enterRoom: user id or room id missing", null);
                    l.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
                }
            });
            return;
        }
        params = p;
        inRoom = true;
        final long start = SystemClock.elapsedRealtime();
        post(new Event() {
            public void to(TRTCCloudListener l) {
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        boolean was = inRoom;
        inRoom = false;
        params = null;
        remoteUsers.clear();
        remoteRenderers.clear();
        if (was) {
            post(new Event() {
                public void to(TRTCCloudListener l) {
                    l.onExitRoom(0);
                }
            });
        }
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public TRTCCloudDef.TRTCParams getParams() {
        return params;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startLocalAudio() {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (remoteUsers.containsKey(userId)) {
            remoteUsers.put(userId, view);
        }
    }

    public void stopRemoteView(String userId) {
        if (remoteUsers.containsKey(userId)) {
            remoteUsers.put(userId, null);
        }
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void stopAllRemoteView() {
        for (Map.Entry<String, TXCloudVideoView> e : remoteUsers.entrySet()) {
            e.setValue(null);
        }
    }

    public void enableCustomVideoCapture(boolean enable) {
        customCapture = enable;
    }

    /** A frame from the app's own capture: shown through the local render listener, when one is set. */
    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
        TRTCCloudListener.TRTCVideoRenderListener r = localRenderer;
        if (customCapture && !localVideoMuted && r != null && frame != null) {
            r.onRenderVideoFrame(params != null ? params.userId : "", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, frame);
        }
    }

    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener renderListener) {
        localRenderer = renderListener;
        return 0;
    }

    public int setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener renderListener) {
        if (renderListener == null) {
            remoteRenderers.remove(userId);
        } else {
            remoteRenderers.put(userId, renderListener);
        }
        return 0;
    }

    public void setBeautyStyle(int style, int beauty, int whiteness, int ruddiness) {
        beautyStyle = style;
        beautyLevel = beauty;
        whitenessLevel = whiteness;
        ruddinessLevel = ruddiness;
    }

    public void setLocalViewFillMode(int mode) {
        fillMode = mode;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
    }

    public void setSystemVolumeType(int type) {
        systemVolumeType = type;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        if (param != null) {
            encParam = param;
        }
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        if (param != null) {
            qosParam = param;
        }
    }

    // ---- what the service reports, driven by tests ----

    /** A remote user joins the room with camera and microphone on. False when no one is in a room. */
    public static boolean remoteUserEnterRoom(final String userId) {
        final TRTCCloud c = shared;
        if (c == null || !c.inRoom) {
            return false;
        }
        if (!c.remoteUsers.containsKey(userId)) {
            c.remoteUsers.put(userId, null);
        }
        c.post(new Event() {
            public void to(TRTCCloudListener l) {
                l.onRemoteUserEnterRoom(userId);
                l.onUserVideoAvailable(userId, true);
                l.onUserAudioAvailable(userId, true);
            }
        });
        return true;
    }

    /** A remote user leaves the room (reason 0: left, 1: timed out, 2: kicked). */
    public static boolean remoteUserLeaveRoom(final String userId, final int reason) {
        final TRTCCloud c = shared;
        if (c == null || !c.inRoom || !c.remoteUsers.containsKey(userId)) {
            return false;
        }
        c.remoteUsers.remove(userId);
        c.remoteRenderers.remove(userId);
        c.post(new Event() {
            public void to(TRTCCloudListener l) {
                l.onUserVideoAvailable(userId, false);
                l.onUserAudioAvailable(userId, false);
                l.onRemoteUserLeaveRoom(userId, reason);
            }
        });
        return true;
    }

    /**
     * Reports the periodic statistics: the local stream at the encoder's settings (or 0 while the
     * local video is muted) and one entry per remote user.
     */
    public static boolean reportStatistics() {
        final TRTCCloud c = shared;
        if (c == null || !c.inRoom) {
            return false;
        }
        final TRTCStatistics s = new TRTCStatistics();
        TRTCStatistics.TRTCLocalStatistics local = new TRTCStatistics.TRTCLocalStatistics();
        int[] size = sizeOf(c.encParam.videoResolution, c.encParam.videoResolutionMode);
        local.width = size[0];
        local.height = size[1];
        local.frameRate = c.localVideoMuted ? 0 : c.encParam.videoFps;
        local.videoBitrate = c.localVideoMuted ? 0 : c.encParam.videoBitrate;
        local.audioSampleRate = c.localAudioStarted && !c.localAudioMuted ? 48000 : 0;
        local.audioBitrate = c.localAudioStarted && !c.localAudioMuted ? 50 : 0;
        local.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        s.localArray.add(local);
        for (String userId : c.remoteUsers.keySet()) {
            TRTCStatistics.TRTCRemoteStatistics remote = new TRTCStatistics.TRTCRemoteStatistics();
            remote.userId = userId;
            remote.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            s.remoteArray.add(remote);
        }
        c.post(new Event() {
            public void to(TRTCCloudListener l) {
                l.onStatistics(s);
            }
        });
        return true;
    }

    private static int[] sizeOf(int resolution, int mode) {
        int w;
        int h;
        switch (resolution) {
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720:
                w = 1280;
                h = 720;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540:
                w = 960;
                h = 540;
                break;
            default:
                w = 640;
                h = 360;
                break;
        }
        return mode == TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT ? new int[]{h, w} : new int[]{w, h};
    }

    /** Ids of the remote users now in the room. */
    public static ArrayList<String> remoteUserIds() {
        TRTCCloud c = shared;
        return c == null ? new ArrayList<String>() : new ArrayList<>(c.remoteUsers.keySet());
    }

    /** The view a remote user's video is shown in now (startRemoteView), or null. */
    public static TXCloudVideoView remoteView(String userId) {
        TRTCCloud c = shared;
        return c == null ? null : c.remoteUsers.get(userId);
    }
}
