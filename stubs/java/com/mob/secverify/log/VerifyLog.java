// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify.log;

import android.util.Log;

/** Log lines of the verifier, written to logcat under the tag "SecVerify". */
public class VerifyLog {

    private static final VerifyLog INSTANCE = new VerifyLog();

    public static void prepare() {
    }

    public static VerifyLog getInstance() {
        return INSTANCE;
    }

    public void d(String format, Object... args) {
        Log.d("SecVerify", text(format, args));
    }

    public void d(Throwable t, String format, Object... args) {
        Log.d("SecVerify", text(format, args), t);
    }

    public void i(String format, Object... args) {
        Log.i("SecVerify", text(format, args));
    }

    public void i(Throwable t, String format, Object... args) {
        Log.i("SecVerify", text(format, args), t);
    }

    public void w(Throwable t, String format, Object... args) {
        Log.w("SecVerify", text(format, args), t);
    }

    /** Callers may pass fewer arguments than placeholders; the text is then the format and the arguments. */
    private static String text(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
