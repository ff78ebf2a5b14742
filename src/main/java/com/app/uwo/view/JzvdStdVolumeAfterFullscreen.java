/*
 * JzvdStd player with the user-details layout; it always plays muted and never consumes touches.
 * Like the home player, it resets the global Jzvd image display type to 2 after start, reset and
 * pause. The fullscreen, normal-screen and video-size overrides only defer to the parent class.
 */
package com.app.uwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JzvdStd;
import com.app.uwo.R;

public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_details_video_custom;
    }

    /**
     * Empty, so the parent's start-image update is skipped.
     */
    @Override
    public void updateStartImage() {

    }

    @Override
    public void startVideo() {
        super.startVideo();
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
        // Both channels are set to 0 each time media is prepared, so playback stays silent
        // whatever volume was used before.
        Jzvd.mediaInterface.setVolume(0, 0);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Jzvd.setVideoImageDisplayType(2);
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
    }

    /**
     * All three touch paths return false, so taps and swipes on the player go to the views behind
     * it instead.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

}
