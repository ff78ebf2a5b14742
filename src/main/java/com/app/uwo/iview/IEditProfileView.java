/*
 * Extends IView with the same job and head-image callbacks as ICompleteInfoView, plus an
 * argument-free editSuccess for a saved edit.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.HeardImgP;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;

public interface IEditProfileView extends IView {

    void registerJobSuccess(UserRegisterJobP userRegisterJobP);

    void headImgSuccess(HeardImgP heardImgP);

    void editSuccess();
}
