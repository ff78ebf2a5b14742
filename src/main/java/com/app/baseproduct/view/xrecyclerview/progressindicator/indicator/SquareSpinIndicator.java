/*
 * Draws a square inset by a fifth on each side and flips the target in 3D, about X, then Y, then
 * back about X and Y, every 2500 ms without end.
 */
package com.app.baseproduct.view.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class SquareSpinIndicator extends BaseIndicatorController {

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        //当前角度
        PropertyValuesHolder degreeX = PropertyValuesHolder.ofFloat("rotationX", 0f, 180f, 180f, 0f, 0f);
        PropertyValuesHolder degreeY = PropertyValuesHolder.ofFloat("rotationY", 0f, 0f, 180f, 180f, 0f);
        // Five keyframes make four 625 ms steps, and each step changes only one axis; the first
        // takes X from 0 to 180 while Y stays 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(getTarget(), degreeY, degreeX);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(2500);
        objectAnimator.start();
        animators.add(objectAnimator);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With a 100-pixel-wide view the square spans 20 to 80 horizontally.
        canvas.drawRect(new RectF(getWidth() / 5, getHeight() / 5, getWidth() * 4 / 5, getHeight() * 4 / 5), paint);
    }

}
