package com.app.baseproduct.view.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A loading indicator drawn into a target view: the subclass draws one frame and builds the
 * animators that move it; this class ties them to the target and starts or stops them.
 */
public abstract class BaseIndicatorController {
    private View target;
    private List<Animator> animators;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    /** Draws one frame of the indicator. */
    public abstract void draw(Canvas canvas, Paint paint);

    /** Builds (and starts) the indicator's animators. */
    public abstract List<Animator> createAnimation();

    /** Starts the animation, building it the first time. */
    public void start() {
        if (animators == null) {
            animators = createAnimation();
            return;
        }
        for (Animator animator : animators) {
            if (!animator.isStarted()) animator.start();
        }
    }

    /** Ends the animation; the next start runs it again. */
    public void stop() {
        if (animators == null) return;
        for (Animator animator : animators) {
            animator.cancel();
        }
    }
}
