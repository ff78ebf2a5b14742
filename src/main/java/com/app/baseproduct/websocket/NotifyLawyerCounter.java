/*
 * Waits the given time and then calls the callback's onSuccess with null; ticks are ignored, and
 * nothing runs until start() is called on the inherited CountDownTimer.
 */
package com.app.baseproduct.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;

public class NotifyLawyerCounter extends CountDownTimer {

    Context mContext;
    OnTaskSuccessComplete mOnTaskCancle;


    public NotifyLawyerCounter(Context context, long millisInFuture, long countDownInterval, OnTaskSuccessComplete onTaskSuccessComplete) {
        super(millisInFuture, countDownInterval);
        mContext = context;
        mOnTaskCancle = onTaskSuccessComplete;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Requires a non-null callback; no result value is passed on.
        mOnTaskCancle.onSuccess(null);
    }
}
