package com.app.baseproduct.presenter;

import android.content.Context;
import android.content.Intent;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.HttpContactConfig;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.FunctionRouterImpl;
import com.app.baseproduct.net.model.protocol.BaseProtocol;
import com.app.baseproduct.utils.Util;

/**
 * Base of the presenters: the screen they drive (getView or getIView, whichever a subclass
 * overrides), the checks on request answers, network state and the life-cycle hooks the base
 * activities and fragments call.
 */
public class Presenter {

    /**
     * Subclasses override this or getView. With neither, checkCallbackData shows no prompts.
     */
    public IView getIView() {
        return null;
    }

    public IView getView() {
        return getIView();
    }

    public void init(Context context) {
    }

    public FunctionRouterImpl getFunctionRouter() {
        // Null until the app config is loaded, so the router calls in this class do nothing until
        // then.
        return RuntimeData.getInstance().getAppConfig() == null ? null : ControllerFactory.getCurrentFunctionRouterImpl();
    }

    /**
     * Whether an answer can be read: false for null (the request failed; the screen is told when
     * the network is down, or with a toast when showToast) and for the need-login error, which
     * sends the user to sign in again. Other error codes are true: the caller reads them.
     */
    public boolean checkCallbackData(Object data, boolean showToast) {
        // Prompts go through the view. With no view, a null answer still gives false without any
        // prompt.
        IView view = getView();
        if (data == null) {
            if (view != null) {
                // A down network gets netUnablePrompt instead of the toast, whatever showToast is.
                if (!isNetworkAvailable()) {
                    view.netUnablePrompt();
                } else if (showToast) {
                    view.showToast(R.string.error_request_fail);
                }
            }
            return false;
        }
        if (data instanceof BaseProtocol && ((BaseProtocol) data).getError() == HttpContactConfig.ErrorNeedLogin) {
            FunctionRouterImpl router = getFunctionRouter();
            if (router != null) {
                router.gotoLogin();
            }
            return false;
        }
        return true;
    }

    public boolean checkResult(Object data, boolean showToast) {
        return checkCallbackData(data, showToast);
    }

    /** Whether the network is up. */
    public boolean isNetworkAvailable() {
        return Util.isNetworkAvailable(RuntimeData.getInstance().getContext());
    }

    /** Tries to switch the network on. */
    public void openNetwork() {
        FunctionRouterImpl router = getFunctionRouter();
        if (router != null) {
            router.openNetwork();
        }
    }

    /** The screen was paused. */
    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /**
     * destroy calls onDestroy, which calls release, so cleanup placed in release runs from either
     * entry.
     */
    public void onDestroy() {
        release();
    }

    public void destroy() {
        onDestroy();
    }
}
