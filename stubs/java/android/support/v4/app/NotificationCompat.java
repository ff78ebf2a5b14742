/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-compat),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/** Builds framework notifications; a channel that does not exist yet is created. */
public class NotificationCompat {
    public static final int DEFAULT_SOUND = Notification.DEFAULT_SOUND;
    public static final int DEFAULT_VIBRATE = Notification.DEFAULT_VIBRATE;

    /** Channel used by builders made without one. */
    static final String DEFAULT_CHANNEL_ID = "default";

    public static class Builder {
        private final Context mContext;
        private final String mChannelId;
        private CharSequence mContentTitle;
        private CharSequence mContentText;
        private PendingIntent mContentIntent;
        private int mSmallIcon;
        private Bitmap mLargeIcon;
        private boolean mAutoCancel;
        private int mDefaults;
        private long mWhen = System.currentTimeMillis();

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
        }

        /** @deprecated give a channel id */
        @Deprecated
        public Builder(Context context) {
            this(context, null);
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mSmallIcon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mLargeIcon = icon;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mAutoCancel = autoCancel;
            return this;
        }

        /** Replaces the defaults set before. */
        public Builder setDefaults(int defaults) {
            mDefaults = defaults;
            return this;
        }

        public Builder setWhen(long when) {
            mWhen = when;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            // A builder made without a channel id gets the "default" channel, and build() creates
            // any missing channel at default importance. The support library neither substitutes a
            // channel nor creates one.
            String channelId = mChannelId != null ? mChannelId : DEFAULT_CHANNEL_ID;
            NotificationManager manager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification.Builder builder = new Notification.Builder(mContext, channelId)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setAutoCancel(mAutoCancel)
                    .setDefaults(mDefaults)
                    .setWhen(mWhen);
            if (mSmallIcon != 0) {
                builder.setSmallIcon(mSmallIcon);
            }
            if (mLargeIcon != null) {
                builder.setLargeIcon(mLargeIcon);
            }
            return builder.build();
        }
    }
}
