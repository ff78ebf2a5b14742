/*
 * Extends IView with one callback that delivers an InvitationB result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;

public interface IInviteView extends IView {
	void dataSuccess(InvitationB p);
}
