/*
 * Extends IView with callbacks for a BindPhoneP result, an update that succeeds or fails with an
 * int, and WX bind and unbind results as GeneralResultP, where the bind result also passes its
 * code.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.BindPhoneP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;

public interface IPrivacySettingView extends IView {

    void getDataSuccess(BindPhoneP p);

    void upDataSuccess(int isOn);

    void upDataFail(int status);

    void unbindWXSuccess(GeneralResultP generalResultP);

    void bindWXSuccess(GeneralResultP generalResultP, String code);
}
