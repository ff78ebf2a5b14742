// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.exception;

/** The same error kinds and codes as com.mob.secverify.exception.VerifyErr. */
public enum VerifyErr {
    C_LACK_OF_PERMISSIONS(com.mob.secverify.exception.VerifyErr.C_LACK_OF_PERMISSIONS),
    C_NO_SIM(com.mob.secverify.exception.VerifyErr.C_NO_SIM),
    C_CELLULAR_DISABLED(com.mob.secverify.exception.VerifyErr.C_CELLULAR_DISABLED),
    C_UNSUPPORTED_OPERATOR(com.mob.secverify.exception.VerifyErr.C_UNSUPPORTED_OPERATOR),
    C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR(com.mob.secverify.exception.VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR),
    C_RESPONSE_DATA_ABNORMAL(com.mob.secverify.exception.VerifyErr.C_RESPONSE_DATA_ABNORMAL),
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR(com.mob.secverify.exception.VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR),
    C_APP_FORBIDDEN(com.mob.secverify.exception.VerifyErr.C_APP_FORBIDDEN),
    C_POLICY_NOT_GRANTED(com.mob.secverify.exception.VerifyErr.C_POLICY_NOT_GRANTED);

    private final com.mob.secverify.exception.VerifyErr err;

    VerifyErr(com.mob.secverify.exception.VerifyErr err) {
        this.err = err;
    }

    public int getCode() {
        return err.getCode();
    }

    public String getMessage() {
        return err.getMessage();
    }
}
