/*
 * Serves as the base router for navigation and web payment links, where most methods are empty
 * hooks that a subclass overrides to open screens. openNetwork switches Wi-Fi and mobile data on
 * through the app context. getParam reads a Serializable extra named "param" from an intent.
 * shouldOverrideUrlLoading sends WeChat pay links to an external activity and passes Alipay links
 * to PayTask, posting the result code on EventBus. It also routes the customer-service scheme to
 * gotoKF.
 */
package com.app.baseproduct.net.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.model.protocol.bean.MessgeAlipay;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.Util;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 路由业务逻辑
 *
 */

public abstract class FunctionRouterImpl {

    /**
     * 打开网络连接
     */
    public void openNetwork() {
        // Uses the application context, so the call does not depend on any activity being alive.
        Context context = BaseUtils.getAppContext();
        Util.setWifiEnabled(context, true);
        Util.setMobileDataEnabled(context, true);
    }

    public void gotoLiveDetails(Context context, int liveId) {

    }

    public void gotoWorldDetails(Context context, String modelId) {

    }

    /**
     * 跳转到主页
     *
     * @param context
     */
    public void gotoMain(Context context) {

    }

    public void gotoInterestSelect(boolean isregiste, int type, int serial) {

    }

    public void gotoCompleteInfo() {

    }

    /**
     * 跳转认证
     */
    public void gotoAuth() {

    }

    /**
     * 跳转关注列表界面
     *
     * @param context
     */
    public void gotoFollowList(Context context) {

    }

    public void gotoMobMain(Context context, String requestJson) {

    }

    public void gotoWebPayActivity(Context context) {

    }

    /**
     * 退出账号
     */
    public void exitApp() {

    }

    /**
     * 跳转到登录界面
     */
    public void gotoLogin() {

    }

    /**
     * 跳转到预约
     *
     * @param activity
     */
    public void gotoAppointment(Activity activity) {

    }

    /**
     * 跳转到预约
     *
     * @param context
     */
    public void gotoAppointment(Context context) {

    }

    /**
     * 跳转到下载管理
     */
    public void down(String url, String name, String picurl, boolean isStart) {

    }

    public void pushSocketData(String text) {

    }

    /**
     * 跳转网页界面
     */
    public void gotoWebActivity(Context context, final String url, final String title) {

    }

    /**
     * 重定向到默认首页
     */
    public void webviewRedirect(String url) {

    }

    /**
     * 跳转视频认证界面
     */
    public void gotoVideo(Activity activity) {

    }

    public void gotoDetails(Activity activity, String id) {
    }

    /**
     * 跳转到联系客服界面
     */
    public void gotoKF() {
    }

    /**
     * Returns null when the intent has no extras or no "param" entry. The cast is unchecked, so a
     * stored object of another type fails at the caller's assignment, not here.
     */
    public <T> T getParam(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Serializable param = bundle.getSerializable("param");
            if (param != null) {
                return (T) param;
            }
        }
        return null;
    }

    /**
     * Returns true when the URL was handled here and the WebView should not load it, and false for
     * any other URL or when handling throws.
     */
    public boolean shouldOverrideUrlLoading(String url, WebView web) {
        try {
            // The WeChat pay scheme is opened with ACTION_VIEW from the current activity as a new
            // task, then the WebView steps back one page.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
                web.goBack();
                return true;
            }
            // For an Alipay link, the WebView steps back first and PayTask then intercepts the
            // URL. The result code arrives later in the callback and is posted on the default
            // EventBus inside a MessgeAlipay, so listeners elsewhere receive it, not this method.
            if (url.startsWith("https://mclient.alipay")) {
                web.goBack();
                PayTask alipay = new PayTask(RuntimeData.getInstance().getCurrentActivity());
                alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        result.getReturnUrl();
                        String code = result.getResultCode();
                        MessgeAlipay messgeAlipay = new MessgeAlipay();
                        messgeAlipay.setCode(code);
                        EventBus.getDefault().post(messgeAlipay);
                    }
                });
                return true;
            }
            // The customer-service scheme goes to the gotoKF hook, which does nothing unless a
            // subclass overrides it.
            if (url.startsWith("app://kefu")) {
                gotoKF();
                return true;
            }
        } catch (Exception e) {
            // Any exception, including one from a null url, is swallowed and the method returns
            // false. The stack trace prints only when MLog.DEBUG is set.
            if (MLog.DEBUG)
                e.printStackTrace();
        }
        return false;
    }

}
