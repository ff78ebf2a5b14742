/*
 * Extends IView with a LikeTagP list callback and an argument-free updateSuccess.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.LikeTagP;

import java.util.List;

public interface IInterestSelectView extends IView {

	void updateSuccess();

	void dateSuccess(List<LikeTagP> likeTagPs);
}
