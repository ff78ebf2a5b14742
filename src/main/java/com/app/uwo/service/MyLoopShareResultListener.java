/*
 * Saves the registration type and invitation code from a loop-share result into shared preferences
 * under "regtype" and "invitationcode".
 */
package com.app.uwo.service;

import cn.sharesdk.framework.loopshare.LoopShareResultListener;

import com.app.baseproduct.model.InterfaceMinify;
import com.app.baseproduct.utils.SPManager;

public class MyLoopShareResultListener implements LoopShareResultListener {

    @Override
    public void onResult(Object o) {
        // The cast requires the result to be a ResultBean instance.
        ResultBean bean = (ResultBean) o;
        SPManager.getInstance().saveString("regtype", bean.reg_type);
        SPManager.getInstance().saveString("invitationcode", bean.code);
    }

    /**
     * Errors are ignored and leave previously saved values in place.
     */
    @Override
    public void onError(Throwable throwable) {

    }

    public class ResultBean implements InterfaceMinify {
        public String code;
        public String reg_type;
    }
}
