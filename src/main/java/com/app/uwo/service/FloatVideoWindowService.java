package com.app.uwo.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Shows the other party's video of a running call in a small floating window while the call screen
 * is in the background. The call screen binds it (extra "playId": the remote user id) after handing
 * its TRTC instance over in VideoConstents; unbinding removes the window. The window can be dragged,
 * and a tap brings the app's task, with the call screen, back to the front.
 */
public class FloatVideoWindowService extends Service {

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private TXCloudVideoView floatView;
    private String playId;

    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    private final MyBinder binder = new MyBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        playId = intent.getStringExtra("playId");
        showFloatWindow();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The window goes away as soon as the call screen unbinds.
        hideFloatWindow();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        hideFloatWindow();
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showFloatWindow() {
        // Keeps a second bind from adding a second window.
        if (floatView != null) {
            return;
        }
        params = new WindowManager.LayoutParams();
        // From Android O overlays must use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is refused
        // there. Either way addView needs the draw-over-other-apps permission.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: the keyboard stays with the app below, and touches
        // outside the window pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = dp(110);
        params.height = dp(160);
        // Places the window 10dp from the right edge. At density 3 on a 1080px screen: 1080 - 330
        // - 30 = 720.
        params.x = getResources().getDisplayMetrics().widthPixels - params.width - dp(10);
        params.y = dp(80);

        floatView = new TXCloudVideoView(this);
        floatView.setOnTouchListener(new FloatTouchListener());
        windowManager.addView(floatView, params);
        VideoConstents.isShowFloatWindow = true;
        // Without a handed-over TRTC instance or a playId, the window still shows but stays blank.
        if (VideoConstents.mTRTCCloud != null && playId != null) {
            VideoConstents.mTRTCCloud.startRemoteView(playId, floatView);
        }
    }

    private void hideFloatWindow() {
        if (floatView == null) {
            return;
        }
        // The remote video is left as it is: the call screen takes it back into its own view.
        windowManager.removeView(floatView);
        // Nulled so that hiding twice (onUnbind, then onDestroy) does nothing and a later bind can
        // add the window again.
        floatView = null;
        VideoConstents.isShowFloatWindow = false;
    }

    /** Brings the app's task, where the call screen waits, back to the front. */
    private void returnToCall() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            // getAppTasks lists only this app's tasks. The first one is brought forward.
            tasks.get(0).moveToFront();
        }
    }

    /** Drags the window with the finger; a touch that hardly moves counts as a tap. */
    private class FloatTouchListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    // Consuming DOWN is what makes MOVE and UP arrive here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Movement under 4dp is still a tap. Once past that, the touch stays a drag
                    // until the next DOWN.
                    if (Math.abs(dx) > dp(4) || Math.abs(dy) > dp(4)) {
                        moved = true;
                    }
                    if (moved && floatView != null) {
                        // Position is start plus total offset since DOWN, not a sum of steps, so
                        // rounding does not add up.
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        windowManager.updateViewLayout(floatView, params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        returnToCall();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
