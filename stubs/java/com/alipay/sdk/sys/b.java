// Stand-in for the Alipay SDK (billing): not served by any registry here, and the payment service
// can't be had. Every payment answers unpaid (6001, cancelled by the user); only a test may make it
// answer paid through PayTask.setResultStatusForTest.
package com.alipay.sdk.sys;

import android.content.Context;

/** The SDK's global context holder. */
public class b {

    private static final b INSTANCE = new b();
    private Context context;

    public static b d() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context b() {
        return context;
    }
}
