/*
 * Extends IView with callbacks for an MlListP result, an empty result, and follow results carrying
 * a FollowUserP and a message; one follow variant also carries the entry index.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.MlListP;

public interface ICharmDayView extends IView {

    void dataSuccess(MlListP p);

    void empty();

    void followSuccess(FollowUserP p, String content);

    void followSuccessWithIndex(FollowUserP p, String s, int index);
}
