/*
 * Extends IView with one callback that receives a token result as a string.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IHomeRecommendView extends IView {
	void getTokenSuccess(String msg);
}
