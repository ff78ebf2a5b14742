/*
 * Draws a cover image, a loading spinner and a thin bottom progress line over the Jzvd player,
 * then shows or hides them in each state callback. After calling the parent, each callback calls
 * showParts to set the cover and the spinner. Taps on the cover or the video surface are handled
 * here, and any other view's tap goes back to Jzvd.
 */
package com.app.baseproduct.view.jiaozivideoplayer.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * {@link Jzvd} with a cover image (shown until the video plays and again when it ends), a thin
 * progress line at the bottom, and a spinner while the video loads. A tap on the cover starts the
 * video; a tap on the playing video shows or hides the controls.
 */
public class JzvdStd extends Jzvd {
    public ImageView thumbImageView;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The density is cut to a whole number, so at a density of 2.75 dp is 2 and the bottom
        // line is 4 px high.
        int dp = (int) getResources().getDisplayMetrics().density;
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        // Placed just above textureViewContainer, so the cover hides the video surface, and the
        // views added after it are drawn on top.
        addView(thumbImageView, indexOfChild(textureViewContainer) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The progress passed to onProgress is read out of 100.
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 2 * dp, Gravity.BOTTOM));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(40 * dp, 40 * dp, Gravity.CENTER));
        // The controls start hidden and are shown only by tapping the video surface.
        bottomContainer.setVisibility(GONE);
    }

    private void showParts(boolean thumb, boolean loading) {
        // Does nothing until init has created the views.
        if (thumbImageView == null) return;
        thumbImageView.setVisibility(thumb ? VISIBLE : GONE);
        loadingProgressBar.setVisibility(loading ? VISIBLE : GONE);
        // The controls are hidden whenever the cover is shown, so they never sit over the cover.
        if (thumb) bottomContainer.setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        showParts(true, false);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // While preparing, the spinner is shown over the cover.
        showParts(true, true);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        showParts(false, false);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        showParts(false, false);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        showParts(true, false);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        showParts(true, false);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (bottomProgressBar != null) bottomProgressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView) {
            // A tap on the cover starts the video only from the normal, completed or error state
            // and is ignored in any other state.
            if (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE || state == STATE_ERROR) startVideo();
        } else if (v == textureViewContainer) {
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                // While playing or paused, a tap on the video surface toggles the controls.
                bottomContainer.setVisibility(bottomContainer.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        } else {
            super.onClick(v);
        }
    }
}
