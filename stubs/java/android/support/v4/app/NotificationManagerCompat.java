/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-compat),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

/** Posts and cancels notifications through the system NotificationManager. */
public final class NotificationManagerCompat {
    private final NotificationManager mManager;

    private NotificationManagerCompat(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return mManager.areNotificationsEnabled();
    }
}
