/*
 * Draws a ScrollView or LinearLayout into an ARGB_8888 bitmap tall enough for all its children,
 * and stacks three bitmaps vertically into one, filling narrower parts with white. The public
 * static totalHeight keeps the height from the last capture.
 */
package com.app.baseproduct.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScreenshotUtil {
    public static int totalHeight = 0;

    /**
     * 获取ScrollView的图片
     *
     * @param scrollView Scrollview
     * @return 对应的Bitmap
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the children's heights, so the bitmap also covers content
        // scrolled out of view. The view must already be laid out, because Bitmap.createBitmap
        // rejects a zero width or height.
        totalHeight = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            totalHeight += scrollView.getChildAt(i).getHeight();

        }

        Bitmap bitmap = Bitmap.createBitmap(
                scrollView.getWidth(),
                totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 获取LinearLayout的图片
     *
     * @param linearLayout LinearLayout
     * @return 对应的Bitmap
     */
    public static Bitmap captureLinearLayout(LinearLayout linearLayout) {
        totalHeight = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            totalHeight += linearLayout.getChildAt(i).getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                linearLayout.getWidth(),
                totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        linearLayout.draw(canvas);

        return bitmap;
    }

    /**
     * 合并bitmap
     *
     * @param aBitmap 执行绘制的图片
     * @param bBitmap 执行绘制的图片
     * @param cBitmap 执行绘制的图片
     * @return 合并后的Bitmap
     */
    public static Bitmap mergeBitmaps(Bitmap aBitmap, Bitmap bBitmap, Bitmap cBitmap) {
        if (aBitmap == null) {
            return null;
        }
        int width = aBitmap.getWidth();
        int bwidth = bBitmap.getWidth();
        int cwidth = cBitmap.getWidth();
        int height = aBitmap.getHeight();
        int bheight = bBitmap.getHeight();
        int cheight = cBitmap.getHeight();


        // The output takes its width from bBitmap and its height from all three added together.
        // For example, a 720x100 a, a 1080x2000 b and a 1080x200 c give 1080x2300, with a 360x100
        // white strip at x 720 beside a. Parts wider than b are cut off at the right edge.
        Bitmap b = Bitmap.createBitmap(bwidth, height + bheight + cheight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(aBitmap, 0, 0, null);
        if (width < bwidth) {
            System.out.println("绘制头");

            Bitmap bitmapArgb = Bitmap.createBitmap(bwidth - width, height, Bitmap.Config.ARGB_8888);
            Canvas canvasArgb = new Canvas(bitmapArgb);
            canvasArgb.drawColor(Color.WHITE);
            c.drawBitmap(bitmapArgb, width, 0, null);
        }
        c.drawBitmap(bBitmap, 0, height, null);
        c.drawBitmap(cBitmap, 0, height + bheight, null);
        if (cwidth < bwidth) {
            System.out.println("绘制");

            Bitmap bitmapArgb = Bitmap.createBitmap(bwidth - cwidth, cheight, Bitmap.Config.ARGB_8888);
            Canvas canvasArgb = new Canvas(bitmapArgb);
            canvasArgb.drawColor(Color.WHITE);
            c.drawBitmap(bitmapArgb, cwidth, height + bheight, null);
        }

        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        // All three inputs are recycled, so callers must not draw them afterwards; a null aBitmap
        // returns null before any recycling.
        aBitmap.recycle();
        bBitmap.recycle();
        cBitmap.recycle();
        return b;
    }
}
