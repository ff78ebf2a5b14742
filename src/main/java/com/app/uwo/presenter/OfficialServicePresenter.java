/*
 * Only binds an IOfficialServiceView to the Presenter base through getIView and issues no requests
 * of its own.
 */
package com.app.uwo.presenter;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IOfficialServiceView;

/**
 * 功能描述：官方服务控制器
 */
public class OfficialServicePresenter extends Presenter {
    private IOfficialServiceView view;

    public OfficialServicePresenter(IOfficialServiceView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }
}
