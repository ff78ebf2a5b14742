/*
 * LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with an adjustable
 * time per pixel, so programmatic smooth scrolls can run slower or faster than usual.
 */
package com.app.uwo.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可调节平滑滚动速度的线性布局管理器
 *
 */
public class ScollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per pixel before division by screen density, so larger values scroll slower.
     * The default of 25 on a density-2 screen gives 12.5 ms per pixel.
     */
    private float scrollSpeed = 25f;
    private Context context;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns time per pixel, not distance. Dividing by density keeps the same
                        // value from running slower on denser screens, which have more pixels to
                        // cover.
                        return scrollSpeed / displayMetrics.density;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction toward the target comes from the manager itself, which
                        // accounts for orientation and reversed layout.
                        return ScollLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);


        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 设置滑动速度，默认为25
     *
     * @param mSpeed 速度基数，会加上 0.3 倍屏幕密度
     */
    public void setScrollSpeed(float mSpeed) {
        // Adds 0.3 times the density to the given value. For example, setScrollSpeed(25) on
        // density 2 stores 25.6, which gives 25.6 / 2 = 12.8 ms per pixel.
        scrollSpeed = (float) (mSpeed + 0.3f * context.getResources().getDisplayMetrics().density);
    }


}
