// Stand-in for Tencent TRTC (real-time video calls): not served by any registry here, and the
// call service, camera and video codecs can't be had. Rooms, users and callbacks behave as the
// service reports them; tests bring remote users in with TRTCCloud.remoteUserEnterRoom.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** Room events; each is called on the main thread. */
public abstract class TRTCCloudListener {

    /** Gets each video frame of a user, in the format the app asked for. */
    public interface TRTCVideoRenderListener {
        void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame);
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /** result > 0: entered, after that many milliseconds; result < 0: the error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }
}
