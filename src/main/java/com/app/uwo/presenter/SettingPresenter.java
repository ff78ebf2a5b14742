/*
 * Checks for an app update and reads the real-name verification status, passing the results to an
 * ISettingView. The update check skips checkCallbackData and the loading state. The status request
 * opens the loading state and closes it after every reply.
 */
package com.app.uwo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.bean.UpdateListB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.Util;
import com.app.uwo.iview.ISettingView;

public class SettingPresenter extends Presenter {
    private ISettingView view;
    private UserController userController;

    public SettingPresenter(ISettingView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }


    /**
     * @说明: 获取升级信息
     * @方法名称：checkUpdate()
     */
    public void checkUpdate(Context context) {
        // Sends the current version from Util.getAppVersion together with the fixed argument 2.
        userController.checkUpdata(Util.getAppVersion(context), 2, new RequestDataCallback<UpdateListB>() {
            @Override
            public void dataCallback(UpdateListB p) {
                // A non-empty list means an update exists, and its first entry goes to the view. A
                // null or empty list is reported through requestDataFail as the up-to-date
                // message.
                if (p.getList() != null && p.getList().size() > 0) {
                    view.checkUpdataSucc(p.getList().get(0));
                } else {
                    view.requestDataFail("已是最新版本");
                }
            }
        });
    }

    /**
     * @说明：实名状态
     */
    public void getRealNameStatus() {
        view.startRequestData();
        userController.getStatusOfRealNameAuthentication(new RequestDataCallback<RealNameAuthP>() {
            @Override
            public void dataCallback(RealNameAuthP p) {
                if (SettingPresenter.this.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.getStatus(p);
                    } else {
                        // Code 3 means there is no verification on record; it goes to
                        // getStatusEmpty instead of an error message.
                        if (p.getCode() == 3) {
                            view.getStatusEmpty();
                        } else {
                            if (!TextUtils.isEmpty(p.getMsg())) view.requestDataFail(p.getMsg());
                        }
                    }
                }
                view.requestDataFinish();

            }
        });

    }
}
