// Stand-in for Tencent LiteAV (TXVodPlayer video player and TXCloudVideoView): not served by any
// registry here, and its native video decoder and renderer can't be had. The player reports the
// events of a started play in order but draws no frames.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    /**
     * Ignored in this stub; the real player caches videos in this folder.
     */
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int items) {
    }
}
