// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.exception;

/** Error kinds of one-click sign-in, each with its own code. */
public enum VerifyErr {
    C_LACK_OF_PERMISSIONS(6119001, "Permission READ_PHONE_STATE or network access is missing"),
    C_NO_SIM(6119002, "No SIM card"),
    C_CELLULAR_DISABLED(6119003, "Cellular data is disabled"),
    C_UNSUPPORTED_OPERATOR(6119004, "The operator is not supported"),
    C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR(6119005, "Could not get the operator config"),
    C_RESPONSE_DATA_ABNORMAL(6119006, "Abnormal response data"),
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR(6119007, "Could not get the operator token"),
    C_APP_FORBIDDEN(6119008, "The app is forbidden"),
    C_POLICY_NOT_GRANTED(6119009, "The privacy policy has not been granted");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
