/*
 * Extends IView with one argument-free callback, uploadSuccess, for a finished upload.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IAuthenticationView extends IView {

	void uploadSuccess();

}
