// Stand-in for Tencent TRTC (real-time video calls): not served by any registry here, and the
// call service, camera and video codecs can't be had. Rooms, users and callbacks behave as the
// service reports them; tests bring remote users in with TRTCCloud.remoteUserEnterRoom.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;

    public static final int TRTC_BEAUTY_STYLE_SMOOTH = 0;

    public static final int TRTC_SYSTEM_VOLUME_TYPE_AUTO = 0;
    /** Older name of TRTC_SYSTEM_VOLUME_TYPE_AUTO. */
    public static final int TRTCSystemVolumeTypeAuto = TRTC_SYSTEM_VOLUME_TYPE_AUTO;

    public static final int TRTC_VIDEO_PIXEL_FORMAT_I420 = 1;
    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;

    public static final int TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;

    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;

    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;

    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;

    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;

    public static final int VIDEO_QOS_CONTROL_SERVER = 1;

    public static class TRTCParams {
        public String userId;
        public int roomId;
        public String streamId;

        public TRTCParams() {
        }

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId, String privateMapKey, String businessInfo) {
            this.userId = userId;
            this.roomId = roomId;
        }
    }

    public static class TRTCVideoEncParam {
        public int videoResolution = TRTC_VIDEO_RESOLUTION_640_360;
        public int videoResolutionMode = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        public int videoFps = 15;
        public int videoBitrate = 550;
    }

    public static class TRTCNetworkQosParam {
        public int preference = TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
        public int controlMode = VIDEO_QOS_CONTROL_SERVER;
    }

    public static class TRTCQuality {
    }

    public static class TRTCVideoFrame {
        public int pixelFormat;
        public byte[] data;
        public int width;
        public int height;
    }
}
