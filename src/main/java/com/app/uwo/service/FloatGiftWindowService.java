/*
 * Queues incoming gift records and hands them one at a time to an animation controller on the UI
 * thread. A client binds, gets the instance through MyBinder, then calls initWindow with an
 * activity and banner container; this creates the controller and starts a background polling
 * thread. addGiftData may be called from any thread because the queue is locked on itself. Each
 * second the thread checks the queue, and while playing with fewer than two banner children it
 * takes the head at most once per three seconds.
 */
package com.app.uwo.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.uwo.controller.GiftAnimatorController;

import java.util.LinkedList;

/**
 * 礼物悬浮窗服务
 */
public class FloatGiftWindowService extends Service {

    /**
     * Cleared only by stopGiftQueue; the loop reads it on each pass and ends once it is false.
     */
    protected boolean isRunning = true;

    private Activity mActivity;

    /**
     * Toggled by onPause and onResume; while false, gifts stay queued instead of being dropped.
     */
    private boolean isPlaying = true;

    private GiftAnimatorController giftAnimatorController;
    protected Thread giftThread;
    protected LinkedList<ChatGiftInfoB> giftLink = new LinkedList<>();
    private RelativeLayout rlGiftBanner;
    /**
     * Millisecond time of the last dequeue attempt; starting at 0 makes the first check pass at
     * once.
     */
    private long first_time = 0;

    private void getGiftUserDataSuccess(final ChatGiftInfoB gift) {
        giftAnimatorController.showGift(rlGiftBanner, gift);
    }

    /**
     * Shares the giftLink lock with the polling thread, so adds and removals never interleave.
     */
    public void addGiftData(final ChatGiftInfoB chatGiftInfoB) {
        synchronized (giftLink) {
            giftLink.add(chatGiftInfoB);
        }
    }

    /**
     * Must run before any gift can show, since it sets the banner, activity and controller the
     * thread reads.
     */
    public void initWindow(Activity activity, RelativeLayout rlGiftBanner) {
        this.mActivity = activity;
        this.rlGiftBanner = rlGiftBanner;
        giftAnimatorController = new GiftAnimatorController(this);
        startGiftLink();
    }

    /**
     * Lets a client bound in the same process call this instance's methods directly.
     */
    public class MyBinder extends Binder {
        public FloatGiftWindowService getService() {
            return FloatGiftWindowService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling thread first so it posts no new gifts while running animations are
        // cancelled.
        stopGiftQueue();
        if (null != giftAnimatorController) {
            giftAnimatorController.cancelAnimations();
        }
    }

    public void onPause() {
        isPlaying = false;
    }

    public void onResume() {
        isPlaying = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    protected void startGiftLink() {
        if (giftThread == null || !giftThread.isAlive()) {
            giftThread = new Thread() {
                @Override
                public void run() {
                    try {
                        while (isRunning) {
                            // Waits while fewer than two banners are not yet on screen, so at most
                            // two gifts display at once.
                            if (isPlaying && rlGiftBanner.getChildCount() < 2) {
                                long currentTime = System.currentTimeMillis();
                                long diff = currentTime - first_time;
                                // Example: a last attempt at 10000 and now 12500 gives 2500, so it
                                // skips; at 13001 the diff is 3001 and it proceeds.
                                if (diff > 3000) {
                                    final ChatGiftInfoB gift;
                                    // Updated even when the queue turns out empty, so the next
                                    // gift waits for a full gap after this check.
                                    first_time = currentTime;
                                    synchronized (giftLink) {
                                        gift = giftLink.size() > 0 ? giftLink.removeFirst() : null;
                                    }
                                    if (gift != null) {
                                        // View changes must happen on the UI thread, so the
                                        // controller call is posted there.
                                        mActivity.runOnUiThread(() -> getGiftUserDataSuccess(gift));
                                    }
                                }
                            }
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        // On any exception, including the interrupt from stopGiftQueue, it pauses
                        // 200 ms and re-enters run, which checks isRunning again.
                        SystemClock.sleep(200);
                        run();
                    }
                }
            };
            giftThread.start();
        }
    }

    public void stopGiftQueue() {
        // Set before interrupting so the re-entered run finds it false and exits.
        isRunning = false;
        if (giftThread != null && giftThread.isAlive()) {
            giftThread.interrupt();
        }
    }

}
