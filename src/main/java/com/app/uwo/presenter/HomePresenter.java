/*
 * Backs the home screen. It follows a user and fetches a user's room id through the shared
 * UserController, and it requests card users over the websocket via WSManager. Both HTTP requests
 * report to the IHomeView and wrap their callbacks in the loading state; the websocket request
 * does not touch the view at all.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.RoomIdP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.iview.IHomeView;

public class HomePresenter extends Presenter {

    private IHomeView view;

    private UserController userController;

    public HomePresenter(IHomeView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    public void followUser(final String operationUserId) {
        this.view.startRequestData();
        // Operation 0 follows. Among errors only code 4 reaches the view, as a fixed
        // already-followed message; any other error code ends with just requestDataFinish.
        userController.setFriendsItem(operationUserId, 0, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP object) {
                if (checkCallbackData(object, false)) {
                    if(object.isErrorNone()){
                        view.followSuccess(object,operationUserId);
                    }else {
                        if(object.getCode()==4){
                            view.requestDataFail("已关注");
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * Sends the page, the row count and the current user's sex value as u_identity in one message.
     * sendMsg returns nothing here, and the loading state is not started.
     */
    public void loadCardUsers(int currentPage, int row) {
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("getCardUsersList");
            sendMsgB.setPage(currentPage);
            sendMsgB.setRow(row);
            sendMsgB.setU_identity(UserController.getInstance().getSex());
            WSManager.instance().sendMsg(sendMsgB);
    }



    @Override
    public IView getIView() {
        return view;
    }

    /**
     * 拉取用户房间id
     *
     * @param friendId  好友Id
     */
    public void loadRoomId(String friendId) {
        view.startRequestData();
        userController.getFriendsRoomId(friendId, new RequestDataCallback<RoomIdP>() {
            @Override
            public void dataCallback(RoomIdP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        if (!BaseUtils.isEmptyList(object.getList()) && object.getList().size() > 0) {
                            if (!BaseUtils.isEmptyString(object.getList().get(0).getR_id())) {
                                // friendId goes back with the room id so the view knows whose room
                                // it is.
                                view.getRoomIdSuccess(object.getList().get(0).getR_id(), friendId);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(object.getError_reason())) {
                            view.requestDataFail(object.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
