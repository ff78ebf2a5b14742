/*
 * ScrollView that forwards each change of scroll position, with the current and previous offsets,
 * to one optional listener.
 */
package com.app.uwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView监听滚动事件类
 *
 */
public class MyScrollListnerScrollView extends ScrollView {
    private OnScrollChanged scrollListener;

    public MyScrollListnerScrollView(Context context) {
        this(context, null);
    }

    public MyScrollListnerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollListnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // No listener is set by default. Passing null to setOnScrollChanged stops the callbacks
        // again.
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(x, y, oldX, oldY);
        }
    }

    /**
     * 滚动位置变化回调
     */
    public interface OnScrollChanged {
        void onScrollPositionChanged(int x, int y, int oldX, int oldY);
    }

    public void setOnScrollChanged(OnScrollChanged listener) {
        // Only one listener is held, so a new one replaces the old.
        this.scrollListener = listener;
    }

}
