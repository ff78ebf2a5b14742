/*
 * Shows toasts after replacing Toast's internal message handler, through reflection, with a
 * wrapper that swallows exceptions thrown while a message is dispatched. The static block finds
 * the private fields once. Each show call then wraps the given toast's handler before showing it.
 */
package com.app.baseproduct.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 通过hook Toast内部的Handler，吞掉显示Toast时抛出的异常，避免闪退
 */
@SuppressWarnings("all")
public class ToastUtils {

    private static Field toastTnField;
    private static Field handlerField;

    static {
        // If the fields are not found they stay null, and hookHandler then fails silently, so the
        // toast is shown without the wrapper.
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    private static void hookHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Exception ignored) {
        }
    }

    public static void showSafely(Toast toast) {
        if (toast != null) {
            hookHandler(toast);
            toast.show();
        }
    }

    public static void showTextSafely(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        hookHandler(toast);
        toast.show();
    }

    private static class SafelyHandlerWarpper extends Handler {

        private Handler target;

        public SafelyHandlerWarpper(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Exceptions from handling are dropped here; handleMessage passes messages to the
            // original handler, so normal display is unchanged.
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }
}
