// Stand-in for Tencent LiteAV (TXVodPlayer video player and TXCloudVideoView): not served by any
// registry here, and its native video decoder and renderer can't be had. The player reports the
// events of a started play in order but draws no frames.
package com.tencent.rtmp;

/** Player event codes passed to ITXVodPlayListener.onPlayEvent, and the event bundle's keys. */
public class TXLiveConstants {
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    public static final int PLAY_ERR_FILE_NOT_FOUND = -2303;

    public static final String EVT_DESCRIPTION = "EVT_MSG";
    public static final String EVT_PLAY_URL = "EVT_PLAY_URL";
}
