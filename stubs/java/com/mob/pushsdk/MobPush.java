// Stand-in for MobTech MobPush (push notifications): not served by any registry here, and the push
// service can't be had. Keeps the registration id, alias, tags and receivers; tests push messages
// with MobPush.deliverNotifyMessage / openNotifyMessage.
package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MobPush {

    public static final int OPERATION_SET = 1;
    public static final int OPERATION_DELETE = 2;

    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String registrationId;
    private static String alias;
    private static Handler main;
    private static Context receiversContext;

    private static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    private static Context context() {
        return MobSDK.getContext();
    }

    /** The id this install is registered under; made once and kept. */
    public static void getRegistrationId(final MobPushCallback<String> callback) {
        synchronized (MobPush.class) {
            // The id is made locally as a random 32-hex string and kept only in memory, so each
            // new process gets a new id. The real MobPush receives the id from its push service.
            if (registrationId == null) {
                registrationId = UUID.randomUUID().toString().replace("-", "");
            }
        }
        final String id = registrationId;
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(id);
            }
        });
    }

    /**
     * The foreground-hiding, badge toggle and badge count calls do nothing in this stub, whereas
     * MobPush applies them to how its notifications are shown.
     */
    public static void setAppForegroundHiddenNotification(boolean hidden) {
    }

    public static void setShowBadge(boolean show) {
    }

    public static void setBadgeCounts(int count) {
    }

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        // A new application (a new process) starts with no receivers.
        if (receiversContext != context()) {
            receivers.clear();
            receiversContext = context();
        }
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void setAlias(final String newAlias) {
        alias = newAlias;
        dispatch(new Event() {
            public void to(MobPushReceiver r) {
                // Alias and tag changes here always report success (error code 0) straight away,
                // with no round trip to a push service.
                r.onAliasCallback(context(), newAlias, OPERATION_SET, 0);
            }
        });
    }

    public static void deleteAlias() {
        final String old = alias;
        alias = null;
        dispatch(new Event() {
            public void to(MobPushReceiver r) {
                r.onAliasCallback(context(), old, OPERATION_DELETE, 0);
            }
        });
    }

    public static String getAlias() {
        return alias;
    }

    public static void addTags(final String[] newTags) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
        }
        dispatch(new Event() {
            public void to(MobPushReceiver r) {
                r.onTagsCallback(context(), newTags, OPERATION_SET, 0);
            }
        });
    }

    public static void cleanTags() {
        final String[] old;
        synchronized (tags) {
            old = tags.toArray(new String[0]);
            tags.clear();
        }
        dispatch(new Event() {
            public void to(MobPushReceiver r) {
                r.onTagsCallback(context(), old, OPERATION_DELETE, 0);
            }
        });
    }

    /** Delivers a notification as it arrives, to the registered receivers on the main thread. */
    public static void deliverNotifyMessage(final MobPushNotifyMessage message) {
        dispatch(new Event() {
            public void to(MobPushReceiver r) {
                r.onNotifyMessageReceive(context(), message);
            }
        });
    }

    /** Reports that the user tapped a notification, to the registered receivers on the main thread. */
    public static void openNotifyMessage(final MobPushNotifyMessage message) {
        dispatch(new Event() {
            public void to(MobPushReceiver r) {
                r.onNotifyMessageOpenedReceive(context(), message);
            }
        });
    }

    private interface Event {
        void to(MobPushReceiver receiver);
    }

    private static void dispatch(final Event event) {
        final List<MobPushReceiver> copy;
        synchronized (MobPush.class) {
            copy = new ArrayList<>(receivers);
        }
        if (copy.isEmpty()) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver r : copy) {
                    event.to(r);
                }
            }
        });
    }
}
