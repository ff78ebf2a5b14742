/*
 * Stands in for com.youth.banner (Banner), a small library not served by any registry here. Small
 * working replacement: images shown through an ImageLoader in a paged view, with the members the app calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner item (whatever the banner's list holds) into an image view. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
