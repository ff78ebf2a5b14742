// Stand-in for Tencent LiteAV (TXVodPlayer video player and TXCloudVideoView): not served by any
// registry here, and its native video decoder and renderer can't be had. The player reports the
// events of a started play in order but draws no frames.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Video-on-demand player. startPlay reports, on the main thread and in order, PREPARED, first
 * frame and PLAY_BEGIN (or FILE_NOT_FOUND for a missing local file); stopPlay drops events not yet
 * delivered.
 */
public class TXVodPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private String url;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub, so play never restarts; the real player starts over at the end when
     * set.
     */
    public void setLoop(boolean loop) {
    }

    public void setMute(boolean mute) {
    }

    public void setRenderMode(int mode) {
    }

    /** Starts playing url; 0 when started, -1 for an empty url. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        main.removeCallbacksAndMessages(null);
        this.url = url;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean local = scheme == null || "file".equals(scheme);
        String path = scheme == null ? url : uri.getPath();
        if (local && (path == null || !new File(path).isFile())) {
            playing = false;
            event(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found: " + url);
            return 0;
        }
        playing = true;
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    private void event(final int code, final String text) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener l = listener;
                if (l != null) {
                    Bundle b = new Bundle();
                    b.putString(TXLiveConstants.EVT_DESCRIPTION, text);
                    b.putString(TXLiveConstants.EVT_PLAY_URL, url);
                    l.onPlayEvent(TXVodPlayer.this, code, b);
                }
            }
        });
    }

    /** Stops playing; clearLastFrame is accepted as the real player does (nothing is drawn here). */
    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacksAndMessages(null);
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }
}
