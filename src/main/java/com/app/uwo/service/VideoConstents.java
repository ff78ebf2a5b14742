package com.app.uwo.service;

import com.tencent.trtc.TRTCCloud;

/**
 * State shared between a video call screen and the floating window that shows the call while the
 * screen is in the background.
 */
public class VideoConstents {
    /** whether the floating call window is showing now */
    public static boolean isShowFloatWindow = false;
    /** the call's TRTC instance, handed over by the call screen before it binds the window service */
    public static TRTCCloud mTRTCCloud;
}
