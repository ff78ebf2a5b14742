/*
 * Extends IView with result callbacks; the tag-data and user-data results each pair a success
 * method with an argument-free failure method, while appraisal has only a success method.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.AppraiseUserTagP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;

public interface IAppraiseView extends IView {
	void dataSuccess(AppraiseUserTagP p);

	void getAppraiseFailed();
	
	void getUserDataSuccess(UserSimpleP p);
	
	void getUserDataFailed();

	void appraiseSuccess();
}
