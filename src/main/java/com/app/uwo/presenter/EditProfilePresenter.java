/*
 * Edits the signed-in user's profile through the shared UserController: it validates and submits
 * profile changes, uploads an avatar file and loads register-job data, and reports each result to
 * the IEditProfileView. Each request that is sent wraps its callback in startRequestData and
 * requestDataFinish. Failure text goes to requestDataFail only when it is non-empty.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.HeardImgP;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.IEditProfileView;

public class EditProfilePresenter extends Presenter {

    private IEditProfileView view;

    private UserController userController;

    public EditProfilePresenter(IEditProfileView view) {
        this.view = view;
        userController = UserController.getInstance();
    }
    @Override
    public IView getIView() {
        return view;
    }

    /**
     * Checks the nickname locally first. An empty nick, or one that CommonUtils.isValidUsername
     * rejects, shows a toast and returns before the loading state starts, so no request is sent.
     */
    public void updateProfile(ModifyUserB modifyUserB) {
        if (TextUtils.isEmpty(modifyUserB.getU_nick())) {
            CustomToast.getInstance().show(BaseApplication.getInstance(), "用户名不能为空");
            return;
        }
        if (!CommonUtils.isValidUsername(modifyUserB.getU_nick())) {
            CustomToast.getInstance().show(BaseApplication.getInstance(), "用户名不能包含特殊字符");
            return;
        }

        view.startRequestData();
        userController.modifyUicon(modifyUserB, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        // A successful response can still carry an error_reason. It is shown
                        // through requestDataFail first, and editSuccess is still called after it.
                        if (!TextUtils.isEmpty(object.getError_reason()))
                            view.requestDataFail(object.getError_reason());
                        view.editSuccess();
                    } else if (!TextUtils.isEmpty(object.getError_reason()))
                        view.requestDataFail(object.getError_reason());
                }
                view.requestDataFinish();
            }
        });
    }

    public void uploadAvatar(String filePath) {
        view.startRequestData();
        userController.uploadsImg(filePath, new RequestDataCallback<HeardImgP>() {
            @Override
            public void dataCallback(HeardImgP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()) {
                        // The whole HeardImgP goes to the view, which reads the uploaded image
                        // details from it.
                        view.headImgSuccess(object);
                    } else {
                        if(!TextUtils.isEmpty(object.getError_reason()))
                            view.requestDataFail(object.getError_reason());

                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadRegisterJob(int userId){
        view.startRequestData();
        userController.getUserRegisterJob(userId, new RequestDataCallback<UserRegisterJobP>() {
            @Override
            public void dataCallback(UserRegisterJobP object) {
                if (checkCallbackData(object, false)) {
                    if (object.isErrorNone()){
                        view.registerJobSuccess(object);
                    }else {
                        // Unlike the other two requests, a failure here reports getMsg rather than
                        // getError_reason.
                        if(!TextUtils.isEmpty(object.getMsg()))
                            view.requestDataFail(object.getMsg());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
