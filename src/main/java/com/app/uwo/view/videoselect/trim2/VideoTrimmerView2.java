package com.app.uwo.view.videoselect.trim2;

import android.content.Context;
import android.util.AttributeSet;

import com.app.uwo.view.videoselect.view.VideoTrimmerView;

/**
 * The trimmer for world posts: the same as VideoTrimmerView, but the chosen part may be 1 second to
 * 5 minutes long.
 */
public class VideoTrimmerView2 extends VideoTrimmerView {

    public VideoTrimmerView2(Context context, AttributeSet attrs) {
        // 1000 ms to 300000 ms; the rest of the trimming behaves as in VideoTrimmerView.
        super(context, attrs, 1000L, 5 * 60 * 1000L);
    }
}
