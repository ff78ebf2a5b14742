// Stand-in for the Alipay SDK (billing): not served by any registry here, and the payment service
// can't be had. Every payment answers unpaid (6001, cancelled by the user); only a test may make it
// answer paid through PayTask.setResultStatusForTest.
package com.alipay.sdk.app.statistic;

import android.content.Context;

/** The SDK's statistics upload (called by the project's com.alipay.sdk.interior.Log); uploads nothing. */
public class a {
    public static void a(Context context) {
    }
}
