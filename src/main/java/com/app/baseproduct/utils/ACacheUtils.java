package com.app.baseproduct.utils;

import android.content.Context;

import java.io.File;

/**
 * Where media caches live: the app's external cache directory when there is one, else its internal
 * cache directory.
 */
public class ACacheUtils {

    public static File getCacheDir(Context context) {
        // Null when shared storage is unavailable, in which case the internal cache directory is
        // used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File cache = new File(dir, "media");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }
}
