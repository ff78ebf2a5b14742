/*
 * Supplies WebWidget with the current function router from ControllerFactory. The widget routes
 * URL interception, redirects, downloads and broadcast parameters through that router. Its
 * lifecycle hooks do nothing, and it has no view.
 */
package com.app.uwo.widget.webview;

import android.content.Context;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.FunctionRouterImpl;
import com.app.baseproduct.presenter.Presenter;

public class WebPresenter extends Presenter {

	@Override
	public FunctionRouterImpl getFunctionRouter() {
		return ControllerFactory.getCurrentFunctionRouterImpl();
	}


	@Override
	public void onDestroy() {
		
	}

	@Override
	public void init(Context context) {
		
	}

	@Override
	public IView getIView() {
		// No view is attached to this presenter.
		return null;
	}
	
}
