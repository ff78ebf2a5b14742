/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-compat),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/** Activity helpers; permissions go through the activity's own request. */
public class ActivityCompat extends ContextCompat {
    /** The answer comes back to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions,
            int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
