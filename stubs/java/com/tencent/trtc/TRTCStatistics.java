// Stand-in for Tencent TRTC (real-time video calls): not served by any registry here, and the
// call service, camera and video codecs can't be had. Rooms, users and callbacks behave as the
// service reports them; tests bring remote users in with TRTCCloud.remoteUserEnterRoom.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {

    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int videoBitrate;
    }
}
