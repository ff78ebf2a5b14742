/*
 * Single-method callback; NotifyLawyerCounter calls onSuccess(null) when its countdown ends.
 */
package com.app.baseproduct.websocket;

public interface OnTaskSuccessComplete {

    public void onSuccess(Object result);
}
