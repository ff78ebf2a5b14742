/*
 * Static device helpers: screen size from the app context's display metrics, whether this app's
 * process is in the foreground, ringer mode, package presence, and reflection into framework
 * internals to test translucency or clear an activity's orientation. Vibration calls share two
 * static fields: vibratePattern stores the vibrator and sets vibrateAllowed to false, which makes
 * vibrate ignore requests until cancelVibrate stops the stored vibrator and sets the flag back to
 * true. cancelActivityVibration stops vibration through a fresh service handle and leaves that
 * flag alone.
 */
package com.app.baseproduct.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.WindowManager;

import com.app.baseproduct.model.RuntimeData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class DeviceUtil {
    /**
     * Vibrator from the last vibrate or vibratePattern call; cancelVibrate stops it.
     */
    private static Vibrator vibrator = null;
    /**
     * False while a pattern started by vibratePattern holds the lock; vibrate checks it.
     */
    private static boolean vibrateAllowed = true;

    /**
     * Pixel size from the app context's display metrics, which swap width and height with the
     * current orientation.
     */
    public static int getScreenHeight() {
        return BaseUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return BaseUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Scans running processes for the first one named after this package; the result is true only
     * if that process is at IMPORTANCE_FOREGROUND, and false if none matches.
     */
    public static boolean isAppInForeground() {
        boolean bret = false;

        ActivityManager am = (ActivityManager) BaseUtils.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ti : tasks) {
            if (ti.processName.equals(BaseUtils.getAppContext().getPackageName())) {
                if (ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    bret = true;
                }
                break;
            }
        }

        return bret;
    }

    /**
     * True only for RINGER_MODE_VIBRATE; silent and normal modes both give false.
     */
    public static boolean isVibrateMode() {
        AudioManager audioManager = (AudioManager) RuntimeData.getInstance()
                .getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return false;
        }

        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return true;
        }

        return false;
    }

    /**
     * Also re-enables vibrate, releasing the lock set by vibratePattern.
     */
    public static void cancelVibrate() {
        if (DeviceUtil.vibrator != null) {
            DeviceUtil.vibrator.cancel();
        }
        DeviceUtil.vibrateAllowed = true;
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package of that name is installed, which
     * becomes false.
     */
    public static boolean isPackageInstalled(String ApkName) {
        try {
            BaseUtils.getAppContext().getPackageManager().getPackageInfo(ApkName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //判断Activity是否为透明或浮动窗口
    public static boolean isActivityTranslucent(Activity activity) {
        TypedArray typedArray = null;
        boolean isTranslucent = false;
        // Reads the framework's internal Window styleable array, resolves those attributes against
        // the activity's theme, and passes them to the hidden static
        // ActivityInfo.isTranslucentOrFloating; any reflection or invocation failure returns
        // false.
        try {
            @SuppressWarnings("rawtypes")
            Class styleableActivityInfo = Class.forName("com.android.internal.R$styleable");
            @SuppressWarnings("unchecked")
            Field fieldActivityInfo = styleableActivityInfo.getField("Window");
            int[] valuesActivityInfo = (int[]) fieldActivityInfo.get(null);
            typedArray = activity.obtainStyledAttributes(valuesActivityInfo);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucent = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
            return isTranslucent;
        } catch (Exception e) {
            e.printStackTrace();
            return isTranslucent;
        }
    }

    /**
     * 震动
     *
     * @param activity
     * @param milliseconds 震动时间
     */
    public static void vibrate(Activity activity, long milliseconds) {
        // Ignored while vibrateAllowed is false, that is, between vibratePattern and
        // cancelVibrate.
        if (DeviceUtil.vibrateAllowed) {
            if (DeviceUtil.vibrator != null) {
                DeviceUtil.vibrator = null;
            }

            DeviceUtil.vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
            DeviceUtil.vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Uses a new service handle and does not touch vibrateAllowed, so a pattern lock stays in
     * place.
     */
    public static void cancelActivityVibration(Activity activity) {
        Vibrator vibrate = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        vibrate.cancel();
    }

    public static void setScreenBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 204 / 255 gives 0.8, a fixed brightness on the 0 to 1 window scale that applies only to
        // this activity's window.
        Float brightness = new Float(Float.valueOf(204) * (1.0f / 255.0f));
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 震动
     *
     * @param activity
     * @param pattern  long型数组，第一个参数表示开始前等待多长时间，后续的参数依次表示开启/关闭震动的时长
     * @param repeat   是否重复震动，true从下标1开始重复，false不重复
     */
    public static void vibratePattern(Activity activity, long[] pattern, boolean repeat) {
        if (DeviceUtil.vibrator != null) {
            // cancelVibrate sets vibrateAllowed to true, but the step below sets it false again
            // for the new pattern.
            DeviceUtil.cancelVibrate();
            DeviceUtil.vibrator = null;
        }

        DeviceUtil.vibrateAllowed = false;
        DeviceUtil.vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // Repeat index 1 loops from the second entry, skipping the initial delay, and -1 plays
        // once; for {0, 200, 100} with repeat, the device vibrates 200 ms and pauses 100 ms
        // endlessly.
        DeviceUtil.vibrator.vibrate(pattern, repeat ? 1 : -1);
    }


    /**
     * 重置一下方向
     *
     * @param activity
     */
    public static boolean resetScreenOrientation(Activity activity) {
        boolean ret;

        try {
            // Writes UNSPECIFIED into the activity's private mActivityInfo by reflection; returns
            // false if the field cannot be read or written.
            Field actInfoField = Activity.class.getDeclaredField("mActivityInfo");
            actInfoField.setAccessible(true);
            ActivityInfo actInfo = (ActivityInfo) actInfoField.get(activity);
            actInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            actInfoField.setAccessible(false);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }
}
