/*
 * Draws the source bitmap through a BitmapShader onto a new bitmap of the same size, filling a
 * rounded-rectangle path whose corner radii come from the chosen corner type. Corners not chosen
 * get radius 0 and stay square. The source is recycled once drawn. key() names both the radius and
 * the type, so Picasso caches each combination apart.
 */
package com.app.baseproduct.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the chosen corners of a picture with the given radius in
 * pixels; the others stay square.
 */
public class RoundCornerTransformation implements Transformation {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornerTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        // A null corner type falls back to ALL, so radii() always has a case to match.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 keeps an alpha channel, so the area cut off at each rounded corner stays
        // transparent.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is the same size as the target, so pixels map one to one; CLAMP only decides
        // what happens at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // addRoundRect takes eight values, an x and a y radius per corner, clockwise from
        // top-left. For example, TOP with radius 10 gives {10,10,10,10,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, width, height), radii(), Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        // Picasso expects the input to be recycled when a different bitmap is returned, and result
        // is always a new bitmap here.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners, as x,y pairs. */
    private float[] radii() {
        boolean tl = false, tr = false, br = false, bl = false;
        // Each case sets the flags only for its own corners; for example, LEFT rounds top-left and
        // bottom-left.
        switch (cornerType) {
            case ALL: tl = tr = br = bl = true; break;
            case TOP: tl = tr = true; break;
            case BOTTOM: bl = br = true; break;
            case LEFT: tl = bl = true; break;
            case RIGHT: tr = br = true; break;
            case TOP_LEFT: tl = true; break;
            case TOP_RIGHT: tr = true; break;
            case BOTTOM_LEFT: bl = true; break;
            case BOTTOM_RIGHT: br = true; break;
        }
        float r = radius;
        // Each flag puts r in both the x and the y slot, so every rounded corner is a circular
        // arc.
        return new float[]{tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
    }

    @Override
    public String key() {
        // Picasso caches transformed images under this key, so it must differ for each radius and
        // type.
        return "RoundCorner(radius=" + radius + ", type=" + cornerType + ")";
    }
}
