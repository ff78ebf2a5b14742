// Stand-in for Umeng analytics (U-App): not served by any registry here, and its statistics service
// can't be had. Records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /** A custom event with its attributes; not recorded. */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
