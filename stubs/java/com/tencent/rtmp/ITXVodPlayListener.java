// Stand-in for Tencent LiteAV (TXVodPlayer video player and TXCloudVideoView): not served by any
// registry here, and its native video decoder and renderer can't be had. The player reports the
// events of a started play in order but draws no frames.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
