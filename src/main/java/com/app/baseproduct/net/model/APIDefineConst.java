/*
 * Holds the endpoint strings the network layer reads: full HTTP URLs built from configurable
 * hosts, relative API paths that callers join to a base URL, and the type names of socket
 * messages. The socket URL, API host and media host come from the JVM system properties
 * uwo.ws.url, uwo.api.host and uwo.media.host, each with a built-in default. These properties are
 * read once, when the class initializes. Full URLs are concatenated from the host as it is at that
 * moment, so assigning a new host later leaves every derived URL unchanged.
 */
package com.app.baseproduct.net.model;

public class APIDefineConst {

//===============================================新接口======================================
    //Socket链接
    public static String currentScoketUrl = System.getProperty("uwo.ws.url", "ws://203.0.113.10:2347");
    //域名
    public static String currentServerUrlHome = System.getProperty("uwo.api.host", "http://www.app-host.example/");

    //新接口
    public static final String currentNewServerUrlEnd = "index/ajax";
    /**
     * Java initializes static fields in textual order, so this URL and every URL below must stay
     * after currentServerUrlHome. The concatenation adds no separator, so an overriding
     * uwo.api.host must end with '/': a host H gives H + "index.php/home/index/ajax". This is the
     * same string as currentNewServerUrl + currentNewServerUrlEnd.
     */
    public static String currentServerUrl = currentServerUrlHome + "index.php/home/index/ajax";
    /**
     * Base for the home endpoints below; each is this prefix plus a controller/action path, e.g.
     * getCommonWords becomes H + "index.php/home/comm/getCommonWords".
     */
    public static String currentNewServerUrl = currentServerUrlHome + "index.php/home/";
    public static String getCommonWords = currentNewServerUrl + "comm/getCommonWords"; // 获取聊天常用词
    public static String deleteCommonWords = currentNewServerUrl + "comm/deleteCommonWords"; // 删除聊天常用词
    public static String insertCommonWords = currentNewServerUrl + "comm/insertCommonWords" ;//增加聊天常用词
    public static String getWorldDetail = currentNewServerUrl + "world/detail"; // 达人圈详情
    public static String payUrl = currentNewServerUrl + "Recharge/index"; // 充值
    /**
     * These two pages sit directly under the host root, without the index.php/home/ prefix.
     */
    public static String userAgreementUrl = currentServerUrlHome + "registProtocol.html"; // 用户协议
    public static String youwoPublicRules = currentServerUrlHome + "publicProtocol.html";//平台协议
    //新头像
    public static String currentHeaderImageUrl = currentServerUrlHome + "uploads/";
    //新图片
    public static String currentImageUrl = System.getProperty("uwo.media.host", "http://video.app-host.example/");

    /**
     * Suffixes starting with '?', meant to be appended to a media URL as its query string; they
     * hold no host and are not joined to currentImageUrl here.
     */
    public static String currentVideoImageUrl = "?vframe/jpg/offset/0";
    public static String currentVideoMoreUrl = "?r/10";
    public static String currentImageCompressUrl = "?imageMogr2/thumbnail/150x";

    /**
     * Spells the prefix out instead of using currentNewServerUrl; both give the same string.
     */
    public static String API_USER_getShare = currentServerUrlHome + "index.php/home/Activity/getShare";//分享成功

    public static String API_USER_AUTHOR_DISTURB = currentServerUrlHome + "index.php/home/anchor/disturb";//设置主播为免打扰
    /**
     * A relative path, unlike the full URL above; being final, it is a compile-time constant that
     * javac copies into calling classes, so a change here needs those classes recompiled.
     */
    public static final String API_USER_AUTHOR_SHOW_CALL_LIVING = "user/getUserToAnchorMsg";//直播间-向主播发起的召唤请求

    //=================================================新接口======================================

    public static final String API_SENDMSG_CODE = "index/sendMsg";//发送验证码

    /**
     * These paths include the index.php/home/ prefix, while most other relative paths here start
     * at the controller name, so the two kinds need different bases for the same host.
     */
    public static final String API_verify_login = "index.php/home/login/noSecret";//验证登录密码Key接口
    public static final String API_getAndroidVersionData = "index.php/home/comm/GetVersion";//获取Android版本信息
    public static final String API_new_regist_and_login = "index.php/home/login/registered";//注册和登录接口
    public static final String API_new_login_by_phone = "index.php/home/login/mobileCaptcha";//短信登录接口
    public static final String API_wxopid_is_bind_phone = "index.php/home/login/wxinLogin";//微信登录判断是否已绑定手机
    public static final String API_regist_by_wx = "index.php/home/login/registeredByWxin";//微信授权绑定手机号
    /**
     * Has no index.php/home/ prefix, unlike its neighbours.
     */
    public static final String API_bind_phone_is_exit = "login/verifyMobile";//微信授权判断手机号是否已注册
    public static final String API_img_testing = "index.php/home/comm/imgTesting";// 图片检测

    public static final String API_USER_userReadSystemNews = "index/userReadSystemNews";//用户阅读系统消息
    public static final String API_INDEX_getSystemMsgList = "index/getSystemMsgList";//获取系统消息
    public static final String API_INDEX_getSystemMsgNotReadCount = "index/getSystemMsgNotReadCount";//获取系统消息 未读数量


    public static final String API_USER_getUserRegisterJob = "index/getUserRegisterJob";//获取注册工作或意向
    public static final String API_GETQiNIUTOKEN = "index/getQiNiuToken";//获取七牛视频或者图片Token
    public static final String API_GETQiNIUTOKEN_TXT = "comm/getQiniuLogToken";//获取七牛文本Token
    /**
     * Controller segments differ in case across entries (User/ here, user/ in
     * API_USER_AUTHOR_SHOW_CALL_LIVING), so copy an existing path exactly rather than normalizing
     * it.
     */
    public static final String API_USER_checkUserUp = "User/checkUserUp";//用户是否已经输入邀请码
    public static final String API_USER_getUserBalanceUb = "User/getUserBalanceUb";//获取用户红豆余额
    public static final String API_USER_getUserSealingInfo = "User/getUserSealingInfo";//用户封禁接口
    public static final String API_USER_userWithdrawalApply = "User/userWithdrawalApply";//用户提现申请
    public static final String API_USER_anchorSignIn = "activity/anchorSignIn";//用户领取活动奖励
    public static final String API_USER_getUserSignCondition = "activity/getUserSignCondition";//获取用户达成立标准条件

    public static final String API_USER_anchorUpLevel = "User/anchorUpLevel";//主播升级
    public static final String API_setLiveErRealName = "User/setLiveErRealName";
    public static final String API_USER_getMakeFriendList = "comm/getMakeFriendsPurpose";//获取用户交友目的接口
    public static final String API_USER_getNowRankingList = "User/getNowRankingList";//主播排行榜
    public static final String API_USER_getAnchorRegisterGift = "User/getAnchorRegisterGift";//主播注册礼物
    public static final String API_USER_getAnchorVideoGift = "User/getAnchorVideoGift";//主播视频直播礼物
    public static final String API_WORD_banner = "ad/getBannerList";//首页视图轮播图
    public static final String API_getUserInvitationInfo = "User/getUserInvitationInfo";//我的 邀请奖励
    public static final String API_GIFT_all_gift_list = "gift/index";//礼物列表
    public static final String API_activity_invitation = "activity/invitation";//邀请活动N阶段奖励


    /**
     * ................................................................................................................soket...接口...开始........
     */

    //登录
    public static final String S_TYPE_LOGIN = "login";
    //心跳
    public static final String S_TYPE_PING = "ping";
    //弹窗消息
    public static final String S_TYPE_YELLOW_MSG = "yellow_msg";
    /**
     * Socket type values are compared as exact strings; ChatConfig.RESULT_SENDPLLIST holds the
     * upper-case "SENDPLLIST", which is a different string from this one.
     */
    public static final String S_TYPE_sendPlList = "sendPlList";

    //发送直播间评论
    public static final String S_TYPE_sendPublishPl = "sendPublishPl";

    //聊天消息
    public static final String S_TYPE_SAY = "say";
    // 获取直播间评论列表
    public static final String S_TYPE_getPublishList = "getPublishList";

    /**
     * The value is all lower case, "videologin", although the constant name is camel case; go by
     * the value.
     */
    public static final String S_TYPE_videoLogin = "videologin";
    //更新缓存中的用户信息
    public static final String S_TYPE_getUserData = "getUserData";

    public static final String S_TYPE_getVirtualAnchor = "getVirtualAnchor";
    public static final String S_TYPE_getUserOnLine = "getUserOnLine";
    public static final String S_TYPE_sendLogOut = "sendLogOut";
    public static final String S_TYPE_jthidevideoview = "jthidevideoview";
    public static final String S_TYPE_getUserKfList = "getUserKfList";
    //获取朋友圈消息
    public static final String S_TYPE_getMlList = "getMlList";
    //新用户推荐列表
    public static final String S_TYPE_getRecUserList = "getCardUsersList";
    //获取附近主播列表
    public static final String S_TYPE_getNearbyAnchorList = "getNearbyAnchorList";
    /**
     * hidevideoview and jthidevideoview are separate types that differ only by the jt prefix.
     */
    public static final String S_TYPE_hidevideoview = "hidevideoview";

    public static final String S_TYPE_GET_FIRST_RECOMMEND = "get_first_recommend";//获取首次推荐的动态
    public static final String S_TYPE_GETHISTORYMSGLIST = "getHistoryMsgList";//获取历史消息
    public static final String S_TYPE_sayKefu = "sayKefu";//联系客服
    public static final String S_TYPE_callsToUserByVirtualAnchor = "callsToUserByVirtualAnchor";
    public static final String S_TYPE_recommendToYou = "recommendToYou";
    public static final String S_TYPE_startVideoTime = "startvideotime";
    public static final String S_TYPE_sendStartTimerMsg = "sendStartTimerMsg";
    public static final String S_TYPE_getPlatAnchor = "getPlatAnchor";
    public static final String S_TYPE_getFriendsRoomId = "getFriendsRoomId";//查询好友房间号和状态
    public static final String S_TYPE_getRecommendAnchorList = "getRecommendAnchorList";

    /**
     * ................................................................................................................soket...接口...结束......
     */


    public static final String BROADCAST_ACTION_NOTIFICATION = "action.notification";

    public static final String S_TYPE_BIND_LOGIN = "islogin";

}
