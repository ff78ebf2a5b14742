// Stand-in for MobTech's com.mob.commons.ForbThrowable: not served by any registry here.
package com.mob.commons;

public class ForbThrowable extends Throwable {
    public ForbThrowable() {
        super("The app is forbidden by the Mob platform");
    }
}
