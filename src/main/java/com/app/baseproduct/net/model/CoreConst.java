/*
 * Key strings for the user ID and for app preferences; values are raw key names, so renaming one
 * means data saved under the old name is no longer found.
 */
package com.app.baseproduct.net.model;

public class CoreConst {

    public static final String USER_ID = "user_id";

    // App Preferences
    public static final String SETTING = "setting";
    public static final String LOGIN = "login";
    public static final String CLICKED = "clicked";
    public static final String ARRIVED = "arrived";
    public static final String SHOWED = "showed";

    public static final String NOTIFY_SOUND = "notifySound";
    public static final String NOTIFY_VIBRATOR = "notifyVibrator";

    public static final String ANSEN = "ansen";
}
