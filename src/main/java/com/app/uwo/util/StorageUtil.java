package com.app.uwo.util;

import com.app.uwo.application.BaseApplication;

import java.io.File;

/**
 * Folders the app writes its own files to.
 */
public class StorageUtil {

    /** The folder compressed images are written to, made when missing. */
    public static String getCompressDir() {
        File base = BaseApplication.getInstance().getExternalCacheDir();
        // External cache is null when external storage is unavailable, so internal cache is used
        // then.
        if (base == null) {
            base = BaseApplication.getInstance().getCacheDir();
        }
        File dir = new File(base, "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
