// Stand-in for SVGAPlayer-Android (SVGA vector animations): not served by any registry here, and its
// renderer is not available. Files are read for their size, frame rate and frame count; the view
// plays for as long as the animation lasts, drawing one plain light shape meanwhile.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The drawable an SVGAImageView plays; sized by the view box, it fills its bounds light pink while it plays. */
public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint();
    private boolean playing;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    /**
     * The dynamic item is ignored in this stub; SVGAPlayer draws its images and texts in place of
     * the animation's own.
     */
    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        paint.setColor(0xFFFFE4EC);
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
        invalidateSelf();
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem == null ? -1 : (int) videoItem.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem == null ? -1 : (int) videoItem.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (playing) {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return playing ? PixelFormat.OPAQUE : PixelFormat.TRANSPARENT;
    }
}
