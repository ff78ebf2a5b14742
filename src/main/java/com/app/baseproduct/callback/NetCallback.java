package com.app.baseproduct.callback;

/**
 * Told when the network becomes usable again.
 */
public interface NetCallback {
    void onCallback();
}
