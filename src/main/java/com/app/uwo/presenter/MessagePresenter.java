/*
 * Holds an IMessageView and fetches the unread system-message count through the shared
 * UserController; error replies and rejected replies produce no view call at all.
 */
package com.app.uwo.presenter;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.NotReadCountNewsP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IMessageView;

public class MessagePresenter extends Presenter {
    private IMessageView view;
    private UserController userController;

    public MessagePresenter(IMessageView view) {
        this.view = view;
        userController = UserController.getInstance();
    }


    @Override
    public IView getIView() {
        return view;
    }

    /**
     * 获取系统消息未读数量
     */
    public void loadUnreadCount() {
        userController.getSystemMsgNotReadCount(new RequestDataCallback<NotReadCountNewsP>() {
            @Override
            public void dataCallback(NotReadCountNewsP object) {
                if (!checkResult(object, false))
                    return;
                // Only a clean reply reaches unreadCountSuccess, which receives the whole
                // NotReadCountNewsP rather than a single number.
                if (object.isErrorNone()) {
                    view.unreadCountSuccess(object);
                }
            }
        });
    }
}
