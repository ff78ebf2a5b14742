package com.app.baseproduct.callback;

import com.app.baseproduct.utils.MLog;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Luban listener that needs only the compressed file; start and failure are logged.
 */
public abstract class LubanCompressListener implements OnCompressListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        onSuccessful(file);
    }

    @Override
    public void onError(Throwable e) {
        MLog.e("Luban", "compress failed: " + e);
    }

    public abstract void onSuccessful(File file);
}
