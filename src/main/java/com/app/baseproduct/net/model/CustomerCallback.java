/*
 * Single-method callback that passes one int to the implementer.
 */
package com.app.baseproduct.net.model;

public interface CustomerCallback {
    void customerCallback(int p);
}
