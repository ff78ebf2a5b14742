/*
 * Extends IView with one callback that receives an int address and a title string.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;

public interface IHomeNearbyView extends IView {

	void showNearbyUser(int address, String titleName);

}
