/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-core-ui),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap drawn as a circle when set circular, else square, scaled to fill its bounds. */
public class RoundedBitmapDrawable extends BitmapDrawable {
    private final Paint mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mDstRect = new RectF();
    private boolean mCircular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        if (bitmap != null) {
            mShaderPaint.setShader(
                    new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public void setCircular(boolean circular) {
        mCircular = circular;
        invalidateSelf();
    }

    @Override
    public void setAntiAlias(boolean aa) {
        super.setAntiAlias(aa);
        mShaderPaint.setAntiAlias(aa);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        mShaderPaint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || mShaderPaint.getShader() == null) {
            return;
        }
        Rect bounds = getBounds();
        if (mCircular) {
            // The largest centred square of the bounds.
            int side = Math.min(bounds.width(), bounds.height());
            mDstRect.set(bounds.centerX() - side / 2f, bounds.centerY() - side / 2f,
                    bounds.centerX() + side / 2f, bounds.centerY() + side / 2f);
        } else {
            mDstRect.set(bounds);
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (mCircular) {
            // The centre square of the bitmap, so a circle is not stretched.
            float side = Math.min(src.width(), src.height());
            src.set(src.centerX() - side / 2f, src.centerY() - side / 2f,
                    src.centerX() + side / 2f, src.centerY() + side / 2f);
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(src, mDstRect, Matrix.ScaleToFit.FILL);
        mShaderPaint.getShader().setLocalMatrix(matrix);
        // Corners are square unless circular; the library also takes a radius from
        // setCornerRadius, which this stub lacks.
        float radius = mCircular ? mDstRect.width() / 2f : 0f;
        canvas.drawRoundRect(mDstRect, radius, radius, mShaderPaint);
    }
}
