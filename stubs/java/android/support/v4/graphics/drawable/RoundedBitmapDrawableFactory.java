/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-core-ui),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** Makes RoundedBitmapDrawables. */
public final class RoundedBitmapDrawableFactory {
    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // Always this class; the library returns an API 21 subclass on newer levels.
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
