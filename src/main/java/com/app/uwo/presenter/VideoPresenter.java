/*
 * Serves a video screen: the full gift list, the user's balance, the follow state toward another
 * user, and booking an appointment with them. Each is fetched through the UserController singleton
 * and delivered to an IVideoView. Only loadBalance and appointmentUser toggle the view's loading
 * state. loadGiftList and loadFollowState call neither startRequestData nor requestDataFinish, so
 * they never open or close the loading indicator.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.FollowStutsP;
import com.app.baseproduct.net.model.protocol.LiveGiftListP;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.bean.FollowStutsB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.iview.IVideoView;

public class VideoPresenter extends Presenter {

    private IVideoView view;
    private UserController userController;


    public VideoPresenter(IVideoView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }


    public void loadGiftList() {
        userController.getAllGiftList(new RequestDataCallback<LiveGiftListP>() {
            @Override
            public void dataCallback(LiveGiftListP p) {
                if (checkCallbackData(p, false)) {
                    // Success needs both no error and a non-null list. A successful reply with a
                    // null list falls into the else branch, where it is reported only if it
                    // carries a reason.
                    if (p.isErrorNone() && p.getList() != null) {
                        view.getAllGiftListSucc(p.getList());
                    } else {
                        if(!TextUtils.isEmpty(p.getError_reason())){

                            view.requestDataFail(p.getError_reason());
                        }
                    }
                }
            }
        });
    }

    /**
     * The full UserBalanceP is passed to dataSuccess, and requestDataFinish runs after every
     * outcome.
     */
    public void loadBalance() {

        view.startRequestData();
        userController.getUserBalanceUb(new RequestDataCallback<UserBalanceP>() {
            @Override
            public void dataCallback(UserBalanceP userBalanceP) {
                if (checkCallbackData(userBalanceP, false)) {
                    if (userBalanceP.isErrorNone()) {

                        view.dataSuccess(userBalanceP);
                    } else {
                        if(!TextUtils.isEmpty(userBalanceP.getError_reason())){

                            view.requestDataFail(userBalanceP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * userId is an int here, unlike the String ids taken by the other methods.
     */
    public void loadFollowState(int userId) {

        userController.getFollowState(userId, new RequestDataCallback<FollowStutsP>() {
            @Override
            public void dataCallback(FollowStutsP followStutsP) {
                if (checkCallbackData(followStutsP, false)) {
                    if (followStutsP.isErrorNone()) {
                       if(followStutsP!=null){
                            // Only the first list entry is read. Its s_type must be a decimal
                            // integer string, because Integer.valueOf throws NumberFormatException
                            // otherwise; for example, "1" reaches shipSuccess as 1.
                            if(!BaseUtils.isEmptyList(followStutsP.getList())&&!BaseUtils.isEmptyString(followStutsP.getList().get(0).getS_type())){
                                view.shipSuccess(Integer.valueOf(followStutsP.getList().get(0).getS_type()));
                            }


                       }
                    }
                    // This check sits outside the isErrorNone branch, so any non-empty
                    // error_reason is passed to requestDataFail, including on a reply that also
                    // reached shipSuccess.
                    if(!TextUtils.isEmpty(followStutsP.getError_reason())){

                        view.requestDataFail(followStutsP.getError_reason());
                    }
                }
            }
        });


    }

    public void appointmentUser(String userId) {
        view.startRequestData();
        userController.setAppointmentUser(userId, new RequestDataCallback<AppointmentP>() {
            @Override
            public void dataCallback(AppointmentP appointmentP) {
                if (checkCallbackData(appointmentP, false)) {
                    if(appointmentP.isErrorNone()){

                        // On success the whole AppointmentP goes to the view; after either outcome
                        // the loading state is closed below.
                        view.appointmentSuccess(appointmentP);
                    }else {
                        if(!TextUtils.isEmpty(appointmentP.getError_reason())){

                            view.requestDataFail(appointmentP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();


            }
        });
    }
}
