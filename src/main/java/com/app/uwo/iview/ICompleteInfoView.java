/*
 * Extends IView with callbacks for a UserRegisterJobP result, a HeardImgP head-image result and an
 * argument-free dateSuccess; IEditProfileView declares the same first two signatures.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.HeardImgP;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;

public interface ICompleteInfoView extends IView {

    void registerJobSuccess(UserRegisterJobP userRegisterJobP);

    void headImgSuccess(HeardImgP heardImgP);

    void dateSuccess();

}
