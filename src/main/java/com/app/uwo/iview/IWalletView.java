/*
 * Extends IView with one callback that delivers a UserBalanceP result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.UserBalanceP;

public interface IWalletView extends IView {

	void dataSuccess(UserBalanceP p);

}
