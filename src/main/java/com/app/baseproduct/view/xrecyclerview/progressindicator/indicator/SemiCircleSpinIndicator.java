/*
 * Draws a fixed 120-degree arc inside the view bounds and makes it spin by animating the target's
 * rotation property from 0 through 180 to 360 degrees every 600 ms.
 */
package com.app.baseproduct.view.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        objectAnimator.setDuration(600);
        // -1 equals ValueAnimator.INFINITE, so the turn repeats until the animator is stopped; it
        // is already started here before being returned.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.start();
        animators.add(objectAnimator);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float startAngle = -60f;
        float sweepAngle = 120f;
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), startAngle, sweepAngle, false, paint);
    }
}
