/*
 * Holds app-wide keys, secrets, app ids and a URL for configuring third-party login, sharing, push
 * and analytics libraries, plus one integer version marker.
 */
package com.app.uwo.model;

public class APPConst {
    /**
     * Every field is public static but not final, so any code can reassign it at runtime and
     * readers see the last value assigned.
     */
    public static String MOB_KEY = "YOUR_MOB_KEY";
    public static String MOB_SECRET = "YOUR_MOB_SECRET";
    public static String XIAOMI_KEY = "YOUR_XIAOMI_KEY";
    public static String XIAOMI_ID = "YOUR_XIAOMI_APP_ID";
    public static String oppo_key="YOUR_OPPO_KEY";
    public static String oppo_Secret="YOUR_OPPO_SECRET";
    public static String UMENG_KEY="YOUR_UMENG_KEY";
    public static String Qq_zone_id="YOUR_QQ_APP_ID";
    public static String Qq_zone_key="YOUR_QQ_APP_KEY";
    public static String Wx_app_id="YOUR_WX_APP_ID";
    public static String Wx_app_sercet="YOUR_WX_APP_SECRET";
    public static String Weibo_key="YOUR_WEIBO_KEY";
    public static String Weibo_sercet="YOUR_WEIBO_SECRET";
    public static String Weibo_url="http://www.sharesdk.cn";
    public static int VERSION_EXAMINE = 1002;
}
