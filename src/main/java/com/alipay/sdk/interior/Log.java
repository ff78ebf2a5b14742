/*
 * Calls b.d().a(context) on each call, then runs a.a(context) at most once per 600 seconds of
 * SystemClock.elapsedRealtime. The static a_4 keeps the last run time in seconds, and any
 * exception goes to c.a and returns false.
 */
package com.alipay.sdk.interior;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.sdk.app.statistic.a;
import com.alipay.sdk.sys.b;
import com.alipay.sdk.util.c;

/**
 * <p>
 * 日志统计上传
 */
public class Log {

    /**
     * 上次发送的时间
     */
    private static long a_4;

    /**
     * 间隔超过 10 分钟统一上传一次
     *
     * @return true 已上传
     */
    public static boolean a(Context context) {
        try {
            b.d().a(context);
            long now = SystemClock.elapsedRealtime() / 1000;

            // Example: now 1000 and last run 700 gives 300 < 600, so the call is skipped.
            if (now - a_4 < 600) {
                return false;
            }

            a_4 = now;

            a.a(context);
        } catch (Exception e) {
            c.a(e);

            return false;
        }

        return true;
    }

    public static void a(ISdkLogCallback callback) {
        c.a(callback);
    }

    public interface ISdkLogCallback {
        void a(String msg);
    }

}
