// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.core.ope.cu;

import com.mob.secverify.pure.core.ope.OperatorImpl;

import java.util.HashMap;

public class CuccOperatorImpl extends OperatorImpl {

    public CuccOperatorImpl(HashMap<String, Object> config) {
        super("CUCC", config);
    }
}
