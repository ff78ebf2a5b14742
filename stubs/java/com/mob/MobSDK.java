// Stand-in for MobTech's MobSDK core (com.mob:MobSDK): not served by any registry here. Keeps the
// application context and the privacy-policy grant that SecVerify and MobPush check.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static String appKey;
    private static volatile boolean policyGranted;

    public static void init(Context ctx, String key, String secret) {
        // The secret is ignored here, unlike MobSDK, which keeps it for its services.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appKey;
    }

    /**
     * Records the user's answer to the privacy policy; the callback (MobSDK's own type) is not
     * used by this stand-in.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    /** Whether the app is barred by the Mob platform: never, here. */
    public static boolean isForb() {
        return false;
    }

    /** Whether the app runs on the Mob platform (not a white-label one). */
    public static boolean isMob() {
        return true;
    }
}
