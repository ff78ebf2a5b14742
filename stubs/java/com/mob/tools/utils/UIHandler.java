// Stand-in for MobTech's com.mob.tools.utils.UIHandler: not served by any registry here. Runs a
// callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Handler.Callback callback = (Handler.Callback) msg.obj;
                    Message copy = Message.obtain();
                    copy.what = msg.arg1;
                    callback.handleMessage(copy);
                }
            };
        }
        return handler;
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Message msg = handler().obtainMessage(0, what, 0, callback);
        return handler().sendMessage(msg);
    }
}
