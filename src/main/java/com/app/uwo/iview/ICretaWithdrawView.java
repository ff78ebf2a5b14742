/*
 * Extends IView with one argument-free success callback, cretaWithdrawSuccess.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface ICretaWithdrawView extends IView {
    void cretaWithdrawSuccess();
}
