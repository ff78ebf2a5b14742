/*
 * Drives a user detail screen: each public method starts one request through the shared
 * UserController or a Retrofit service and answers the IDetailsView given to the constructor. Five
 * methods (loadUserInfo, setAppointmentUser, removeBlackFriend, loadRoomId, followUser) wrap their
 * request in startRequestData and requestDataFinish, and the rest call neither. Two requests chain
 * on their own: an accepted words list triggers loadFollowState, and a loaded profile whose first
 * entry has a u_identity triggers loadGiftList. Each UserController callback first passes the
 * response to checkCallbackData with false and stops if it is rejected.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.FollowStutsP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.MineSendOrReceiveGiftListP;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.RoomIdP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.FollowStutsB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.net.myretrofit.ApiManager;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;
import com.app.baseproduct.net.myretrofit.MyRetrofitNoToastCallBack;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.iview.IDetailsView;
import com.app.uwo.service_api.IMineServiceApi;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DetailsPresenter extends Presenter{

    private IDetailsView view;
    private UserController userController;

    public DetailsPresenter(IDetailsView view) {
        this.view = view;
        this.userController = UserController.getInstance();
    }

    /**
     * 加载用户的说说
     * @param userId
     */
    public void loadUserWords(int userId){
        // The two 1 arguments are passed as they stand. The follow state is requested only after
        // an accepted answer, so a rejected words request leaves the follow state unloaded too.
        userController.getUserWordsList(userId, 1, 1, new RequestDataCallback<PublishMyListP>() {
            @Override
            public void dataCallback(PublishMyListP object) {
                if (!checkCallbackData(object,false))
                    return;
                else {
                    // isErrorNone is not consulted here, so any response that checkCallbackData
                    // accepts reaches worldDataSuccess.
                    view.worldDataSuccess(object);
                    loadFollowState(userId);
                }
            }
        });
    }


    /**
     * 加载用户的个人信息
     *
     * @param userId
     */
    public void loadUserInfo(int userId) {
        // Starts the loading state; the callback ends it on every path, whether or not the
        // response is accepted.
        view.startRequestData();
        userController.getOtherUserData(userId, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        view.dataSuccess(object);

                        // The gift list needs the profile's identity, so it loads only here, after
                        // dataSuccess, and only when the first list entry has a non-empty
                        // u_identity; an empty list skips it.
                        if (!BaseUtils.isNull(object) && !BaseUtils.isEmptyList(object.getList())
                                && !BaseUtils.isEmptyString(object.getList().get(0).getU_identity()))
                            loadGiftList(userId, object.getList().get(0).getU_identity());

                    } else if (!TextUtils.isEmpty(object.getMsg()))
                        view.requestDataFail(object.getMsg());
                }
                // Runs after every branch, including a rejected response, so the loading state
                // does not stay on.
                view.requestDataFinish();
            }
        });
    }

    /***
     * 加载用户关注状态
     * @param userId
     */
    public void loadFollowState(int userId){
        // Never touches the loading state. A clean response and a response with code 3 both pass
        // the first entry's f_state to shipSuccess when the list has items; any other error code,
        // or an empty list, ends silently.
        userController.getFollowState(userId, new RequestDataCallback<FollowStutsP>() {
            @Override
            public void dataCallback(FollowStutsP object) {
                if (!checkCallbackData(object,false))
                    return;
                else {
                    if(object.isErrorNone()){
                        if(null!=object&&!BaseUtils.isEmptyList(object.getList())){
                            view.shipSuccess(object.getList().get(0).getF_state());
                        }
                    }else {
                        if(object.getCode()==3){
                            if(null!=object&&!BaseUtils.isEmptyList(object.getList())){
                                view.shipSuccess(object.getList().get(0).getF_state());
                            }
                        }
                    }
                }
            }
        });
    }

    /***
     * 加载用户礼物列表
     * @param userId
     * @param userIdentity
     */
    public void loadGiftList(int userId, String userIdentity) {
        // userId is sent as its decimal string. The list reaches giftListSuccess only for a clean
        // response with a non-null list, and a failure is dropped without telling the view.
        userController.getToNewUserGiftList(String.valueOf(userId), userIdentity,
                new RequestDataCallback<MineSendOrReceiveGiftListP>() {
                    @Override
                    public void dataCallback(MineSendOrReceiveGiftListP bean) {
                        if (checkCallbackData(bean, false)) {
                            if (bean.isErrorNone() && null != bean.getList())
                                view.giftListSuccess(bean.getList());
                        }
                    }
                });
    }

    /***
     * 发送用户在线状态
     * @param userId
     */
    public void sendUserOnline(String userId) {
        // No callback is given, so the view hears nothing back from this request.
        userController.sendUserOnline(userId);
    }

    /**
     * 设置用户预约
     * @param userId
     */
    public void setAppointmentUser(String userId){
        view.startRequestData();
        // appointmentSuccess gets any response that checkCallbackData accepts, including one with
        // an error set, because isErrorNone is not checked; the view reads the outcome from the
        // AppointmentP itself.
        userController.setAppointmentUser(userId, new RequestDataCallback<AppointmentP>() {
            @Override
            public void dataCallback(AppointmentP object) {
                if(checkCallbackData(object,false)) {
                    view.appointmentSuccess(object);
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 发送感兴趣提示
     * @param userId 主播id
     */
    public void sendInterestTips(final int userId) {
        // Runs on a new thread so the three-second wait does not block the caller; the Thread
        // object is not stored, so nothing here can stop it once it starts.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3000);
                    // Three cases by stored id. Above zero with a current user whose u_sex is 1,
                    // the server is asked for the tip. Exactly zero shows a fixed text. Any other
                    // case, such as a positive id with another u_sex, shows nothing.
                    if (SPManager.getInstance().getInt("id") > 0 && UserController.getInstance().getCurrentLocalUser().getU_sex() == 1)
                        ApiManager.getApiManger().getAPIService(IMineServiceApi.class).getAnchorMessage(SPManager.getInstance().getId(), userId).
                                enqueue(new MyRetrofitNoToastCallBack<BaseResponseBean<HashMap<String, String>>>() {
                                    @Override
                                    public void onSuccessful(Call<BaseResponseBean<HashMap<String, String>>> call, Response<BaseResponseBean<HashMap<String, String>>> response) {
                                        // An absent data object returns early; otherwise the map's
                                        // "msg" value is passed on even when that key is missing.
                                        if (response.body().getData() == null)
                                            return;
                                        HashMap<String, String> mapData = response.body().getData();
                                        view.getIsShowTipsSucc(mapData.get("msg"));
                                    }
                                });
                                // 没有登录的用户也会收到感兴趣的提示
                    else if (SPManager.getInstance().getInt("id") == 0)
                        view.getIsShowTipsSucc("对我感兴趣吗，聊聊吧");
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, is printed and swallowed, and
                    // the view gets no call.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public IView getIView() {
        return view;
    }

    /***
     * 拉黑好友
     * @param friendId
     */
    public void removeBlackFriend(String friendId){
        view.startRequestData();
        // Sends operation 1 to setFriendsItem, the same value FollowPresenter.cancelFollow sends.
        // On failure only a non-empty error_reason is reported.
        userController.setFriendsItem(friendId, 1, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP object) {
                if(checkCallbackData(object,false)) {
                    if(object.isErrorNone()){
                        view.removeBlackFriendSucc();
                    }else {
                        if(!TextUtils.isEmpty(object.getError_reason())){
                            view.requestDataFail(object.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /***
     * 拉取主播房间id
     * @param friendId
     */
    public void loadRoomId(String friendId){
        view.startRequestData();
        userController.getFriendsRoomId(friendId, new RequestDataCallback<RoomIdP>() {
            @Override
            public void dataCallback(RoomIdP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()){
                        // The room id reaches the view only when the first entry has a non-empty
                        // r_id; a clean but empty answer just ends the loading state.
                        if(!BaseUtils.isEmptyList(object.getList())&&object.getList().size()>0){
                            if(!BaseUtils.isEmptyString(object.getList().get(0).getR_id())){
                                view.getRoomIdSuccess(object.getList().get(0).getR_id());
                            }
                        }
                    }else {
                        if(!TextUtils.isEmpty(object.getError_reason())){
                            view.requestDataFail(object.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /***
     * 关注用户
     * @param friendId
     * @param operation
     */
    public void followUser(final String friendId, int operation){
        this.view.startRequestData();
        // operation is forwarded unchanged. friendId is captured so that followSuccess can tell
        // the view which user changed.
        userController.setFriendsItem(friendId, operation,new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()){
                        view.followSuccess(object,friendId);
                    }else {
                        if(!TextUtils.isEmpty(object.getError_reason())){
                            view.requestDataFail(object.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

}
