/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-compat),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts inside the process: sendBroadcast hands the intent, on the main thread, to every
 * receiver registered here whose filter matches it.
 */
public final class LocalBroadcastManager {
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final List<Registration> mRegistrations = new ArrayList<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                Context app = context.getApplicationContext();
                sInstance = new LocalBroadcastManager(app != null ? app : context);
            }
            return sInstance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mRegistrations) {
            mRegistrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mRegistrations) {
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                if (mRegistrations.get(i).receiver == receiver) {
                    mRegistrations.remove(i);
                }
            }
        }
    }

    /** Queues the intent for the matching receivers; false when none matches. */
    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> receivers = match(intent);
        if (receivers.isEmpty()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(receivers, intent);
            }
        });
        return true;
    }

    /** Delivers at once, on the calling thread. */
    public void sendBroadcastSync(Intent intent) {
        deliver(match(intent), intent);
    }

    private List<BroadcastReceiver> match(Intent intent) {
        List<BroadcastReceiver> receivers = new ArrayList<>();
        String type = intent.resolveTypeIfNeeded(mAppContext.getContentResolver());
        synchronized (mRegistrations) {
            for (Registration registration : mRegistrations) {
                int result = registration.filter.match(intent.getAction(), type,
                        intent.getScheme(), intent.getData(), intent.getCategories(),
                        "LocalBroadcastManager");
                if (result >= 0 && !receivers.contains(registration.receiver)) {
                    receivers.add(registration.receiver);
                }
            }
        }
        return receivers;
    }

    private void deliver(List<BroadcastReceiver> receivers, Intent intent) {
        for (BroadcastReceiver receiver : receivers) {
            if (isRegistered(receiver)) {
                receiver.onReceive(mAppContext, intent);
            }
        }
    }

    /** A receiver unregistered after the send but before delivery gets nothing. */
    private boolean isRegistered(BroadcastReceiver receiver) {
        synchronized (mRegistrations) {
            for (Registration registration : mRegistrations) {
                if (registration.receiver == receiver) {
                    return true;
                }
            }
        }
        return false;
    }
}
