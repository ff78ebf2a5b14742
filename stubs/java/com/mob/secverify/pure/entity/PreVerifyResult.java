// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of pre-fetching the number: the masked number and the operator. */
public class PreVerifyResult {

    private final String securityPhone;
    private final String operator;

    public PreVerifyResult(String securityPhone, String operator) {
        this.securityPhone = securityPhone;
        this.operator = operator;
    }

    public String toJson() {
        try {
            return new JSONObject().put("securityPhone", securityPhone).put("operator", operator).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
