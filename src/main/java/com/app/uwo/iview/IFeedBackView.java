/*
 * Extends IView with a token callback that carries a string and an argument-free dateSuccess.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IFeedBackView extends IView {

    void getTokenSuccess(String msg);

    void dateSuccess();
}
