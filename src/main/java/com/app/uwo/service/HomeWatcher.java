/*
 * Turns the system close-dialogs broadcast into home-key or recent-apps callbacks, chosen by the
 * broadcast's "reason" extra. Set a listener before calling startWatch. startWatch registers with
 * the constructor's context, and stopWatch unregisters from that same context, so calls should be
 * paired.
 */
package com.app.uwo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports home and recent-apps key presses through the close-system-dialogs broadcast.
 */
public class HomeWatcher extends BroadcastReceiver {

    private Context context;
    /**
     * Extra key read from the broadcast to tell why system dialogs were closed.
     */
    private final String SYSTEM_DIALOG_REASON_KEY = "reason";

    private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private OnHomePressedListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public OnHomePressedListener getListener() {
        return listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A broadcast with no reason, or with any other reason, triggers no callback.
            if (reason == null) return;

            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                // Assumes setListener was called, since the listener is used without a null check.
                listener.onHomePressed();
            }
            if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                listener.onRecentAppsPressed();
            }
        }
    }

    public void setListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registers with the context given to the constructor, not the one later passed to
        // onReceive.
        context.registerReceiver(this, filter);
    }

    public void stopWatch() {
        context.unregisterReceiver(this);
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }
}
