/*
 * Global app settings and keys: fixed flags, preference keys, route strings and request codes,
 * plus a few mutable static values shared across the app. SCREEN_POINT_HEIGHT and
 * SCREEN_POINT_WIDTH ask DeviceUtil for the screen size once, when the class first loads.
 * SCREEN_HEIGHT and SCREEN_WIDTH are fixed numbers, 1280 and 720. The non-final ints and AddrStr
 * can be reassigned by any code at runtime, with no synchronization.
 */
package com.app.baseproduct.net.model;

import com.app.baseproduct.utils.DeviceUtil;

public class BaseConstants {
    //...............................................settings..start..........................................
    //设置是否显示手机
    public static final int SHOW_PHONE = 1;

    public static final int HIDE_PHONE = 2;

    public static int SCREEN_HEIGHT = 1280;

    public static int SCREEN_WIDTH = 720;

    /**
     * Evaluated once at class initialization; this class never refreshes the value afterwards, so
     * later screen size changes show only if other code reassigns the field.
     */
    public static int SCREEN_POINT_HEIGHT = DeviceUtil.getScreenHeight();

    public static int SCREEN_POINT_WIDTH = DeviceUtil.getScreenWidth();

    /**
     * Both counts start at 0 and are plain mutable statics, so their value is whatever other code
     * last assigned.
     */
    public static int live_ormosia_num = 0;

    public static int apply_up_ormosia_num = 0;

    //...............................................settings..end..........................................

    //...............................................event..start..........................................
    public static final String ACTION_EIDT_PROFILE = "editProflie";
    //...............................................event..end..........................................

    //...............................................global..start..........................................
    public static final String SPMANAGER_FIRST = "spmanager_first";
    public static final String SPMANAGER_SHOW_VFX = "spmanager_show_VFX";
    public static final String SPMANAGER_MESSAGE_FREE = "spmanager_message_free";
    public static final String THIRD_AUTH = "third_auth";
    public static final String THIRD_AUTH_RECORD = "third_auth_record";
    //...............................................global..end..........................................

    //...............................................路由跳转地址..start..........................................
    public static final String APP_MAIN_HOME = "app://main/home";
    public static final String APP_MAIN_USER = "app://main/user";
    public static final String APP_MAIN_SHARE = "app://main/share_history";
    public static final String APP_MAIN_CLOSE = "app://main/close";
    public static final String APP_USERS_LOGIN = "app://users/login";
    public static final String APP_USERS_FIRST_LOGIN_BIND_PHONE = "app://users/first_login_bind_phone";

    public static final int REQUESTCODE_LOGIN = 450;
    public static final int REQUESTCODE_QUITGROUP = 451;
    public static final int REQUESTCODE_CHAT = 452;
    //...............................................路由跳转地址..end..........................................

    public static final int GOTOCHATROOMREQUEST = 110;

    /**
     * Shares the value 110 with GOTOCHATROOMREQUEST, so code that checks both in one place cannot
     * tell them apart.
     */
    public static final int DOWNLOAD_MUSIC_START = 110;
    public static final int DOWNLOAD_MUSIC_PAUSE = 111;
    public static final int DOWNLOAD_MUSIC_COUTINUE = 112;

    public static final String liveMessageModel = "live_message";

    public static String AddrStr = "";
}
