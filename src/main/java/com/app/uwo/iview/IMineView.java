/*
 * Extends IView with the largest set of callbacks in the package: user info, a token, real-name
 * and sign-condition results, gift and post lists, two int counts, and argument-free state calls
 * for error, empty, reload and refresh.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.SignConditionP;
import com.app.baseproduct.net.model.protocol.bean.MineSendOrReceiveGiftBean;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;

import java.util.List;

public interface IMineView extends IView {

    void userInfoSuccess(UserSimpleB userSimpleB);

    void tokenSuccess(String msg);

    void showError();

    /**
     * showEmpty and hideEmpty come as a pair, so an implementer must undo in hideEmpty whatever
     * state showEmpty sets.
     */
    void showEmpty();

    void hideEmpty();

    void reloadData();

    void setUnreadCount(int count);

    void countSuccess(int count);

    void realNameAuthSuccess(RealNameAuthP mRealNameAuthP);

    void signConditionSuccess(SignConditionP mSignConditionP);

	/**
	 * Takes an int position rather than a gender value.
	 */
	void setGenderSuccess(int position);

    void giftListSuccess(List<MineSendOrReceiveGiftBean> giftList);

    void worldDataSuccess(PublishMyListP mPublishMyListP);

    void refreshSuccess();
}
