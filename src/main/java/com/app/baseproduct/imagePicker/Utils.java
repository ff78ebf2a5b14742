package com.app.baseproduct.imagePicker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen measures for the picker grid and the float widgets.
 */
public class Utils {
    /** Columns of the picker grid. */
    public static final int GRID_COLUMNS = 4;

    /** Width (and height) of one grid cell: the screen width split into four columns 2dp apart. */
    public static int getImageItemWidth(Context context) {
        int screenWidth = getScreenMetrics(context).widthPixels;
        int space = dp2px(context, 2);
        return (screenWidth - space * (GRID_COLUMNS - 1)) / GRID_COLUMNS;
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Height of the system status bar, 0 when the system does not name one. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
