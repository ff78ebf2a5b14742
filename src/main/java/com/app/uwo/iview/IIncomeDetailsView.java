/*
 * Extends IView with one callback that delivers a BillListP result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.BillListP;

public interface IIncomeDetailsView extends IView {

	void dataSuccess(BillListP p);

}
