/*
 * Countdown timer that shows the remaining time in a TextView and the remaining seconds in a
 * ProgressBar, then clears the text when done.
 */
package com.app.uwo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NotifyTimeCounter extends CountDownTimer {
    TextView textView = null;
    ProgressBar progressBar = null;
    Context context;
    public NotifyTimeCounter(Context context, TextView tv, ProgressBar progressBar, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = tv;
        this.progressBar = progressBar;
        this.context = context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        // The long is cast to int before dividing, so 5999 ms gives 5 s; the progress bar's max
        // must therefore be in seconds.
        int second = (int) (millisUntilFinished) / 1000;
        String sec = second + "";
        String time = TimeUtil.formatElapsed(Long.valueOf(sec));
        textView.setText(time);
        progressBar.setProgress((int)(second));
    }

    @Override
    public void onFinish() {
        // The progress bar keeps its last value.
        textView.setText("");
    }

}
