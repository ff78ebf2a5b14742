/*
 * Extends IView with callbacks for a HotUsersP search result, an empty result, and a room id with
 * its destId.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.HotUsersP;

public interface ISearchView extends IView {

    void getRoomIdSuccess(String msg, String destId);

    void searchSuccess(HotUsersP p);

    void empty();

}
