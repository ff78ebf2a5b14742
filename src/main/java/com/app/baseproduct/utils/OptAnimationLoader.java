package com.app.baseproduct.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads an animation resource, or null when it cannot be loaded.
 */
public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int id) {
        try {
            return AnimationUtils.loadAnimation(context, id);
        } catch (Exception e) {
            // A missing or malformed resource ends here, so callers must handle a null animation.
            MLog.e("OptAnimationLoader", "loadAnimation " + id + ": " + e);
            return null;
        }
    }
}
