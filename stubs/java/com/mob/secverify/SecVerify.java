// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.pure.core.PureVerifier;
import com.mob.secverify.pure.entity.PreVerifyResult;

/**
 * Entry point the app calls. Both calls run the project's own PureVerifier over the stand-in
 * operator (pure.core.ope) and hand its outcome to the app's callback on the main thread. No
 * authorisation page is shown: verify completes as if the user tapped "log in".
 */
public class SecVerify {

    private static PureVerifier verifier;

    private static synchronized PureVerifier verifier() {
        if (verifier == null) {
            verifier = new PureVerifier();
        }
        return verifier;
    }

    /** The environment check; whether a SIM is present is found out by preVerify/verify. */
    public static boolean isVerifySupport() {
        // Always true in this stub, unlike SecVerify, which checks the device environment; the
        // setters below are ignored too, though SecVerify applies them.
        return true;
    }

    public static void setTimeOut(int millis) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setUseCache(boolean use) {
    }

    public static void setUiSettings(UiSettings settings) {
    }

    /** Closes the authorisation page; there is none here. */
    public static void finishOAuthPage() {
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        verifier().preVerify(new com.mob.secverify.pure.OperationCallback<PreVerifyResult>() {
            @Override
            public void onComplete(PreVerifyResult data) {
                if (callback != null) {
                    callback.onComplete(null);
                }
            }

            @Override
            public void onFailure(com.mob.secverify.pure.exception.VerifyException e) {
                if (callback != null) {
                    callback.onFailure(convert(e));
                }
            }
        });
    }

    public static void verify(final VerifyCallback callback) {
        verifier().verify(new com.mob.secverify.pure.OperationCallback<com.mob.secverify.pure.entity.VerifyResult>() {
            @Override
            public void onComplete(com.mob.secverify.pure.entity.VerifyResult r) {
                callback.onComplete(new com.mob.secverify.datatype.VerifyResult(r.getOpToken(), r.getToken(), r.getOperator()));
            }

            @Override
            public void onFailure(com.mob.secverify.pure.exception.VerifyException e) {
                callback.onFailure(convert(e));
            }
        });
    }

    private static VerifyException convert(com.mob.secverify.pure.exception.VerifyException e) {
        return new VerifyException(e.getCode(), e.getMessage(), e.getCause());
    }
}
