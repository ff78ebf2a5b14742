/*
 * Draws its drawable itself instead of through ImageView. Each draw renders the drawable to a
 * bitmap and fits either a centred square (circle) or the padded area (rounded rectangle). It then
 * paints through a shader that is scaled to cover that shape and centred, so the overflow is
 * cropped. A border shrinks the shape by its width and strokes a ring in the band this frees.
 */
package com.app.uwo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture centre-cropped into a circle, with an optional border ring
 * (setBorder). After setCornerRadius it draws a rounded rectangle instead of a circle.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    /**
     * Border width in whole pixels; the picture's shape is inset by this amount, and 0 means no
     * ring.
     */
    private int borderWidth;
    /**
     * A negative radius marks circle mode; setCornerRadius replaces it with pixel radii, and
     * nothing here sets it back.
     */
    private float cornerRx = -1, cornerRy = -1;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A border ring of the colour, widthDp wide; 0 removes it. */
    public void setBorder(int color, int widthDp) {
        borderPaint.setColor(color);
        borderWidth = (int) dp(widthDp);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /** Draws a rectangle with corners of these radii (dp) instead of a circle. */
    public void setCornerRadius(int rxDp, int ryDp) {
        cornerRx = dp(rxDp);
        cornerRy = dp(ryDp);
        invalidate();
    }

    /** The same as setCornerRadius. */
    public void setRadius(int rxDp, int ryDp) {
        setCornerRadius(rxDp, ryDp);
    }

    /** The same as setCornerRadius. */
    public void setRoundRadius(int rxDp, int ryDp) {
        setCornerRadius(rxDp, ryDp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        boolean circle = cornerRx < 0;
        float inset = borderWidth;
        if (circle) {
            float d = Math.min(width, height);
            // The circle uses the largest centred square: a 200 by 100 area with no padding gives
            // d = 100 and a left edge of 50.
            float left = getPaddingLeft() + (width - d) / 2, top = getPaddingTop() + (height - d) / 2;
            drawRect.set(left + inset, top + inset, left + d - inset, top + d - inset);
        } else {
            drawRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getPaddingLeft() + width - inset, getPaddingTop() + height - inset);
        }
        if (bitmap != null && drawRect.width() > 0 && drawRect.height() > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger of the two ratios makes the bitmap cover the shape: a 400 by 200 bitmap
            // in a 100 by 100 shape scales by max(0.25, 0.5) = 0.5, to 200 by 100.
            float scale = Math.max(drawRect.width() / bitmap.getWidth(), drawRect.height() / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // The scaled bitmap is shifted by half its overflow: with the numbers above, x moves
            // by (100 - 200) / 2 = -50, cropping 50 px on each side.
            shaderMatrix.postTranslate(drawRect.left + (drawRect.width() - bitmap.getWidth() * scale) / 2,
                    drawRect.top + (drawRect.height() - bitmap.getHeight() * scale) / 2);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            if (circle) {
                canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), drawRect.width() / 2, bitmapPaint);
            } else {
                canvas.drawRoundRect(drawRect, cornerRx, cornerRy, bitmapPaint);
            }
        }
        if (borderWidth > 0) {
            RectF ring = new RectF(drawRect);
            // Growing the shape by half the stroke width centres the stroke on the band between
            // the inset shape and the padded area, so a ring of borderWidth px fills exactly the
            // space the inset left.
            ring.inset(-borderWidth / 2f, -borderWidth / 2f);
            if (circle) {
                canvas.drawCircle(ring.centerX(), ring.centerY(), ring.width() / 2, borderPaint);
            } else {
                canvas.drawRoundRect(ring, cornerRx, cornerRy, borderPaint);
            }
        }
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable gets a fixed 2 by 2 bitmap, which is enough for a flat colour that the
        // scaling stretches; other drawables are rendered at their intrinsic size.
        int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        // A drawable without a positive size yields no bitmap, so only the border, if any, is
        // drawn.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
