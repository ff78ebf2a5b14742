// Stand-in for the Alipay SDK (billing): not served by any registry here, and the payment service
// can't be had. Every payment answers unpaid (6001, cancelled by the user); only a test may make it
// answer paid through PayTask.setResultStatusForTest.
package com.alipay.sdk.util;

import com.alipay.sdk.interior.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The SDK's log: errors go to the callback registered through com.alipay.sdk.interior.Log. */
public class c {

    private static Log.ISdkLogCallback callback;

    public static void a(Log.ISdkLogCallback logCallback) {
        callback = logCallback;
    }

    public static void a(Throwable t) {
        Log.ISdkLogCallback cb = callback;
        if (cb != null && t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            cb.a(sw.toString());
        }
    }
}
