/*
 * Extends IView with callbacks for a bind check, a phone-exists check, an SMS code result, setting
 * the new phone, and a WX login that returns an int bind status.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.SmsCodeP;

public interface IReplacePhoneView extends IView {

    void isUserBindPhoneSucc();

    void bindPhoneIsExitSucc();

    void getSmsCodeSuccess(SmsCodeP smsCodeP);

    void setNewPhoneSuccess();

    void wxLoginPhoneSuccess(int bindStatus);
}
