package com.app.uwo.activity.video_one;

import com.tencent.trtc.TRTCCloudDef;

/**
 * Encoder and network settings of a one-to-one video call: 640x360 at 15 fps and 550 kbps, with
 * the server steering quality and a clear picture preferred over smoothness.
 */
public class VideoConfig {

    /**
     * No setter changes these values, so every call gets the same encoder settings. The bitrate is
     * in kbps.
     */
    private int videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
    private int videoFps = 15;
    private int videoBitrate = 550;
    private int qosMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
    private int qosPreference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;

    public int getVideoResolution() {
        return videoResolution;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getQosMode() {
        return qosMode;
    }

    public int getQosPreference() {
        return qosPreference;
    }
}
