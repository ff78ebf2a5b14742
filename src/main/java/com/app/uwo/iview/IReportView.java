/*
 * Extends IView with callbacks for a ReportTagP result and an argument-free reportSuccess.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.ReportTagP;

public interface IReportView extends IView {

	void getDataSuccess(ReportTagP p);

	void reportSuccess();
}
