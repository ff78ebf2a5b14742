/*
 * Video player built on JzvdStd with its own layout; it ignores all touch input and takes its
 * volume from the shared RuntimeData. After the video starts, resets or pauses, it sets the global
 * Jzvd image display type to 2. Once the media is prepared, it applies the stored volume to both
 * channels.
 */
package com.app.uwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JzvdStd;
import com.app.uwo.R;

public class HomeVideoCustomView extends JzvdStd {

    public HomeVideoCustomView(Context context) {
        super(context);
    }

    public HomeVideoCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_custom;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }


    /**
     * Left empty, so the parent's start-image update does not run for this view.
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
        // The same stored volume is applied to the left and right channels, after the parent has
        // finished its own preparation.
        Jzvd.mediaInterface.setVolume(RuntimeData.getInstance().getVolume(), RuntimeData.getInstance().getVolume());
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Jzvd.setVideoImageDisplayType(2);
    }


    /**
     * Returning false means neither this view nor its children handle any touch, so after the down
     * event the gesture is left to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public long getCurrentPositionWhenPlaying() {
        return super.getCurrentPositionWhenPlaying();
    }
}
