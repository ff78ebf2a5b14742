// Stand-in for the OpenInstall SDK (install attribution): not served by any registry here, and its
// attribution service can't be had. Records nothing and answers as an install without channel data.
package com.fm.openinstall;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    /** Whether this is the app's main process (the one named after the package). */
    public static boolean b(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** Initialises the SDK. */
    public static void a(Context context) {
    }

    /** Hands the install parameters to the listener on the main thread: no channel, no data. */
    public static void getInstall(final AppInstallAdapter listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This always gives an empty channel and data, unlike the SDK, which gives the
                // parameters its service matched.
                listener.onInstall(new AppData("", ""));
            }
        });
    }
}
