// Stand-in for the Alipay SDK (billing): not served by any registry here, and the payment service
// can't be had. Every payment answers unpaid (6001, cancelled by the user); only a test may make it
// answer paid through PayTask.setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** 9000 paid, 6001 cancelled by the user, 4000 failed. */
    private static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the status every later payment answers ("9000" paid); null restores "6001". */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    private static String memo(String status) {
        if ("9000".equals(status)) {
            return "paid";
        }
        if ("6001".equals(status)) {
            return "cancelled by the user";
        }
        return "payment failed";
    }

    /** Pays an order string; blocks like the real call and returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = orderInfo == null || orderInfo.isEmpty() ? "4000" : resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo(status));
        return result;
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
