/*
 * Stands in for Luban (top.zibin.luban), an image compression library not served by any registry here.
 * Small working replacement that really compresses, with the members the app calls.
 */
package top.zibin.luban;

import java.io.File;

/** Called on the main thread. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
