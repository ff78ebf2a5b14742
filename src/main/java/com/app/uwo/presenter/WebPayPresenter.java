/*
 * Reloads the current user's profile for a web payment screen, stores it as the local user, and
 * tells a WebPayView whether the user's vip_code is set.
 */
package com.app.uwo.presenter;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.iview.WebPayView;

public class WebPayPresenter extends Presenter {
    private WebPayView view;
    private UserController userController;

    public WebPayPresenter(WebPayView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    public void loadUserData() {

        // The user id is the int stored under "id" in SPManager. No loading state is shown, and
        // failures are not reported to the view.
        userController.getUserData(SPManager.getInstance().getInt("id"), new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP userSimpleP) {
                if (checkCallbackData(userSimpleP, false)) {
                    if (userSimpleP.isErrorNone()) {
                        // The cached local user is replaced before the view is told, so it is
                        // already updated when getUserDataSucc runs.
                        userController.setCurrentLocalUser(userSimpleP.getUserSimpleB());
                        // Any vip_code other than "0" passes true; for example, "0" gives false
                        // and "2" gives true.
                        view.getUserDataSucc(!userSimpleP.getUserSimpleB().getVip_code().equals("0"));
                    }
                }
            }
        });
    }

    @Override
    public IView getIView() {
        return view;
    }
}
