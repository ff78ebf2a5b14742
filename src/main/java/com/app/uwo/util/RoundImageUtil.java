/*
 * Loads images with Glide into ImageViews as circles or rounded rectangles. The circle helpers
 * load a bitmap, center-crop it and replace the target's default setResource with a circular
 * RoundedBitmapDrawable. The rounded helpers apply GlideRoundTransform with a radius in dp, and
 * one of them shows a drawable resource while loading.
 */
package com.app.uwo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class RoundImageUtil {

    public static void loadCircleImage(final Context context, String img_url,
                                       final ImageView imageView){
        // Overriding setResource is what swaps the plain bitmap for the circular drawable;
        // setCircular rounds to the shorter side of the cropped bitmap.
        Glide.with(context).load(img_url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    public static void loadCircleImage(final Context context, File file,
                                       final ImageView imageView){
        // Same as the URL version, but reads from a local File.
        Glide.with(context).load(file).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    public static void loadRoundImage(final Context context, String img_url,
                                       final ImageView imageView, int radius){
        // radius is in dp; GlideRoundTransform multiplies it by the screen density.
        Glide.with(context).load(img_url).transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    public static void loadRoundImageWithPlaceholder(final Context context, final String img_url,
                                       final ImageView imageView, int drawable,int radius){
        // The placeholder is resolved from resources before the request starts, so an invalid id
        // throws here.
        Glide.with(context).load(img_url).placeholder(context.getResources().getDrawable(drawable))
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }
}
