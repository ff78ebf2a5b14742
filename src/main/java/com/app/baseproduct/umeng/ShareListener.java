/*
 * Callback that reports a share outcome as three integer codes: type, shareType and result.
 */
package com.app.baseproduct.umeng;

public interface ShareListener {
    void onShareResult(int type, int shareType, int result);
}
