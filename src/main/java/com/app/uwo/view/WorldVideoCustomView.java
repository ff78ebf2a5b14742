package com.app.uwo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JzvdStd;
import com.app.uwo.R;

/**
 * Player for world posts (feed rows, post details, writing a post): the custom video layout, the
 * user's controls kept (tap to play or pause, full screen), volume taken from RuntimeData when the
 * video is prepared.
 */
public class WorldVideoCustomView extends JzvdStd {

    public WorldVideoCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_custom;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // The display type is static on Jzvd and shared by every player. It is set again after
        // start, reset and pause so it holds for this one.
        Jzvd.setVideoImageDisplayType(2);
    }

    @Override
    public void reset() {
        super.reset();
        Jzvd.setVideoImageDisplayType(2);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Both channels get the same RuntimeData volume once the media is ready. Setting it
        // earlier would have no player to act on.
        Jzvd.mediaInterface.setVolume(RuntimeData.getInstance().getVolume(), RuntimeData.getInstance().getVolume());
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Jzvd.setVideoImageDisplayType(2);
    }
}
