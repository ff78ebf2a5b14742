/*
 * Runs a one-second repeating tick on an Android Handler and reports each tick to a listener as
 * formatted text plus the raw second count. The start methods, stop and cancel share the seconds
 * counter, the running flag and the handler field. A start method posts a Runnable that re-posts
 * itself and then sets running, which blocks a second start until stop or cancel clears it. Each
 * tick first checks whether the activity is destroyed and, if it is, stops the timer.
 */
package com.app.uwo.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.app.baseproduct.utils.BaseUtils;

import org.jetbrains.annotations.NotNull;

public class CommonTimer {
    private Handler handler;
    /**
     * Delay in milliseconds before the first tick and between ticks, so the first callback arrives
     * one second after a start call.
     */
    private static final int TICK_INTERVAL = 1000;

    /**
     * Counter shared by every tick loop; when counting up from 0, the first callback reports 1 and
     * "00:01".
     */
    private int seconds = 0;
    private Activity activity;
    private boolean running = false;
    private CommonTimerListener listener;

    public CommonTimer(@NotNull Activity activity, @NotNull CommonTimerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Does nothing until some method has created the handler; after that it clears running and
     * removes every pending callback and message on this.handler, which ends any loop posted
     * there.
     */
    public void stop() {
        if (BaseUtils.isNull(handler)) {
            return;
        }
        running = false;
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * start timer and counter
     */
    public void startCountUp() {
        if (running) {
            return;
        }
        // Uses the handler created by restart or startCountDownFrom, or makes one if neither ran.
        if (handler == null) {
            handler = new Handler();
        }
        // The Runnable re-posts itself through the handler field at the end of each run, so the
        // loop continues until stop or cancel clears that handler or the activity is destroyed.
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (BaseUtils.isActivityDestroyed(activity)) {
                    stop();
                    return;
                }
                if (running) {
                    seconds++;
                }
                listener.dealMessage(formatMinutesSeconds(seconds), seconds);
                handler.postDelayed(this, TICK_INTERVAL);
            }
        }, TICK_INTERVAL);
        // running is set after posting, and the first tick runs a second later, so that tick
        // already sees true and increments.
        running = true;
    }

    /**
     * Mirrors startCountUp but decrements seconds on each tick; the loop is not bounded by zero,
     * so callers end it through stop or cancel.
     */
    public void startCountDown() {
        if (running) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (BaseUtils.isActivityDestroyed(activity)) {
                    stop();
                    return;
                }
                if (running) {
                    seconds--;
                }
                listener.dealMessage(formatMinutesSeconds(seconds), seconds);
                handler.postDelayed(this, TICK_INTERVAL);
            }
        }, TICK_INTERVAL);
        running = true;

    }

    /**
     * Resets seconds to 0 before the running check, so a call while running restarts the count
     * from 0 inside the loop that is already running.
     */
    public void restart() {
        handler = new Handler();
        seconds = 0;
        if (running) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (BaseUtils.isActivityDestroyed(activity)) {
                    stop();
                    return;
                }
                // Unlike the other loops, this one posts the next tick only while running, so it
                // ends by itself once running is false.
                if (running) {
                    seconds++;
                    listener.dealMessage(formatMinutesSeconds(seconds), seconds);
                    handler.postDelayed(this, TICK_INTERVAL);
                }
            }
        }, TICK_INTERVAL);
        running = true;

    }

    public void cancel() {
        if (BaseUtils.isNull(handler)) {
            return;
        }
        running = false;
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * format minutes:seconds, hours folded into the minutes
     */
    public static String formatMinutesSeconds(int totalSeconds) {
        int hour = 0, minutes = 0, seconds = 0;
        // Worked example: 3725 seconds gives hour 1, s 125, minutes 2 and seconds 5, and the hours
        // fold into the minutes to give "62:05". Values up to 3600 take the else branch, so 3600
        // gives "60:00".
        int s = totalSeconds % 3600;
        if (totalSeconds > 3600) {
            hour = totalSeconds / 3600;
            if (s != 0) {
                if (s >= 60) {
                    minutes = s / 60;
                    seconds = s % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    seconds = s;
                }
            }
        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
            if (seconds == 0) {
                seconds = 0;
            }
        }
        String time_seconds = null;
        String time_minutes = null;
        if (seconds < 10) {
            time_seconds = "0" + seconds;
        } else {
            time_seconds = "" + seconds;
        }
        if (minutes + hour * 60 < 10) {
            time_minutes = "0" + (minutes + hour * 60);
        } else {
            time_minutes = "" + (minutes + hour * 60);
        }
        return time_minutes + ":" + time_seconds;
    }

    /**
     * format hour:minutes:seconds
     */
    public static String formatHourMinSec(int totalSeconds) {
        int hour = 0, minutes = 0, seconds = 0;
        int s = totalSeconds % 3600;
        // Example: 3725 seconds gives "01:02:05".
        if (totalSeconds > 3600) {
            hour = totalSeconds / 3600;
            if (s != 0) {
                if (s >= 60) {
                    minutes = s / 60;
                    seconds = s % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    seconds = s;
                }
            }
        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
            if (seconds == 0) {
                seconds = 0;
            }
        }
        String time_seconds = null;
        String time_minutes = null;
        String time_hour = null;
        if (seconds < 10) {
            time_seconds = "0" + seconds;
        } else {
            time_seconds = "" + seconds;
        }
        if (minutes < 10) {
            time_minutes = "0" + minutes;
        } else {
            time_minutes = "" + minutes;
        }
        if (hour < 10) {
            time_hour = "0" + hour;
        } else {
            time_hour = "" + hour;
        }
        return time_hour + ":" + time_minutes + ":" + time_seconds;
    }

    /**
     * Sets the counter to the given value before the running check, so a call while running only
     * changes the value the existing loop continues from. Starting from 60, the first callback
     * reports 59 and "00:59".
     */
    public void startCountDownFrom(int seconds) {
        handler = new Handler();
        this.seconds = seconds;
        if (running) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (BaseUtils.isActivityDestroyed(activity)) {
                    stop();
                    return;
                }
                if (running) {
                    // CommonTimer.this is needed because the parameter named seconds shadows the
                    // field.
                    CommonTimer.this.seconds--;
                }
                listener.dealMessage(formatMinutesSeconds(CommonTimer.this.seconds), CommonTimer.this.seconds);
                handler.postDelayed(this, TICK_INTERVAL);
            }
        }, TICK_INTERVAL);
        running = true;


    }

    /**
     * Ticks on a handler supplied by the caller instead of this.handler. stop and cancel remove
     * callbacks only from this.handler, so after either call this loop keeps re-posting with an
     * unchanged count until the activity is destroyed.
     */
    public void startCountUpOn(Handler videoTimeHandler) {
        if (running) {
            return;
        }
        videoTimeHandler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {

                if (BaseUtils.isActivityDestroyed(activity)) {
                    stop();
                    return;
                }
                if (running) {
                    seconds++;
                }
                listener.dealMessage(formatMinutesSeconds(seconds), seconds);

                videoTimeHandler.postDelayed(this, TICK_INTERVAL);
            }
        }, TICK_INTERVAL);
        running = true;

    }

    /**
     * Receives, for each tick, the text from formatMinutesSeconds and the raw second count.
     */
    public interface CommonTimerListener {
        public void dealMessage(String text, int leaveTime);
    }


}
