/*
 * GridView that measures itself tall enough for every row. Inside a scrolling parent it shows all
 * items and does not scroll on its own.
 */
package com.app.uwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 重写使得gridview不能在布局中进行 滑动
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30-bit size field can hold.
        // With AT_MOST the grid takes its full content height up to that bound, and the width spec
        // is passed through unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
