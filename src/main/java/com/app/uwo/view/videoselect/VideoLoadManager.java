/*
 * Each load call starts a new thread named video-load, runs the query there, and posts the result
 * through a main-looper Handler, so the callback always runs on the main thread. The result is
 * null when the query fails. setLoader must be called first; with no loader, load returns without
 * ever calling the callback.
 */
package com.app.uwo.view.videoselect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the video query off the main thread and hands the cursor to the callback on the main
 * thread.
 */
public class VideoLoadManager {

    private VideoCursorLoader loader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setLoader(VideoCursorLoader loader) {
        this.loader = loader;
    }

    public void load(final Context context, final SimpleCallback callback) {
        if (loader == null) {
            return;
        }
        // Prefers the application context, so the worker thread holds that rather than the
        // caller's context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object cursor = loader.load(appContext);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(cursor);
                    }
                });
            }
        }, "video-load").start();
    }
}
