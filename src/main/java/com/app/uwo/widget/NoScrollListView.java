/*
 * ListView that measures the height of all its rows so that an enclosing ScrollView scrolls the
 * whole list, and the list itself has nothing left to scroll.
 */
package com.app.uwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不能滑动的listview ，由于被ScollView包裹着，因此想要显示全部内容需要自己测量内容高度
 *
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    /**
     * Integer.MAX_VALUE >> 2, 设置成这个值， 因为使用了 View.MeasureSpec.AT_MOST  所以设置的值为 MeasureSpec.AT_MOST 的最大值
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list computes the summed height of its rows instead of being limited to the parent's
        // height. The width spec is left as given.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
