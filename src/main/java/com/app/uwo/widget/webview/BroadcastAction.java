/*
 * Names the action strings used for local broadcasts. WebWidget registers only
 * ACTION_GOOGLE_WEB_LOAD, which makes it load a new address or reload the current page.
 */
package com.app.uwo.widget.webview;

/**
 * 广播
 */

public class BroadcastAction {
    //------- 接收消息 -----------------------------
    public static final String ACTION_GOOGLE_WEB_LOAD = "action.com.google.web.load";//加载web
    public static final String ACTION_NOTIFICATION = "action.notification"; //刷新通知

    public static final String ACTION_WEEX_JS_REFRESH = "action.weex.js.refresh";
    public static final String ACTION_WEEX_GLOBAL_EVENT = "action.weex.global.event";
}
