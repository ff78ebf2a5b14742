/*
 * Extends IView with one callback that delivers a WithdrawListP result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.WithdrawListP;

public interface IWithdrawDetailsView extends IView {
	
	void dataSuccess(WithdrawListP p);

}
