/*
 * Each entry in rings is how far one ring has grown past the centre circle. Every onDraw paints
 * the rings, grows each by step, adds a new ring once the newest reaches ringGap, drops rings that
 * have passed the span, and then paints the centre circle on top. onDraw itself queues the next
 * redraw, so the animation runs at about one frame per 30 ms.
 */
package com.app.baseproduct.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripple behind a float widget: rings start at the centre circle, grow towards the view's edge and
 * fade out, a new ring starting each time the newest has grown a fixed step. It animates while it
 * is visible and attached.
 */
public class SpreadView extends View {
    private static final long FRAME_DELAY = 30;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spreadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> rings = new ArrayList<>();
    private final float step;
    private final float ringGap;

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2 a ring grows 2 px a frame and a new one starts
        // every 24 px, that is every 12 frames.
        step = density;
        ringGap = 12 * density;
        centerPaint.setColor(Color.parseColor("#FF5E8E"));
        spreadPaint.setColor(Color.parseColor("#FF5E8E"));
        spreadPaint.setStyle(Paint.Style.STROKE);
        spreadPaint.setStrokeWidth(2 * density);
        rings.add(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float centerRadius = maxRadius / 3f;
        // Example: a 120 by 120 view has centre radius 20 and span 40, so a ring grown 20 px is
        // drawn at alpha 127. The floor of 1 keeps a tiny view from dividing by zero.
        float span = Math.max(1f, maxRadius - centerRadius);
        for (int i = 0; i < rings.size(); i++) {
            float grown = rings.get(i);
            spreadPaint.setAlpha((int) (255 * Math.max(0f, 1f - grown / span)));
            canvas.drawCircle(cx, cy, centerRadius + grown, spreadPaint);
            rings.set(i, grown + step);
        }
        if (!rings.isEmpty() && rings.get(rings.size() - 1) >= ringGap) rings.add(0f);
        while (!rings.isEmpty() && rings.get(0) > span) rings.remove(0);
        // Keeps at least one ring, so that new rings can still start.
        if (rings.isEmpty()) rings.add(0f);
        canvas.drawCircle(cx, cy, centerRadius, centerPaint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) postInvalidateDelayed(FRAME_DELAY);
    }
}
