/*
 * Extends IView with one argument-free dataSuccess callback.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IUserNewsAddView extends IView {

    void dataSuccess();
}
