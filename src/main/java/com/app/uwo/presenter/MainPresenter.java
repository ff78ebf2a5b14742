/*
 * Drives the home screen through a chain of UserController requests whose replies go to IMainView.
 * loadSealingInfo starts it: with a positive stored "id" it fetches sealing info and then calls
 * loadUserData. loadUserData caches the returned user as the current local user, calls
 * loadSignInState and may send a first-recommend websocket message. loadSignInState ends by
 * calling syncCityLocation, and without a positive id the chain goes straight to syncCityLocation.
 * Sign-in, version check, do-not-disturb and icon updates are separate entry points that report
 * through the same view.
 */
package com.app.uwo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.SignInP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.net.model.protocol.bean.SignInB;
import com.app.baseproduct.net.model.protocol.bean.UpdateB;
import com.app.baseproduct.net.model.protocol.bean.UpdateListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.Util;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.iview.IMainView;
import com.app.uwo.model.APPConst;

/**
 * 功能描述：首页
 */

public class MainPresenter extends Presenter {

    /**
     * Receives every result, and is also what getIView hands to the Presenter base.
     */
    private IMainView view;
    private UserController userController;

    public MainPresenter(IMainView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /******
     * 同步所在城市
     ***/

    private void syncCityLocation() {
        // Sends a null bean. On a clean reply only the locally cached user's u_city is set to
        // RuntimeData's location name, and nothing changes when no user is cached.
        UserController.getInstance().modifyUicon(null, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone() && !BaseUtils.isNull(UserController.getInstance().getCurrentLocalUser())) {
                    UserController.getInstance().getCurrentLocalUser().setU_city(RuntimeData.getInstance().getLocationName());
                }
            }
        });
    }


    /***
     * 加载用户信息
     ****/
    public void loadUserData() {
        // Fetches the user whose id is the stored "id" preference. On success the reply's user
        // replaces the cached current user before the sign-in check, whose follow-up city sync
        // writes into that cached user.
        userController.getUserData(SPManager.getInstance().getInt("id"), new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP object) {
                if (checkResult(object, false)) {
                    if (object.isErrorNone()) {
                        userController.setCurrentLocalUser(object.getUserSimpleB());
                        loadSignInState();
                        sendFirstRecommend(object.getUserSimpleB());
                    } else if (object.getError() == 3) {
                        view.userDataDestory();
                    }
                }
            }
        });
    }

    public void loadSealingInfo() {
        // Without a positive stored id, the sealing and user requests are skipped and only the
        // city sync runs.
        if (SPManager.getInstance().getInt("id") > 0) {
            userController.getUserSealingInfo(new RequestDataCallback<UserLoginP>() {
                @Override
                public void dataCallback(UserLoginP object) {
                    if (checkResult(object, false) && object.isErrorNone()) {
                        view.userSealingInfoSuccess(object);
                    }
                    // Runs after any sealing reply, even one checkResult rejects, so user data is
                    // loaded once per call whatever the sealing outcome.
                    loadUserData();
                }
            });
        } else
            syncCityLocation();
    }


    public void loadSignInState() {
        userController.isSignInUb(new RequestDataCallback<SignInP>() {
            @Override
            public void dataCallback(SignInP object) {
                if (!checkResult(object, false))
                    return;
                // The first list item is read as the SignInB. The city sync below runs whether or
                // not the reply had an error, but not when checkResult rejects it.
                if (object.isErrorNone())
                    view.isSignIn((SignInB) object.getList().get(0));
                syncCityLocation();
            }
        });
    }

    public void signIn() {
        userController.setSignInUbOne(new RequestDataCallback<SignInP>() {
            @Override
            public void dataCallback(SignInP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone()) {
                    try {
                        // On success the view gets u_num from the first list item; on error the
                        // message is shown only when it is non-empty.
                        view.signInSuccess(((SignInB) object.getList().get(0)).getU_num());
                    } catch (Exception e) {
                    }
                } else {
                    if (!TextUtils.isEmpty(object.getMsg()))
                        view.requestDataFail(object.getMsg());
                }
            }
        });
    }


    public void sendFirstRecommend(UserSimpleB userSimpleB) {
        // Runs only for a user who has not had a recommend yet and whose u_sex is 1. It sends a
        // "get_first_recommend" message carrying the stored id and sets the "isFirstRegist" flag;
        // for other users both are left untouched.
        if (!userSimpleB.isGet_recommend() && userSimpleB.getU_sex() == 1) {
            SendMsgB msg = new SendMsgB();
            msg.setType("get_first_recommend");
            msg.setUid(SPManager.getInstance().getInt("id"));
            WSManager.instance().sendMsg(msg);
            SPManager.getInstance().saveBoolean("isFirstRegist", true);
        }
    }

    /**
     * 检查版本更新
     */
    public void checkVersionUpdate(Context ct) {
        // Sends the app version and 2, and a null reply changes nothing. A code equal to
        // VERSION_EXAMINE stores "versionIsexamine" as false and shows no update. Any other code
        // stores true and passes the first UpdateB when the list is non-empty.
        userController.checkUpdata(Util.getAppVersion(ct), 2, new RequestDataCallback<UpdateListB>() {
            @Override
            public void dataCallback(UpdateListB object) {
                if (object != null) {
                    if (APPConst.VERSION_EXAMINE == object.getCode()) {
                        SPManager.getInstance().saveBoolean("versionIsexamine", false);
                    } else {
                        SPManager.getInstance().saveBoolean("versionIsexamine", true);
                        if (object.getList() != null && object.getList().size() > 0) {
                            view.checkUpdataSucc((UpdateB) object.getList().get(0));
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置免打扰功能
     */
    public void updateDisturb(ModifyUserB bean) {
        userController.modifyDisturb(bean, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone()) {
                    // The view gets 1 only when the bean's is_disturb is 1; 0, 2 or any other
                    // value reports 0. Failures show error_reason when it is non-empty.
                    if (bean.getIs_disturb() == 1)
                        view.upDataSuccess(1);
                    else view.upDataSuccess(0);
                } else {
                    if (!TextUtils.isEmpty(object.getError_reason()))
                        view.requestDataFail(object.getError_reason());
                }
            }
        });
    }

    public void updateUserIcon(ModifyUserB bean) {
        // Handles the reply the same way as updateDisturb, including the 1-or-0 value taken from
        // the bean's is_disturb.
        userController.modifyUicon(bean, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone()) {
                    if (bean.getIs_disturb() == 1)
                        view.upDataSuccess(1);
                    else view.upDataSuccess(0);
                } else {
                    if (!TextUtils.isEmpty(object.getError_reason()))
                        view.requestDataFail(object.getError_reason());
                }
            }
        });
    }

    @Override
    public IView getIView() {
        return view;
    }
}
