// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.util;

public class OperatorStore {

    private static final OperatorStore INSTANCE = new OperatorStore();

    public static OperatorStore getInstance() {
        return INSTANCE;
    }

    public void setOperator(String operator) {
    }
}
