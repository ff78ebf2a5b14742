/*
 * Stand-in for the Android support library (com.android.support:multidex), which no registry
 * here serves. On the JVM every class is on one class path, so there is nothing to install.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    /** Secondary dex files do not exist here; all classes are already loadable. */
    public static void install(Context context) {
    }
}
