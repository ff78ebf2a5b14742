/*
 * RecyclerView that ignores the parent's height limit and measures against a very large AT_MOST
 * bound, so it takes the full height of its content.
 */
package com.app.baseproduct.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FillHeightRecycleView extends RecyclerView {
    public FillHeightRecycleView(Context context) {
        super(context);
    }

    public FillHeightRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FillHeightRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits a MeasureSpec has for size: 2147483647
        // >> 2 = 536870911.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
