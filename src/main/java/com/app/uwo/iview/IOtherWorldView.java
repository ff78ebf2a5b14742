/*
 * Extends IView with callbacks for a PublishListB list, a deletion at a list position, and a
 * follow result with its message.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;

import java.util.List;

public interface IOtherWorldView extends IView {

    void getDateSuccess(List<PublishListB> list);

    void delworld(int position);

    void followSuccess(FollowUserP p, String msg);

}
