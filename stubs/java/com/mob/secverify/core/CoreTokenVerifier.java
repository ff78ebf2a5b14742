// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.pure.util.OperatorUtils;

/**
 * Gets the token the app's backend exchanges for the phone number. The stand-in's token is
 * "secverify:" + the SIM's number, which the backend stand-in maps back to the number.
 */
public class CoreTokenVerifier {

    public void fetchToken(boolean refresh, InternalCallback callback) {
        String phone = OperatorUtils.getSimPhone();
        if (phone == null) {
            callback.onFailure(new VerifyException(VerifyErr.C_NO_SIM));
        } else {
            callback.onSuccess("secverify:" + phone);
        }
    }
}
