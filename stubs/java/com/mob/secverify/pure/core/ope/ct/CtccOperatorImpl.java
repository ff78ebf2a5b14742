// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.core.ope.ct;

import com.mob.secverify.pure.core.ope.OperatorImpl;

import java.util.HashMap;

public class CtccOperatorImpl extends OperatorImpl {

    public CtccOperatorImpl(HashMap<String, Object> config) {
        super("CTCC", config);
    }
}
