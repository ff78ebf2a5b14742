/*
 * Extends IView with callbacks for a RealNameAuthP status, an argument-free empty status, and an
 * UpdateB check result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.bean.UpdateB;

public interface ISettingView extends IView {

    void getStatus(RealNameAuthP mRealNameAuthP);

    void getStatusEmpty();

    void checkUpdataSucc(UpdateB updateB);

}
