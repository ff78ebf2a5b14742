// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.exception;

import com.mob.commons.ForbThrowable;
import com.mob.commons.dialog.PolicyThrowable;

public class VerifyException extends Exception {

    private final int code;

    public VerifyException(VerifyErr err) {
        this(err, null);
    }

    public VerifyException(VerifyErr err, Throwable cause) {
        super(err.getMessage(), cause);
        this.code = err.getCode();
    }

    /** Wraps a cause: a core VerifyException keeps its code, a Forb/Policy throwable gets its own. */
    public VerifyException(Throwable cause) {
        super(cause instanceof com.mob.secverify.exception.VerifyException ? cause.getMessage() : errOf(cause).getMessage(),
                cause instanceof com.mob.secverify.exception.VerifyException ? cause.getCause() : cause);
        this.code = cause instanceof com.mob.secverify.exception.VerifyException
                ? ((com.mob.secverify.exception.VerifyException) cause).getCode() : errOf(cause).getCode();
    }

    private static VerifyErr errOf(Throwable cause) {
        if (cause instanceof ForbThrowable) {
            return VerifyErr.C_APP_FORBIDDEN;
        }
        if (cause instanceof PolicyThrowable) {
            return VerifyErr.C_POLICY_NOT_GRANTED;
        }
        return VerifyErr.C_RESPONSE_DATA_ABNORMAL;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VerifyException{code=" + code + ", message=" + getMessage() + "}";
    }
}
