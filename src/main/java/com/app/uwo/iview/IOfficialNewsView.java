/*
 * Extends IView with callbacks for a SysyemMsgP result and for a single SysyemMsgB reported as
 * read.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.SysyemMsgP;
import com.app.baseproduct.net.model.protocol.bean.SysyemMsgB;

public interface IOfficialNewsView extends IView {

	void dataSuccess(SysyemMsgP p);

	void readSystemNewsSuccess(SysyemMsgB p);
}
