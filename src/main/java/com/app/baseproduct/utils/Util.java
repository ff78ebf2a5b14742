/*
 * Static helpers that each take a Context. They give screen size and dp conversion from the
 * display metrics, and network state from the connectivity service's active network. They also try
 * to switch Wi-Fi or mobile data, open the package installer, and read channel and version data
 * through the package manager. Most failures are mapped to false, null, 0 or empty text rather
 * than thrown.
 */
package com.app.baseproduct.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.TypedValue;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Device, network and package helpers.
 */
public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // Unlike DisplayUtil.dpToPx, this returns the unrounded float; for example, 10dp at
        // density 2.75 gives 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** True when a network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false, so callers need no check of their own.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A connecting network counts as available, so this can be true before traffic flows;
        // isNetworkConnected is the stricter test.
        return info != null && info.isConnectedOrConnecting();
    }

    /** True only when a network is fully connected. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks the system to switch Wi-Fi; newer systems refuse apps this, which gives false. */
    public static boolean setWifiEnabled(Context context, boolean enabled) {
        try {
            // The Wi-Fi service is taken from the application context rather than the given one.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // This is false both when the service is missing and when the system refuses the
            // change; exceptions also give false.
            return wifi != null && wifi.setWifiEnabled(enabled);
        } catch (Exception e) {
            MLog.w("Util", "setWifiEnabled: " + e);
            return false;
        }
    }

    /**
     * Switches mobile data through the connectivity service where the system still offers it to
     * apps; false where it does not.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The method is not public API, so it is looked up by name; if it is absent,
            // getDeclaredMethod throws and the catch returns false.
            Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            // Returning true means only that the call did not throw.
            method.invoke(cm, enabled);
            return true;
        } catch (Exception e) {
            MLog.w("Util", "setMobileDataEnabled: " + e);
            return false;
        }
    }

    /** Opens the system installer for the APK at path. */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            MLog.w("Util", "installApk: no file " + path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an activity; the read grant covers
        // the file Uri set as data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            MLog.w("Util", "installApk: " + e);
        }
    }

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, or null. */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // GET_META_DATA is needed, otherwise metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            // Any lookup failure, such as the package not being found, gives null.
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask only for basic fields such as version code and name; a failure gives
            // null, which the callers map to defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // This is 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /** The version code that the update check compares with the server's. */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // The result is never null: missing info or a missing name gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Seconds as "m分s秒"-style text: under a minute only seconds, e.g. (75, "秒", "分") gives
     * "1分15秒".
     */
    public static String formatTime(int seconds, String secondUnit, String minuteUnit) {
        // Negative values also take this branch and print as they are.
        if (seconds < 60) {
            return seconds + secondUnit;
        }
        // Integer division and remainder split the value; for example, 125 becomes 2 minutes and 5
        // seconds, each followed by its unit.
        return seconds / 60 + minuteUnit + seconds % 60 + secondUnit;
    }
}
