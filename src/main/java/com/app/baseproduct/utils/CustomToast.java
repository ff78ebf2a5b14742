/*
 * Shows toast messages while holding at most one toast at a time: every display path first cancels
 * the stored toast, then builds a new one and passes it to ToastUtils.showSafely. Messages arrive
 * either as strings or as resource ids, resolved through the caller's context or the shared
 * RuntimeData context. Plain text goes through Toast.makeText, while showCustomView inflates a
 * given layout and writes the text into a TextView inside it. Each path cancels before checking
 * for an empty message, so an empty message still clears the toast on screen and shows nothing.
 */
package com.app.baseproduct.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;

public class CustomToast {


    /**
     * The toast last handed to the system, or null once cancelled; each new display dismisses it
     * first.
     */
    private Toast toast = null;
    /**
     * Cached vertical offset in pixels for TOP and BOTTOM custom views; 0 means it has not been
     * computed yet.
     */
    private int offsetY = 0;
    /**
     * Offset in dp from which offsetY is derived.
     */
    private final int defaultOffset = 50;
    /**
     * Created lazily by getInstance and shared by all callers, so every caller cancels and
     * replaces the same stored toast.
     */
    private static CustomToast instance;

    private CustomToast() {

    }

    public static CustomToast getInstance() {
        if (instance == null) {
            instance = new CustomToast();
        }
        return instance;
    }

    /**
     * Dismisses the stored toast and forgets it, so a second call does nothing.
     */
    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Resolves resId with the given context and shows it centred for Toast.LENGTH_LONG, the only
     * long-duration path here.
     */
    public void showLongCenter(Context context, int resId) {
        this.cancel();

        String message = context.getString(resId);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        toast = Toast.makeText(context, message,
                Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showSafely(toast);
    }

    /**
     * Resource-id form of show(Context, String), which does the cancelling and the empty check.
     */
    public void show(Context context, int resId) {
        String message = context.getString(resId);
        this.show(context, message);
    }

    /**
     * Uses the context held by RuntimeData both to resolve the string and to build the toast.
     */
    public void showCenterGlobalResource(int resId) {
        String message = RuntimeData.getInstance().getContext().getString(resId);
        this.showCenter(RuntimeData.getInstance().getContext(), message);
    }

    /**
     * Short toast at the system's default position.
     */
    public void show(Context context, String message) {
        this.cancel();

        if (TextUtils.isEmpty(message)) {
            return;
        }

        toast = Toast.makeText(context, message,
                Toast.LENGTH_SHORT);
        ToastUtils.showSafely(toast);
    }

    public void showCenterResource(Context context, int resId) {
        String message = context.getString(resId);
        this.showCenter(context, message);
    }

    /**
     * Same as showCenter, but built with the RuntimeData context.
     */
    public void showCenterGlobal(String message) {
        this.cancel();

        if (TextUtils.isEmpty(message)) {
            return;
        }

        toast = Toast.makeText(RuntimeData.getInstance().getContext(), message,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showSafely(toast);
    }

    /**
     * Resolves resId through the RuntimeData context and shows it in the toast_msg layout,
     * centred.
     */
    public void showResource(int resId) {
        String message = RuntimeData.getInstance().getContext().getString(resId);
        this.showLayoutMessage(message);
    }

    /**
     * Uses txt_toast_message as the text view and -1 for both colours, so the layout's own
     * backgrounds stay.
     */
    public void showLayoutMessage(String message) {
        this.showCustomView(RuntimeData.getInstance().getContext(),
                message, R.layout.toast_msg, R.id.txt_toast_message,
                Gravity.CENTER, -1, -1);
    }

    /**
     * Centred custom layout whose backgrounds are left as inflated.
     */
    public void showCustomLayout(Context context, String message,
                                 int layoutId, int targetViewId) {
        this.showCustomView(context, message, layoutId, targetViewId,
                Gravity.CENTER, -1, -1);
    }

    /**
     * Inflates layoutId, optionally recolours the root and the message view, and shows the result
     * as a short toast.
     */
    public void showCustomView(Context context, String message,
                               int layoutId, int targetViewId, int gravity,
                               int bottomViewBackgroundColor, int messageViewBackgroundColor) {
        this.cancel();

        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }

            View v = View.inflate(context, layoutId, null);
            // A colour of -1 leaves the inflated layout's background unchanged.
            if (bottomViewBackgroundColor != -1) {
                v.setBackgroundColor(bottomViewBackgroundColor);
            }

            // targetViewId must name a TextView in the inflated layout; otherwise the cast or the
            // calls below throw, the catch swallows it, and nothing is shown.
            TextView tv = (TextView) v.findViewById(targetViewId);
            if (messageViewBackgroundColor != -1) {
                tv.setBackgroundColor(messageViewBackgroundColor);
            }

            tv.setText(message);
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);

            // The offset is 50dp, converted once on first TOP or BOTTOM use and then cached. For
            // example, at density 2.0 it is 100px; it lifts a BOTTOM toast up from the edge.
            if (gravity == Gravity.TOP) {
                if (this.offsetY == 0) {
                    this.offsetY = (int) Util
                            .dpToPx(context, defaultOffset);
                }
                toast.setGravity(gravity, 0, this.offsetY);
            } else if (gravity == Gravity.BOTTOM) {
                if (this.offsetY == 0) {
                    this.offsetY = (int) Util
                            .dpToPx(context, defaultOffset);
                }
                toast.setGravity(gravity, 0, this.offsetY);
            } else {
                // Any other gravity, such as CENTER, gets no vertical offset.
                toast.setGravity(gravity, 0, 0);
            }

            toast.setView(v);
            ToastUtils.showSafely(toast);
        } catch (Exception e) {

        }

    }


    /**
     * Short toast centred on screen, built with the caller's context.
     */
    public void showCenter(Context context, String message) {
        this.cancel();

        if (TextUtils.isEmpty(message)) {
            return;
        }

        toast = Toast.makeText(context, message,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showSafely(toast);
    }

}
