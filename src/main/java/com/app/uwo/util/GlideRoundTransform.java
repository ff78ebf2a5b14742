/*
 * Glide bitmap transformation that redraws an image with rounded corners, the radius given in dp
 * and turned into pixels once in the constructor. transform draws through roundBitmap, and getId
 * folds the radius into the cache key.
 */
package com.app.uwo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * 默认4dp的圆角
     * @param context
     */
    public GlideRoundTransform(Context context) {
        this(context,4);
    }

    /**
     *
     * @param context
     * @param roundPixle dp
     */
    public GlideRoundTransform(Context context, int roundPixle) {
        super(context);
        // Uses the system display density, e.g. 4 dp at density 3.0 gives a 12 px radius; the
        // field's initializer to 0 runs before this body even though it is declared further down.
        radius=roundPixle*Resources.getSystem().getDisplayMetrics().density;
    }
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool,toTransform);
    }
    private float radius = 0;

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;

        //bitmap为传递过来的图片
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            //获取bitmap的长和宽
            result = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //创建画布，得到result并将其穿件成canvas
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 画筆设置Shader、弧度
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //创建矩形
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    //加个GlideRoundTransform.class.getName()值，防止imageview设置其他圆角Tranform出现问题需要刷新
    @Override
    public String getId() {
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }
}
