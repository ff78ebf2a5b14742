/*
 * Extends IView with one callback that delivers unread counts as a NotReadCountNewsP.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.NotReadCountNewsP;

public interface IMessageView extends IView {

	 void unreadCountSuccess(NotReadCountNewsP response);

}
