// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

/** Outcome of SecVerify.verify; the last two come from buttons of the authorisation page. */
public abstract class VerifyCallback extends OperationCallback<VerifyResult> {

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
