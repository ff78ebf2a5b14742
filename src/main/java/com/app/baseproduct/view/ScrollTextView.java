/*
 * Keeps a list of texts and an index into it; show() puts the current text in the view, and a
 * runnable on the view's message queue moves the index on and queues itself again while scrolling
 * is on. startScroll, stopScroll and the attach callbacks add and remove that runnable, so one
 * copy at most is queued.
 */
package com.app.baseproduct.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice board: shows a list of texts one after another, each sliding in from below,
 * every few seconds while scrolling is started and the view is attached.
 */
public class ScrollTextView extends TextView {
    private static final long INTERVAL = 3000;
    private final List<String> list = new ArrayList<>();
    private int index;
    private boolean scrolling;

    /**
     * Moves on with wrap-around, so index 2 of 3 texts becomes 0. It stops queuing itself once
     * scrolling is off or the list is empty.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || list.isEmpty()) return;
            index = (index + 1) % list.size();
            show(true);
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    public void setList(List<String> texts) {
        list.clear();
        if (texts != null) list.addAll(texts);
        index = 0;
        show(false);
        // Restarts the timer, so the new first text stays up a full interval.
        if (scrolling) startScroll();
    }

    public void startScroll() {
        // Clearing first keeps repeated calls from queuing the runnable twice. With one text or
        // none nothing is queued, since there is nothing to rotate.
        stopScroll();
        scrolling = true;
        if (list.size() > 1) postDelayed(next, INTERVAL);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    private void show(boolean animate) {
        setText(list.isEmpty() ? "" : list.get(index));
        if (animate) {
            // Starts one full own height below its place and slides up into it over 400 ms.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(400);
            startAnimation(in);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching drops the queued runnable but leaves the scrolling flag set, so scrolling
        // resumes after a reattach.
        if (scrolling) startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
