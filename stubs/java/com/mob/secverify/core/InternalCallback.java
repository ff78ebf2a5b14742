// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyException;

public interface InternalCallback {
    void onSuccess(Object o);

    void onFailure(VerifyException e);
}
