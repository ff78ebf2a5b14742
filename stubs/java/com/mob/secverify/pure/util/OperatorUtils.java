// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.util;

import com.mob.secverify.pure.exception.VerifyException;

/** The SIM as the device reports it: here the number in the system property "secverify.phone". */
public class OperatorUtils {

    /** The SIM's number, or null when there is no SIM. */
    public static String getSimPhone() {
        String phone = System.getProperty("secverify.phone");
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom; -1 no SIM. The stand-in SIM is China Mobile's. */
    public static int getOperatorCode() {
        return getSimPhone() == null ? -1 : 1;
    }

    /** Per-slot SIM states; 1 marks a slot that is not ready. */
    public static int[] getSimStates() {
        return new int[]{0, 0, 0};
    }

    public static int getErrorCode(VerifyException e) {
        return e.getCode();
    }

    public static String getErrorDesc(VerifyException e) {
        return e.getMessage();
    }
}
