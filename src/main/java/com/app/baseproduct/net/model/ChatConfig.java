/*
 * Socket message type strings. The RESULT_ values and a few others name incoming message types,
 * the Type_ values are room types written as the digits "0" to "9", and RESULT_ISONLINE_1 to 3 are
 * int codes. Matching is by exact string, and case is mixed: most values are upper case, while
 * getUserKfList, offline, sayKefu and kb_time are not.
 */
package com.app.baseproduct.net.model;

/**
 * 聊天 socket 消息类型
 */
public class ChatConfig {
    //用户接收到的类型
    public static final String RESULT_SAY = "SAY";//私聊数据
    public static final String RESULT_LOGINSUCCESS = "LOGINSUCCESS";// "登录成功"
    public static final String RESULT_MSGHISTORY = "MSGHISTORY";//历史
    public static final String RESULT_ISONLINE = "ISONLINE";// 用户是否上线
    public static final String RESULT_SENDPUBLISHPL = "SENDPUBLISHPL";//朋友圈评论

    public static final String RESULT_YELLOW = "YELLOW";//客户端红包消息

    public static final String RESULT_LOGINVIDEOSUCCESS = "LOGINVIDEOSUCCESS";
    public static final String RESULT_ISVIP = "ISVIP";//是否vip
    public static final String RESULT_STARTVIDEOTIME = "STARTVIDEOTIME";//开始视频计时的通知
    public static final String SEALING = "SEALING";//封禁
    /**
     * The value is "OKHIDEVIDEOVIEW", without the N that the constant name has.
     */
    public static final String RESULT_OKHIDENVIDEOVIEW = "OKHIDEVIDEOVIEW";

    public static final String RESULT_OPENVIDEOVIEW = "OPENVIDEOVIEW";
    public static final String RESULT_HIDEVIDEOVIEW = "HIDEVIDEOVIEW";
    public static final String RESULT_JTHIDENVIDEOVIEW = "JTHIDEVIDEOVIEW";
    public static final String RESULT_GETMLLIST = "GETMLLIST";

    public static final String RESULT_GETPUBLISHLIST = "GETPUBLISHLIST";//朋友圈数据
    /**
     * The value is "GETNEARBYANCHORLIST", longer than the constant name; match on the value.
     */
    public static final String RESULT_GETNEARBYLIST = "GETNEARBYANCHORLIST";// 附近/主播列表
    public static final String RESULT_SENDPLLIST = "SENDPLLIST";
    public static final String RESULT_GETRECOMMENDANCHORLIST = "GETRECOMMENDANCHORLIST";// 推荐主播列表
    public static final String RESULT_getUserKfList = "getUserKfList";//在线客服
    public static final String RESULT_offline = "offline";
    public static final String RESULT_sayKefu = "sayKefu";

    /**
     * The value is "GETUSERSCARDLIST", while APIDefineConst.S_TYPE_getRecUserList holds
     * "getCardUsersList", with the words in another order, so the two are not case variants of one
     * string.
     */
    public static final String RESULT_RECUSERLIST = "GETUSERSCARDLIST"; //推荐给新用户

    public static final String RESULT_ALL_GIFT_SAY = "ALL_GIFT_SAY";//会话界面显示礼物动画
    public static final String RESULT_KB_TIME = "kb_time";
    public static final String RESULT_USERDATA = "USERDATA";//用户数据更新
    public static final String SOCKETMSGSHOW = "SOCKETMSGSHOW";
    public static final String RESULT_getVirtualAnchor = "GETVIRTUALANCHOR";
    public static final String RESULT_getPlatAnchor = "GETPLATANCHOR";

    //创建房间的类型
    public static final String Type_TXT = "0";  //文本
    /**
     * Room types are strings, so compare them with equals; "7" and "8" both carry the blacklist
     * comment but are separate values.
     */
    public static final String Type_IMG = "1";  //图片
    public static final String Type_VIDEO = "2";//视频
    public static final String Type_VOICE = "3";//音频
    public static final String Type_LIVE = "4";//直播
    public static final String Type_GIFT = "5";//礼物
    public static final String Type_CREDIT = "6";//红豆
    public static final String Type_BLACK_USER = "7";//黑名单
    public static final String Type_BLACK_ME = "8";//黑名单
    public static final String Type_EXPIRED_LIVE = "9";//过期 直播

    /**
     * Three int states for the ISONLINE result, named here only by number.
     */
    public static final int RESULT_ISONLINE_1 = 1;
    public static final int RESULT_ISONLINE_2 = 2;
    public static final int RESULT_ISONLINE_3 = 3;
}
