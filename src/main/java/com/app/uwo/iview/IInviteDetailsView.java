/*
 * Extends IView with one callback that delivers an InvitationInfoP result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.InvitationInfoP;

public interface IInviteDetailsView extends IView {
	void getDateSuccess(InvitationInfoP p);
}
