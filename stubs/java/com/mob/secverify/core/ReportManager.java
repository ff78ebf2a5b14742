// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.core;

import com.mob.secverify.log.VerifyLog;

/** The SDK's usage reports; the stand-in only logs them. */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String step, boolean failed, Integer code, String desc) {
        VerifyLog.getInstance().d("[SecVerify][report] %s failed=%s code=%s %s", step, failed, code, desc);
    }
}
