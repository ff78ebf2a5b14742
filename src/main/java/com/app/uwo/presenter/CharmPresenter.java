/*
 * Binds an ICharmView to the shared UserController but issues no requests. Beyond construction it
 * only returns the view through getView.
 */
package com.app.uwo.presenter;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.ICharmView;

public class CharmPresenter extends Presenter {
    private ICharmView view;
    private UserController userController;
    public CharmPresenter(ICharmView view) {
        this.view = view;
        userController = UserController.getInstance();
    }
    @Override
    public IView getView() {
        return view;
    }
}
