// Stand-in for MobTech's com.mob.commons.dialog.PolicyThrowable: not served by any registry here.
package com.mob.commons.dialog;

public class PolicyThrowable extends Throwable {
    public PolicyThrowable() {
        super("The privacy policy has not been granted (MobSDK.submitPolicyGrantResult)");
    }
}
