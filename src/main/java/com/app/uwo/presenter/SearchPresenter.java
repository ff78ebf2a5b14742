/*
 * Searches for users, asks for recommended users and looks up a friend's room id. Search and room
 * lookup reply through UserController callbacks to an ISearchView, each closing the loading state
 * after every reply. recommendUsers instead sends a websocket message through WSManager. Nothing
 * in this class closes the loading state that recommendUsers opens.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.HotUsersP;
import com.app.baseproduct.net.model.protocol.RoomIdP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.iview.ISearchView;

public class SearchPresenter  extends Presenter {
    private ISearchView view;
    private  UserController userController;

    public SearchPresenter(ISearchView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * @说明: 搜索用户
     * @方法名称: searchUser(String dataStr)
     */
    public void searchUser(String dataStr){
        view.startRequestData();
        userController.getSearchUser(dataStr, new RequestDataCallback<HotUsersP>() {
            @Override
            public void dataCallback(HotUsersP p) {
		if(SearchPresenter.this.checkCallbackData(p, false)) {
                    if(p.isErrorNone()){
                        view.searchSuccess(p);
                    }else {
                        // A failed search first clears the view with empty(), then shows getMsg if
                        // it has text.
                        view.empty();
                        if (!TextUtils.isEmpty(p.getMsg())) view.requestDataFail(p.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * @方法名称: recommendUsers()
     * @说明: 获取推荐用户列表
     */
    public void recommendUsers(int userSex) {
        view.startRequestData();
        SendMsgB sendMsgB = new SendMsgB();
        // The type string and the sex value make up the whole request. Any answer comes over the
        // websocket, not through a callback here.
        sendMsgB.setType("recommendToYou");
        sendMsgB.setU_sex(userSex);
        WSManager.instance().sendMsg(sendMsgB);
    }

    @Override
    public IView getIView() {
        return view;
    }


    /**
     * @说明: 查询好友的房间ID
     * @方法名称：getFriendRoomId（）
     */
    public void getFriendRoomId(final String friendId) {
        view.startRequestData();
        // friendId is already a String, so String.valueOf changes it only when it is null, turning
        // it into "null".
        userController.getFriendsRoomId(String.valueOf(friendId), new RequestDataCallback<RoomIdP>() {
            @Override
            public void dataCallback(RoomIdP p) {
		if(SearchPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // The view is called only when the first entry has a non-empty r_id. An
                        // empty list or a blank id ends silently apart from requestDataFinish.
                        if (!BaseUtils.isEmpty(p.getList()) && p.getList().size() > 0
                                && !BaseUtils.isEmptyString(p.getList().get(0).getR_id())) {
                            view.getRoomIdSuccess(friendId, p.getList().get(0).getR_id());
                        }
                    } else {
                        if (!TextUtils.isEmpty(p.getError_reason()))
                            view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

}
