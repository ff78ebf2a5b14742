/*
 * Serves a nearby-users screen. loadNearbyAnchors only sends a websocket request through
 * WSManager. enterRoom asks the shared UserController for a user's room id and passes it, along
 * with the user id, to the IHomeNearbyView.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.RoomIdP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.iview.IHomeNearbyView;

public class HomeNearbyPresenter extends Presenter {

    private IHomeNearbyView view;

    private UserController userController;

    public HomeNearbyPresenter(IHomeNearbyView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /***
     * 准备发送获取附近主播列表的websocket消息
     */
    public void loadNearbyAnchors(int currentPage) {
        // Starts the view's loading state; sendMsg returns nothing here, so this method never ends
        // that state itself.
        view.startRequestData();
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("getNearbyAnchorList");
        sendMsgB.setPage(currentPage);
        // Each request asks for 10 rows of the given page.
        sendMsgB.setRow(10);
        WSManager.instance().sendMsg(sendMsgB);
    }

    /**
     * 拉取用户房间id
     *
     * @param friendId  好友Id
     */
    public void enterRoom(final int friendId) {
        this.view.startRequestData();
        // The int id is sent as its decimal string, and the original int is kept for
        // showNearbyUser. A clean answer without a non-empty first r_id ends silently.
        userController.getFriendsRoomId(String.valueOf(friendId), new RequestDataCallback<RoomIdP>() {
            @Override
            public void dataCallback(RoomIdP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        if (!BaseUtils.isEmptyList(object.getList()) && object.getList().size() > 0) {
                            if (!BaseUtils.isEmptyString(object.getList().get(0).getR_id())) {
                                view.showNearbyUser(friendId,object.getList().get(0).getR_id());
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

    @Override
    public IView getIView() {
        return view;
    }
}
