// Stand-in for the Alipay SDK (billing): not served by any registry here, and the payment service
// can't be had. Every payment answers unpaid (6001, cancelled by the user); only a test may make it
// answer paid through PayTask.setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    /** 9000 paid, 6001 cancelled by the user, 4000 failed. */
    private static volatile String resultStatus = "6001";

    /**
     * The activity is ignored here; Alipay's PayTask uses it to show its payment pages.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the status every later payment answers ("9000" paid); null restores "6001". */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    /**
     * Takes over an Alipay H5 payment URL. Returns false for other URLs; otherwise reports the
     * outcome to the callback on the main thread.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        if (url == null || !url.contains("alipay")) {
            return false;
        }
        final String status = resultStatus;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPayResult(new H5PayResultModel(status, ""));
                }
            }
        });
        return true;
    }
}
