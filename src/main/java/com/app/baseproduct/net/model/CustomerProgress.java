/*
 * Progress and cancel hooks with empty defaults; subclasses override only what they need.
 */
package com.app.baseproduct.net.model;

/**
 * 进度和取消回调
 */

public abstract class CustomerProgress {
    public void onProgress(int p ,int current) {
    }

    public void onProgress(int p) {
    }

    public boolean isCancel() {
        return false;
    }
}
