// Stand-in for SVGAPlayer-Android (SVGA vector animations): not served by any registry here, and its
// renderer is not available. Files are read for their size, frame rate and frame count; the view
// plays for as long as the animation lasts, drawing one plain light shape meanwhile.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays the SVGADrawable it holds: with loops > 0 it finishes after loops passes of the
 * animation's length; loops 0 plays until the view leaves the window. The
 * drawable shows its plain shape only while playing. Reads the layout attributes loopCount, source
 * (an asset) and autoPlay.
 */
public class SVGAImageView extends ImageView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(attrs);
    }

    private void readAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String source = null;
        boolean autoPlay = true;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("loopCount".equals(name)) {
                loops = attrs.getAttributeIntValue(i, 0);
            } else if ("autoPlay".equals(name)) {
                autoPlay = attrs.getAttributeBooleanValue(i, true);
            } else if ("source".equals(name)) {
                source = attrs.getAttributeValue(i);
            }
        }
        if (source != null && !source.isEmpty()) {
            final boolean play = autoPlay;
            new SVGAParser(getContext()).parse(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (play) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, dynamicItem));
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        main.removeCallbacksAndMessages(null);
        setAnimating(true);
        if (loops <= 0) {
            return;
        }
        SVGAVideoEntity item = ((SVGADrawable) getDrawable()).getVideoItem();
        long duration = item == null ? 0 : item.getDurationMillis() * loops;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, duration);
    }

    private void setAnimating(boolean animating) {
        this.animating = animating;
        if (getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).setPlaying(animating);
        }
    }

    private void finish() {
        setAnimating(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        main.removeCallbacksAndMessages(null);
        setAnimating(false);
    }
}
