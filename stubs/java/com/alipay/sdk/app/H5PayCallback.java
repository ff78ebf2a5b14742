// Stand-in for the Alipay SDK (billing): not served by any registry here, and the payment service
// can't be had. Every payment answers unpaid (6001, cancelled by the user); only a test may make it
// answer paid through PayTask.setResultStatusForTest.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
