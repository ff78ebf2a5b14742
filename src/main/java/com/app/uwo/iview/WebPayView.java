/*
 * Extends IView with a single callback that takes a boolean, so success and failure arrive through
 * one method.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface WebPayView extends IView {
	/***
	 * 是否获取用户数据成功,true即成功，false即失败
	 * @param success
	 */
	void getUserDataSucc(boolean success);
}
