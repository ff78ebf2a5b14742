/*
 * Measures the app's internal and external cache directories by adding up file lengths
 * recursively, turns the byte total into short text with two decimals, and empties both
 * directories while keeping the directories themselves. A directory that is null or absent counts
 * as zero bytes and is skipped when clearing.
 */
package com.app.uwo.widget;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of the app's cache folders (internal and external) as text, and clearing them.
 */
public class CacheDataManager {

    /** The total size, e.g. "0K", "12.34KB", "1.50MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes everything in the cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursion reaches every nested file, and a directory's own entry adds no bytes.
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory is emptied first so that the delete right after it can succeed.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Below 1024 bytes the text is "0K". For example, 1536 bytes is 1.5 KB and prints as
        // "1.50KB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scaled(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scaled(mb) + "MB";
        }
        return scaled(gb) + "GB";
    }

    private static String scaled(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
