/*
 * Converts between dp or sp and pixels using the context's display metrics, rounding to the
 * nearest pixel, and gives the screen size in pixels.
 */
package com.app.baseproduct.utils;

import android.content.Context;

/**
 * Unit conversions and screen size, in pixels of the given context's display.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        // For example, 10dp at density 2.75 gives 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same px gives fewer sp at larger
        // font settings.
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
