package com.app.baseproduct.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log wrapper over android.util.Log. Debug, info and verbose lines are written only while isDebug
 * is on (RuntimeData.init sets it); warnings and errors always are.
 */
public class MLog {
    private static final String DEFAULT_TAG = "MLog";

    /** Whether debug lines are written; RuntimeData.init turns it off. */
    public static boolean isDebug = true;
    /** Flags that callers read to print extra detail (stack traces); on from the start. */
    public static boolean DEBUG = isDebug;
    /**
     * These flags copy isDebug once, when the class loads. Changing isDebug later does not change
     * them.
     */
    public static boolean debug = isDebug;
    public static boolean a = isDebug;

    /**
     * The single switch for debug, info and verbose lines.
     */
    private static boolean on() {
        return isDebug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null", because android.util.Log throws on a null
        // message.
        if (on()) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (on()) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (on()) Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void b(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Logs a message meant for the user (a failure text); it is not shown on screen.
     */
    public static void showMessage(String msg) {
        // Empty or null messages are skipped. The rest are logged at info level even when isDebug
        // is off.
        if (!TextUtils.isEmpty(msg)) {
            Log.i(DEFAULT_TAG, msg);
        }
    }
}
