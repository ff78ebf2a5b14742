/*
 * Extends IView with callbacks for a follow with its message, a share result as InvitationB, a
 * PublishListB detail and a WordBannerBean banner list, plus praise, cancelled praise, deletion
 * and comment deletion, each of these four identified only by its int list position.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.WordBannerBean;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;

import java.util.List;

public interface IWorldView extends IView {
    void followSuccess(FollowUserP p, String msg);

    void getShareSuccess(InvitationB invitationB);
    
    void praiseSuccess(int position);

	void delworld(int position);
	
	void canclePraiseSuccess(int position);
	
	void delCommentSuccess(int position);

	void getWorldDetialSuccess(PublishListB publishListB);

    void getWordBannerListSucc(List<WordBannerBean> wordBannerBeanList);

}
