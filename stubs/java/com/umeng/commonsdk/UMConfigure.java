// Stand-in for Umeng analytics (U-App): not served by any registry here, and its statistics service
// can't be had. Records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean initialised;
    private static boolean logEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialised = true;
    }

    public static boolean isInit() {
        return initialised;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
