/*
 * Single-method callback receiving a result as an untyped Object, which callers must cast.
 */
package com.app.baseproduct.widget;

public interface OnTaskSuccessComplete {
    void onSuccess(Object data);
}
