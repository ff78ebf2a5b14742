// Stand-in for Tencent TRTC (real-time video calls): not served by any registry here, and the
// call service, camera and video codecs can't be had. Rooms, users and callbacks behave as the
// service reports them; tests bring remote users in with TRTCCloud.remoteUserEnterRoom.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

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
    private boolean customCapture;
    private boolean localVideoMuted;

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

    public void startLocalAudio() {
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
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
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setAudioRoute(int route) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setSystemVolumeType(int type) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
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

    /** The view a remote user's video is shown in now (startRemoteView), or null. */
    public static TXCloudVideoView remoteView(String userId) {
        TRTCCloud c = shared;
        return c == null ? null : c.remoteUsers.get(userId);
    }
}
