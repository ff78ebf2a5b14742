// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.pure.core.ope;

import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyErr;
import com.mob.secverify.pure.exception.VerifyException;
import com.mob.secverify.pure.util.OperatorUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * One operator's gateway. Pre-verify gives the masked number of the SIM, verify an operator token
 * (a random id); callbacks run on the calling thread.
 */
public abstract class OperatorImpl {

    private final String operator;

    protected OperatorImpl(String operator, HashMap<String, Object> config) {
        this.operator = operator;
    }

    public void preVerify(InternalCallback callback) {
        String phone = OperatorUtils.getSimPhone();
        if (phone == null) {
            callback.onFailure(new VerifyException(VerifyErr.C_NO_SIM));
            return;
        }
        callback.onSuccess(new PreVerifyResult(mask(phone), operator));
    }

    public void verify(InternalCallback callback) {
        if (OperatorUtils.getSimPhone() == null) {
            callback.onFailure(new VerifyException(VerifyErr.C_NO_SIM));
            return;
        }
        callback.onSuccess(new VerifyResult(UUID.randomUUID().toString().replace("-", ""), null, operator));
    }

    private static String mask(String phone) {
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
