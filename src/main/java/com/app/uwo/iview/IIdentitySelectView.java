/*
 * Extends IView with a single argument-free callback, updateSuccess.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IIdentitySelectView extends IView {

	void updateSuccess();
}
