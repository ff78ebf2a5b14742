/*
 * Turns user, account, social and live-room actions into server requests: each HTTP method builds
 * a NameValuePair list and hands it, with a response class and the caller's callback, to
 * HTTPCaller, while the chat and video methods fill a SendMsgB and pass it to WSManager with no
 * callback. Addresses come in three styles: a path appended to currentNewServerUrl; the single
 * currentServerUrl, where a "type" pair names the action; and login or registration paths under
 * currentServerUrlHome. A few calls use fixed APIDefineConst addresses instead. Most requests read
 * the signed-in user's id from SPManager's "id" entry at call time rather than from a field. The
 * current user is stored as Gson JSON in SPManager and parsed again on each getCurrentLocalUser
 * call, so city, sex, identity and VIP code in later requests follow whatever user
 * setCurrentLocalUser saved last.
 */
package com.app.baseproduct.net.controller;

import android.content.Context;
import android.text.TextUtils;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.HTTPCaller;
import com.app.baseproduct.net.NameValuePair;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.AnchorVideoP;
import com.app.baseproduct.net.model.protocol.AppointmentCountP;
import com.app.baseproduct.net.model.protocol.AppointmentListP;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.AppraiseUserTagP;
import com.app.baseproduct.net.model.protocol.BillListP;
import com.app.baseproduct.net.model.protocol.BindPhoneP;
import com.app.baseproduct.net.model.protocol.FollowStutsP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.HeardImgP;
import com.app.baseproduct.net.model.protocol.HotUsersP;
import com.app.baseproduct.net.model.protocol.InvitationInfoP;
import com.app.baseproduct.net.model.protocol.InvitationP;
import com.app.baseproduct.net.model.protocol.LikeTagListP;
import com.app.baseproduct.net.model.protocol.LiveGiftListP;
import com.app.baseproduct.net.model.protocol.MineSendOrReceiveGiftListP;
import com.app.baseproduct.net.model.protocol.MlListP;
import com.app.baseproduct.net.model.protocol.NotReadCountNewsP;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.QiNiuTokenP;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.ReportTagP;
import com.app.baseproduct.net.model.protocol.RoomIdP;
import com.app.baseproduct.net.model.protocol.SignConditionP;
import com.app.baseproduct.net.model.protocol.SignInP;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.SysyemMsgP;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.WithdrawListP;
import com.app.baseproduct.net.model.protocol.WriteWorldSuccP;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.net.model.protocol.bean.QiNiuTokenB;
import com.app.baseproduct.net.model.protocol.bean.RealNameAuthB;
import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;
import com.app.baseproduct.net.model.protocol.bean.UpdateListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.net.model.protocol.bean.WorldDetailsB;
import com.app.baseproduct.net.model.protocol.bean.WriteWorldB;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.ShaSignUtil;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.tools.utils.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared through getInstance. Its own state is only the provisional user, a cached copy of the
 * persisted user and the isLiving flag; every other value it sends is read fresh from SPManager or
 * RuntimeData when a method runs.
 */
public class UserController {
    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static UserController _instance;
    /**
     * The constructor is public, so other instances can be made. Such an instance has its own
     * provisional user, cached user and isLiving flag, but getCurrentLocalUser still reads the
     * same SPManager entry.
     */
    public UserController() {
    }
    /**
     * Returns the one shared instance, creating it on first use. sendChatMessage and
     * sendVideoMessage also reach it through this method, so they use the shared instance even
     * when called on another one.
     */
    public static UserController getInstance() {
        if (_instance == null) {
            _instance = new UserController();
        }
        return _instance;
    }
    /**
     * Only the getter and setter touch this field. Nothing here persists it, and
     * getCurrentLocalUser does not fall back to it when the saved user is missing.
     */
    private UserSimpleB mProvisionalCurrentLocalUser;//临时保存的当前用户数据，数据没有保存在本地会话中得用户，只用于临时显示数据
    /**
     * Holds the last user parsed from, or saved to, SPManager. getCurrentLocalUser returns it
     * unchanged when the stored JSON is empty, so it is the fallback when nothing is persisted.
     */
    private UserSimpleB currentUser = null;
    /**
     * SPManager key under which the current user is kept as JSON. setCurrentLocalUser writes an
     * empty string under this key to clear it.
     */
    private String currentLocalUser = "localuser";


    /**
     * 爬楼用户拿白鸽
     * @param onRequestDataCallback
     */
    public void anchorUpLevel(RequestDataCallback<GeneralResultP> onRequestDataCallback){
        // Sends only the current user's id as u_id. The id is read from SPManager when the call is
        // made, so it belongs to whoever is signed in at that moment.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/anchorUpLevel";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id",SPManager.getInstance().getInt("id")+""));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /*
     *   获取实时排行榜
     */
    public void getNowRankingList(String s_type, int page, RequestDataCallback<MlListP> callback) {
        // The page size is fixed at 20 here, while the other paged calls use 10. page is passed
        // through as given, so the caller decides the numbering.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/getNowRankingList";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("type", s_type));
        valuePairs.add(new NameValuePair("page", page + ""));
        valuePairs.add(new NameValuePair("row", 20 + ""));
        HTTPCaller.Instance().post(MlListP.class, api_widget, valuePairs, callback);
    }

    /**
     * 获取录制视频送的白鸽信息
     *
     * @param onRequestDataCallback
     */
    public void getAnchorVideoGift(RequestDataCallback<AnchorVideoP> onRequestDataCallback) {
        // Same single-u_id request as getAnchorRegisterGift, on a different path. Both parse into
        // AnchorVideoP, so a change to that class affects both calls.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/getAnchorVideoGift";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(AnchorVideoP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取注册起奖白鸽
     *
     * @param onRequestDataCallback
     */
    public void getAnchorRegisterGift(RequestDataCallback<AnchorVideoP> onRequestDataCallback) {
        // Only the path differs from getAnchorVideoGift; the reply uses the same AnchorVideoP
        // class.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/getAnchorRegisterGift";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(AnchorVideoP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 检查用户是否在大V，百万星探或者月榜霸王内
     *
     * @param onRequestDataCallback
     */
    public void checkUserUp(RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // The answer arrives only as a GeneralResultP, so the caller reads it from that generic
        // result rather than from a dedicated type.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/checkUserUp";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 首页签到
     *
     * @param onRequestDataCallback
     */
    public void anchorSignIn(RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Uses the activity path group instead of User, with the same single u_id pair.
        String api_widget = APIDefineConst.currentNewServerUrl + "activity/anchorSignIn";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取用户签到条件
     *
     * @param onRequestDataCallback
     */
    public void getUserSignCondition(RequestDataCallback<SignConditionP> onRequestDataCallback) {
        // Nothing is cached here, so each call goes to the server again.
        String api_widget = APIDefineConst.currentNewServerUrl + "activity/getUserSignCondition";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));

        HTTPCaller.Instance().post(SignConditionP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取用户邀请码
     *
     * @param onRequestDataCallback
     */
    public void getInvitationUrl(RequestDataCallback<InvitationP> onRequestDataCallback) {
        // The id is sent under the key uid, not the u_id used by most calls here, so the key must
        // stay as written.
        String api_widget = APIDefineConst.currentNewServerUrl + "activity/invitation";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("uid", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(InvitationP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取用户邀请码信息
     *
     * @param page
     * @param onRequestDataCallback
     */
    public void getUserInvitationInfo(int page, RequestDataCallback<InvitationInfoP> onRequestDataCallback) {
        // Sends page as given with a fixed row count of 10, so the caller only has to advance page
        // to move through the list.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/getUserInvitationInfo";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        valuePairs.add(new NameValuePair("page", page + ""));
        valuePairs.add(new NameValuePair("row", 10 + ""));
        HTTPCaller.Instance().post(InvitationInfoP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取用户最新资产
     *
     * @param onRequestDataCallback
     */
    public void getUserBalanceUb(RequestDataCallback<UserBalanceP> onRequestDataCallback) {
        // The balance goes only to the callback. Nothing here writes it into the saved user, so
        // getCurrentLocalUser does not reflect it.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/getUserBalanceUb";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));

        HTTPCaller.Instance().post(UserBalanceP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 获取系统通知信息列表
     *
     * @param page
     * @param onRequestDataCallback
     */
    public void getSysyemMsgList(int page, RequestDataCallback<SysyemMsgP> onRequestDataCallback) {
        // Paged 10 rows at a time and scoped to the current user's id.
        String api_widget = APIDefineConst.currentNewServerUrl + "index/getSystemMsgList";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        valuePairs.add(new NameValuePair("page", page + ""));
        valuePairs.add(new NameValuePair("row", 10 + ""));
        HTTPCaller.Instance().post(SysyemMsgP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 获取系统未读消息数量
     *
     * @param onRequestDataCallback
     */
    public void getSystemMsgNotReadCount(RequestDataCallback<NotReadCountNewsP> onRequestDataCallback) {
        // Only u_id is sent. The returned count is not cached, so each call asks the server again.
        String api_widget = APIDefineConst.currentNewServerUrl + "index/getSystemMsgNotReadCount";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));

        HTTPCaller.Instance().post(NotReadCountNewsP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 用户读取公共消息后
     *
     * @param pId
     * @param onRequestDataCallback
     */
    public void userReadSystemNews(int pId, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // pId names the message being marked read. It is sent as p_id next to the reader's u_id.
        String api_widget = APIDefineConst.currentNewServerUrl + "index/userReadSystemNews";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        valuePairs.add(new NameValuePair("p_id", pId + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /*

    注册用户，根据客户端要求以及服务器端性别来判别牵头选择的身份

     */

    public void getUserRegisterJob(int sex, RequestDataCallback<UserRegisterJobP> onRequestDataCallback) {
        // Sends no user id, so it does not need a signed-in account. sex is sent as its decimal
        // text under u_sex.
        String api_widget = APIDefineConst.currentNewServerUrl + "index/getUserRegisterJob";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_sex", sex + ""));
        HTTPCaller.Instance().post(UserRegisterJobP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 在直播间主动请求该直播间礼物统计
     *
     * @param uId
     * @param onRequestDataCallback
     */
    public void getToNewUserGiftList(String uId, String v_identify, RequestDataCallback<MineSendOrReceiveGiftListP> onRequestDataCallback) {
        // Uses the type-dispatch address. Both the user id and the identity value come from the
        // caller rather than SPManager, and v_identify goes out under the key u_v_identity.
        String api_widget = APIDefineConst.currentServerUrl;
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("type", "getToUserGiftList"));
        valuePairs.add(new NameValuePair("u_id", uId));
        valuePairs.add(new NameValuePair("u_v_identity", v_identify));
        HTTPCaller.Instance().post(MineSendOrReceiveGiftListP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 获取用户封禁信息
     *
     * @param onRequestDataCallback
     */
    public void getUserSealingInfo(RequestDataCallback<UserLoginP> onRequestDataCallback) {
        // The reply is parsed as UserLoginP, the class the login calls use, so changes to that
        // class also affect this call.
        String api_widget = APIDefineConst.currentNewServerUrl + "User/getUserSealingInfo";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(UserLoginP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取七牛上传 token 并保存到本地
     */
    public void getQiNiuToken(){
        // Takes no callback. The anonymous callback below is the only consumer and writes the
        // token to SPManager, so callers cannot tell when, or whether, the token arrived; they
        // read it back from SPManager.
        String api_widget = APIDefineConst.currentNewServerUrl + "index/getQiNiuToken";
        List<NameValuePair> valuePairs = new ArrayList<>();
        HTTPCaller.Instance().post(QiNiuTokenP.class, api_widget, valuePairs, new RequestDataCallback<QiNiuTokenP>() {
            @Override
            public void dataCallback(QiNiuTokenP responseC) {
                // A null response or an error response is ignored, which leaves any previously
                // saved token in place.
                if (responseC!=null&&responseC.isErrorNone()){
                    // Saves only when the list has a non-null first element whose token is
                    // non-empty; later elements are ignored. The element is cast to QiNiuTokenB,
                    // so a list holding another type would throw ClassCastException here.
                    if (!BaseUtils.isEmptyList(responseC.getList())&&!BaseUtils.isNull(responseC.getList().get(0))&&!BaseUtils.isEmptyString(((QiNiuTokenB) responseC.getList().get(0)).getToken())){
                        SPManager.getInstance().setQianniuToken(((QiNiuTokenB) responseC.getList().get(0)).getToken());
                    }
                }
            }
        });
    }

    /**
     * 获取实名认证的数据
     *
     * @param onRequestDataCallback
     */
    public void getStatusOfRealNameAuthentication(RequestDataCallback<RealNameAuthP> onRequestDataCallback) {
        // Type-dispatch call: the type pair names the server action and u_id scopes it to the
        // current user.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getStatusOfRealNameAuthentication"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(RealNameAuthP.class, address, params, onRequestDataCallback);
    }

    /**
     * Sends real-name data for the current user. Each of s_img, e_img, video and e_num is added
     * only when non-empty, so a partly filled bean sends just its filled fields. realNameAuthB
     * must not be null, because its getters are called directly.
     */
    public void setLiveErRealName(RealNameAuthB realNameAuthB, RequestDataCallback<GeneralResultP> onResquestDateCallback) {
        String api_widget = APIDefineConst.currentNewServerUrl + "User/setLiveErRealName";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        if (!BaseUtils.isEmptyString(realNameAuthB.getS_img()))
            valuePairs.add(new NameValuePair("s_img", realNameAuthB.getS_img()));
        if (!BaseUtils.isEmptyString(realNameAuthB.getE_img()))
            valuePairs.add(new NameValuePair("e_img", realNameAuthB.getE_img()));
        if (!BaseUtils.isEmptyString(realNameAuthB.getVideo()))
            valuePairs.add(new NameValuePair("video", realNameAuthB.getVideo()));

        if (!BaseUtils.isEmptyString(realNameAuthB.getE_num()))
            valuePairs.add(new NameValuePair("e_num", realNameAuthB.getE_num()));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onResquestDateCallback);
    }
    /**
     * 获取用户绑定的手机号
     *
     * @param onRequestDataCallback
     */
    public void getUidToPhone(RequestDataCallback<BindPhoneP> onRequestDataCallback) {
        // Sends only the user id; no phone number goes out. The result is parsed as BindPhoneP.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getUidToPhone"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));

        HTTPCaller.Instance().post(BindPhoneP.class, address, params, onRequestDataCallback);
    }

    /**
     * 是否签到到UB
     *
     * @param onRequestDataCallback
     */
    public void isSignInUb(RequestDataCallback<SignInP> onRequestDataCallback) {
        // Only queries the sign-in state. setSignInUbOne performs the sign-in through the same
        // dispatch address.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "isSignInUb"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(SignInP.class, address, params, onRequestDataCallback);
    }

    /**
     * 按性别获取直播结束后的评价标签
     *
     * @param onRequestDataCallback
     */
    public void getLiveEndToUserTag(String u_sex, RequestDataCallback<AppraiseUserTagP> onRequestDataCallback) {
        // u_sex is taken as a string and sent unchanged, while getLikeTagList takes an int and
        // converts it.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getLiveEndToUserTag"));
        params.add(new NameValuePair("u_sex", u_sex));
        HTTPCaller.Instance().post(AppraiseUserTagP.class, address, params, onRequestDataCallback);
    }

    /**
     * 获取常用语
     *
     * @param onRequestDataCallback
     */
    public void getCommonWords(RequestDataCallback<UserNewsMsgP> onRequestDataCallback) {
        // Uses a fixed APIDefineConst address and the key user_id rather than u_id.
        // deleteCommonWords and insertCommonWords use their own matching addresses.
        String api_widget = APIDefineConst.getCommonWords;
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("user_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(UserNewsMsgP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 删除提示言语
     *
     * @param id
     * @param onRequestDataCallback
     */
    public void deleteCommonWords(String id, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Sends only the entry id and no user id, so the id alone selects what is removed.
        String api_widget = APIDefineConst.deleteCommonWords;
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("id", id));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 插入提示言语
     *
     * @param words
     * @param onRequestDataCallback
     */
    public void insertCommonWords(String words, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // words is sent exactly as given; there is no trim or empty check, so an empty string
        // reaches the server.
        String api_widget = APIDefineConst.insertCommonWords;
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("words", words));
        valuePairs.add(new NameValuePair("user_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, api_widget, valuePairs, onRequestDataCallback);
    }

    /**
     * 获取所有的礼物
     *
     * @param onRequestDataCallback
     */
    public void getAllGiftList(RequestDataCallback<LiveGiftListP> onRequestDataCallback) {
        // Sends an empty parameter list. The list object is still passed, because post takes one.
        String api_widget = APIDefineConst.currentNewServerUrl + "gift/index";
        List<NameValuePair> valuePairs = new ArrayList<>();
        HTTPCaller.Instance().post(LiveGiftListP.class, api_widget, valuePairs, onRequestDataCallback);
    }


    /**
     * 获取举报标签
     *
     * @param onRequestDataCallback
     */
    public void getReportTag(RequestDataCallback<ReportTagP> onRequestDataCallback) {
        // Needs no user data; only the action name is sent.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getReportTag"));
        HTTPCaller.Instance().post(ReportTagP.class, address, params, onRequestDataCallback);
    }


    /**
     * 获取关注好友的状态
     *
     * @param onRequestDataCallback
     */
    public void getFollowState(int pId, RequestDataCallback<FollowStutsP> onRequestDataCallback) {
        // Asks about the relation between the current user, sent as u_id, and pId, sent as p_id.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getFollowState"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("p_id", pId + ""));
        HTTPCaller.Instance().post(FollowStutsP.class, address, params, onRequestDataCallback);
    }

    /**
     * 通过id获取用户数据
     *
     * @param onRequestDataCallback
     */
    public void getUserData(int id, RequestDataCallback<UserSimpleP> onRequestDataCallback) {
        // Sends the given id as u_id and passes false as the fifth post argument, as
        // getOtherUserData also does. The String overload further down sends the same action over
        // the WebSocket instead.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getUserData"));
        params.add(new NameValuePair("u_id", String.valueOf(id)));
        HTTPCaller.Instance().post(UserSimpleP.class, address, params, onRequestDataCallback, false);
    }

    /**
     * 获取其他用户的数据（带当前位置）
     *
     * @param pId
     * @param onRequestDataCallback
     */
    public void getOtherUserData(int pId, RequestDataCallback<UserSimpleP> onRequestDataCallback) {
        // Same getUserData action, but the target goes in p_id and no u_id is sent. latitude and
        // longitude are read from RuntimeData at call time, so they are whatever was last stored
        // there.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getUserData"));
        params.add(new NameValuePair("p_id", String.valueOf(pId)));
        params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        HTTPCaller.Instance().post(UserSimpleP.class, address, params, onRequestDataCallback, false);
    }

    /**
     * 获取手机验证码
     *
     * @param onRequestDataCallback
     */
    public void getSmsCode(String phone, RequestDataCallback<SmsCodeP> onRequestDataCallback) {
        // Only the phone number is sent, and the SmsCodeP reply is passed straight to the
        // callback. The code the user then types is sent later by userLoginByPhone, bindPhoneNum,
        // setNewPhoneNum or setWxLogin.
        String api_sms = APIDefineConst.currentNewServerUrl + "index/sendMsg";
        List<NameValuePair> sendParams = new ArrayList<NameValuePair>();
        sendParams.add(new NameValuePair("u_phone", phone));
        HTTPCaller.Instance().post(SmsCodeP.class, api_sms, sendParams, onRequestDataCallback);
    }


    /**
     * 微信登录
     *
     * @param openid
     * @param onRequestDataCallback
     */
    public void getOpenidIsBindPhone(String openid, RequestDataCallback<UserLoginP> onRequestDataCallback) {
        // Logs in with the openid alone. The block of city, coordinates, device name and deviceId
        // token added below repeats in every login and registration call here, so a change to it
        // has to be made in all of them.
        String api_sms = APIDefineConst.currentServerUrlHome + "index.php/home/login/wxinLogin";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("openid", openid));
        valuePairs.add(new NameValuePair("login_type", "1"));// 1表示 微信登录
        valuePairs.add(new NameValuePair("u_city", RuntimeData.getInstance().getLocationName()));// 城市
        valuePairs.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        valuePairs.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        valuePairs.add(new NameValuePair("mobile_device", "android"));
        valuePairs.add(new NameValuePair("login_token", SPManager.getInstance().getString("deviceId")));
        HTTPCaller.Instance().post(UserLoginP.class, api_sms, valuePairs, onRequestDataCallback);
    }

    /**
     * 通过手机号,验证码登录
     *
     * @param mobile
     * @param code
     * @param onRequestDataCallback
     */
    public void userLoginByPhone(String mobile, String code, RequestDataCallback<UserLoginP> onRequestDataCallback) {
        // code is the value the user received after getSmsCode. login_type is 0 here, while the
        // openid calls send 1.
        String api_sms = APIDefineConst.currentServerUrlHome + "index.php/home/login/mobileCaptcha";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("mobile", mobile));
        valuePairs.add(new NameValuePair("code", code));
        valuePairs.add(new NameValuePair("login_type", "0"));//普通登陆
        valuePairs.add(new NameValuePair("u_city", RuntimeData.getInstance().getLocationName()));
        valuePairs.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        valuePairs.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        valuePairs.add(new NameValuePair("mobile_device", "android"));
        valuePairs.add(new NameValuePair("login_token", SPManager.getInstance().getString("deviceId")));
        HTTPCaller.Instance().post(UserLoginP.class, api_sms, valuePairs, onRequestDataCallback);
    }

    /*
     *　主动请求虚拟主播
     */
    public void getVirtualAnchor() {
        // WebSocket request with no ids and no callback; only the message type is set before
        // WSManager sends it.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("getVirtualAnchor");
        WSManager.instance().sendMsg(msgB);
    }

    /**
     * WebSocket form of getUserData: sends p_id in a SendMsgB and returns at once, with no
     * callback, unlike the int overload that posts over HTTP.
     */
    public void getUserData(String p_id) {
        SendMsgB msgB = new SendMsgB();
        msgB.setType("getUserData");
        msgB.setPid(p_id);
        WSManager.instance().sendMsg(msgB);
    }

    /**
     * Forwards the three values from the verification result, plus the app signature MD5 from the
     * Mob SDK's DeviceHelper, then adds the usual location and device block. verifyResult must not
     * be null, because its getters are called directly.
     */
    public void verifyLogin(VerifyResult verifyResult , RequestDataCallback<UserLoginP> onRequestDataCallback) {
        String api_sms = APIDefineConst.currentServerUrlHome + "index.php/home/login/noSecret";
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("opToken", verifyResult.getOpToken()));
        valuePairs.add(new NameValuePair("operator", verifyResult.getOperator()));
        valuePairs.add(new NameValuePair("token", verifyResult.getToken()));
        valuePairs.add(new NameValuePair("md5", DeviceHelper.getInstance(MobSDK.getContext()).getSignMD5()));
        valuePairs.add(new NameValuePair("u_city", RuntimeData.getInstance().getLocationName()));
        valuePairs.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        valuePairs.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        valuePairs.add(new NameValuePair("mobile_device", "android"));
        valuePairs.add(new NameValuePair("login_token", SPManager.getInstance().getString("deviceId")));
        HTTPCaller.Instance().post(UserLoginP.class, api_sms, valuePairs, onRequestDataCallback);
    }


    /**
     * 通过微信注册登录
     *
     * @param auth
     * @param onRequestDataCallback
     */
    public void setWxLogin(ThirdAuthB auth, int sex, RequestDataCallback<UserLoginP> onRequestDataCallback) {
        // Registers through the openid path with phone, SMS code, nickname and sex. reg_type and
        // invitation_code are read from SPManager, so they must be saved before this call for the
        // server to receive them.
        String api_sms = APIDefineConst.currentServerUrlHome + "index.php/home/login/registeredByWxin";
        // 昵称最多保留 8 个字符
        if (auth.getName().length()>8) {
            // auth.getName() must not be null, since length() is called on it. The cut is written
            // back into the caller's ThirdAuthB, so the caller sees the shorter name afterwards.
            // length counts UTF-16 units: "abcdefghij" (10) becomes "abcdefgh".
            auth.setName(auth.getName().substring(0, 8));
        }
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("mobile", auth.getPhone()));
        valuePairs.add(new NameValuePair("code", auth.getSms_code()));
        valuePairs.add(new NameValuePair("u_nick", auth.getName()));
        valuePairs.add(new NameValuePair("sex", sex + ""));
        valuePairs.add(new NameValuePair("openid", auth.getOpenid()));
        valuePairs.add(new NameValuePair("login_type", "1"));
        valuePairs.add(new NameValuePair("reg_type", SPManager.getInstance().getString("regtype")));
        valuePairs.add(new NameValuePair("invitation_code", SPManager.getInstance().getString("invitationcode")));
        valuePairs.add(new NameValuePair("u_city", RuntimeData.getInstance().getLocationName()));
        valuePairs.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        valuePairs.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        valuePairs.add(new NameValuePair("mobile_device", "android"));
        valuePairs.add(new NameValuePair("login_token", SPManager.getInstance().getString("deviceId")));
        HTTPCaller.Instance().post(UserLoginP.class, api_sms, valuePairs, onRequestDataCallback);
    }

    /**
     * 通过手机号注册
     *
     * @param context
     * @param mobile
     * @param sex
     * @param callback
     */
    public void registAndLogin(Context context ,String mobile, int sex, RequestDataCallback<UserLoginP> callback) {
        // Registers by phone without sending an SMS code. reg_type and invitation_code come from
        // SPManager, the same entries setWxLogin reads.
        String address = APIDefineConst.currentServerUrlHome + "index.php/home/login/registered";
        String regType = SPManager.getInstance().getString("regtype");
        String invitationCode = SPManager.getInstance().getString("invitationcode");
        // Runs before the request is built and uses the same regType and invitationCode values
        // that go into the request, so the exported record and the request agree. The text has the
        // form regType=<value>;invitationCode=<value>.
        CrashHandler.exportMsgToSDCard(context,"home/login/registered","regType=" + regType + ";" + "invitationCode=" + invitationCode);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("sex", sex + ""));
        params.add(new NameValuePair("reg_type", regType));
        params.add(new NameValuePair("invitation_code", invitationCode));
        params.add(new NameValuePair("u_city", RuntimeData.getInstance().getLocationName()));
        params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        params.add(new NameValuePair("mobile_device", "android"));
        params.add(new NameValuePair("login_token", SPManager.getInstance().getString("deviceId")));
        HTTPCaller.Instance().post(UserLoginP.class, address, params, callback);
    }


    /**
     * 注册是否绑定手机号
     *
     * @param isPhone
     * @param onRequestDataCallback
     */
    public void isUserBindPhone(String isPhone, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // The action name sent is isUserReToPhone, not the method name. The number goes under
        // phone and no user id is included.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "isUserReToPhone"));
        params.add(new NameValuePair("phone", isPhone));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }


    /**
     * 绑定微信 openid
     *
     * @param openid
     * @param onRequestDataCallback
     */
    public void bindWXopenid(String openid, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Links the given openid to the signed-in account (u_id). wxUnbind undoes this using only
        // u_id.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "bindWXopenid"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("openid", openid));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }


    /**
     * 微信解绑
     *
     * @param onRequestDataCallback
     */
    public void wxUnbind(RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Uses String.valueOf instead of concatenation for the id; both give the same decimal
        // text.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "wxUnbind"));
        params.add(new NameValuePair("u_id", String.valueOf(SPManager.getInstance().getInt("id"))));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);

    }


    /**
     * 绑定手机号
     *
     * @param phoneNum
     * @param mSmsCode
     * @param onRequestDataCallback
     */
    public void bindPhoneNum(String phoneNum, String mSmsCode, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Needs the SMS code received for phoneNum through getSmsCode. The number goes under the
        // key phone, while setNewPhoneNum uses new_phone.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "bindPhoneNum"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("phone", phoneNum));
        params.add(new NameValuePair("code", mSmsCode));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 更换手机号
     *
     * @param phoneNum
     * @param mSmsCode
     * @param onRequestDataCallback
     */
    public void setNewPhoneNum(String phoneNum, String mSmsCode, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Same shape as bindPhoneNum, but with the action setNewPhoneNum and the number under
        // new_phone.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setNewPhoneNum"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("new_phone", phoneNum));
        params.add(new NameValuePair("code", mSmsCode));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 绑定阿里支付宝信息
     */

    public void bindUserBindAlipay(String aliAccount, String nickName, String phone, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // The action name sent is bindUserBindzfb. nickName goes out as real_name and phone as
        // bind_phone, so argument names and keys differ.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "bindUserBindzfb"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("zfb_account", aliAccount));
        params.add(new NameValuePair("real_name", nickName));
        params.add(new NameValuePair("bind_phone", phone));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);

    }

    /**
     * 设置喜欢的标签
     *
     * @param tag_id
     * @param onRequestDataCallback
     */
    public void setTagList(int uId, String tag_id, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // The user id comes from the uId argument, not from SPManager, so this works even before
        // the id is saved. tag_id is sent as one string under u_like_tag.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setTagList"));
        params.add(new NameValuePair("u_like_tag", tag_id));
        params.add(new NameValuePair("u_id", uId + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 设置主播标签
     *
     * @param onRequestDataCallback
     */
    public void setLiveEndToUserTag(String set_id, String s_mlz, String v_id, String parameter, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // The keys are shifted against the argument names: set_id goes to s_tag, v_id to u_id and
        // parameter to s_str, while the current user's own id is sent under set_id.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setLiveEndToUserTag"));
        params.add(new NameValuePair("s_tag", set_id));
        params.add(new NameValuePair("s_mlz", s_mlz));
        params.add(new NameValuePair("u_id", v_id));
        params.add(new NameValuePair("s_str", parameter));
        params.add(new NameValuePair("set_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 获得喜欢的主播标签
     *
     * @param onRequestDataCallback
     */
    public void getLikeTagList(int u_sex, RequestDataCallback<LikeTagListP> onRequestDataCallback) {
        // u_sex arrives as an int and is sent as its decimal text. No user id is sent.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getLikeTagList"));
        params.add(new NameValuePair("u_sex", u_sex + ""));
        HTTPCaller.Instance().post(LikeTagListP.class, address, params, onRequestDataCallback);
    }

    /**
     * 关注当前用户好友
     *
     * @param p_id
     * @param f_state
     * @param onRequestDataCallback
     */
    public void setFriendsItem(String p_id, int f_state, RequestDataCallback<FollowUserP> onRequestDataCallback) {
        // f_state is sent as given; this method does not check its range.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setFriendsItem"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("p_id", p_id));
        params.add(new NameValuePair("f_state", String.valueOf(f_state)));
        HTTPCaller.Instance().post(FollowUserP.class, address, params, onRequestDataCallback);
    }

    /**
     * 获取与好友的房间id
     *
     * @param onRequestDataCallback
     */
    public void getFriendsRoomId(String p_id, RequestDataCallback<RoomIdP> onRequestDataCallback) {
        // Asks for the room id shared by the current user (u_id) and p_id. The id comes back in
        // RoomIdP.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getFriendsRoomId"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("p_id", p_id));
        HTTPCaller.Instance().post(RoomIdP.class, address, params, onRequestDataCallback);
    }

    /**
     * 获取关注，粉丝，好友列表
     *
     * @param onRequestDataCallback
     */
    public void getFriendsList(int page, int f_state, int f_type, RequestDataCallback<FriendsListP> onRequestDataCallback) {
        // Uses a fixed page size of 10. Both state values are sent unchecked.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getFriendsList"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("page", page + "")); // (页码)
        params.add(new NameValuePair("row", 10 + ""));
        params.add(new NameValuePair("f_state", String.valueOf(f_state))); // (好友状态）
        params.add(new NameValuePair("f_type", String.valueOf(f_type))); // (2关注 1粉丝 )
        HTTPCaller.Instance().post(FriendsListP.class, address, params, onRequestDataCallback);
    }

    /**
     * 获取我的榜单数据
     *
     * @param page
     * @param u_type
     * @param onRequestDataCallback
     */
    public void getBillList(int page, int u_type, RequestDataCallback<BillListP> onRequestDataCallback) {
        // Fixed page size of 10. u_type is passed through unchecked.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getBillList"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("u_type", u_type + "")); //（0 魅力榜 1财富榜 2亲密榜）
        params.add(new NameValuePair("page", page + "")); // (页码)
        params.add(new NameValuePair("row", 10 + ""));
        HTTPCaller.Instance().post(BillListP.class, address, params, onRequestDataCallback);
    }


    /**
     * 提现记录
     *
     * @param page
     * @param onRequestDataCallback
     */
    public void getTxList(int page, RequestDataCallback<WithdrawListP> onRequestDataCallback) {
        // Lists the current user's withdrawals, 10 rows per page.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getTxList"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("page", page + "")); // (页码)
        params.add(new NameValuePair("row", 10 + ""));
        HTTPCaller.Instance().post(WithdrawListP.class, address, params, onRequestDataCallback);
    }

    /**
     * 上传视频
     */
    public void upLoadVideoToUserBg(String video, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // video is sent as a plain text value under u_video, not as a file part, unlike
        // uploadsImg.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "upLoadVideoToUserBg"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("u_video", video));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }


    /**
     * 上传头像
     *
     * @param filePath
     * @param onRequestDataCallback
     */
    public void uploadsImg(String filePath, RequestDataCallback<HeardImgP> onRequestDataCallback) {
        // The only call here that uses postFile. The file pair is built with the three-argument
        // NameValuePair constructor, while type and u_id stay plain text pairs.
        String address = APIDefineConst.currentServerUrl;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "uploadsImg"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("file", filePath, true));

        HTTPCaller.Instance().postFile(HeardImgP.class, address, params, onRequestDataCallback);
    }

    /**
     * 签到
     *
     * @param onRequestDataCallback
     */
    public void setSignInUbOne(RequestDataCallback<SignInP> onRequestDataCallback) {
        // Performs the sign-in that isSignInUb only queries. The reply uses the same SignInP
        // class.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setSignInUbOne"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(SignInP.class, address, params, onRequestDataCallback);
    }

    /**
     * 获取用户发布的动态列表
     *
     * @param onRequestDataCallback
     */
    public void getUserWordsList(int last_pid, int p_id, int row, RequestDataCallback<PublishMyListP> onRequestDataCallback) {
        // The argument named p_id is the page number; last_pid is the user whose posts are wanted.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getUserWordsList"));
        params.add(new NameValuePair("u_id", String.valueOf(SPManager.getInstance().getInt("id"))));
        // p_id is added only for another user's posts. With last_pid 0 or the caller's own id,
        // only u_id goes out; with last_pid 42 and own id 7, p_id=42 is added.
        if (last_pid > 0 && last_pid != SPManager.getInstance().getInt("id")) {
            params.add(new NameValuePair("p_id", String.valueOf(last_pid)));
        }
        // The argument p_id is sent under page, not under p_id.
        params.add(new NameValuePair("page", String.valueOf(p_id)));
        params.add(new NameValuePair("row", String.valueOf(row)));
        HTTPCaller.Instance().post(PublishMyListP.class, address, params, onRequestDataCallback);
    }

    /**
     * 发送帖子
     *
     * @param onRequestDataCallback
     */
    public void sendPublishItem(WriteWorldB mAddWordsB, RequestDataCallback<WriteWorldSuccP> onRequestDataCallback) {
        // mAddWordsB must not be null. Its image URL, image count, content and video URL are
        // copied as they stand.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "sendPublishItem"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("img_url", mAddWordsB.getImg_url()));
        params.add(new NameValuePair("img_num", String.valueOf(mAddWordsB.getImg_num())));
        // The public state is always sent as "0" and the tag field as an empty string; the bean's
        // own values, if any, are not used for these.
        params.add(new NameValuePair("public_state", "0"));
        params.add(new NameValuePair("s_tag", ""));// 心情标签
        params.add(new NameValuePair("content", mAddWordsB.getContent()));
        // Uses the saved user's city when a user exists and the city is non-empty; otherwise a
        // fixed default city name is sent.
        if (!BaseUtils.isNull(getCurrentLocalUser()) && !BaseUtils.isEmptyString(getCurrentLocalUser().getU_city())) {
            params.add(new NameValuePair("city", getCurrentLocalUser().getU_city()));
        } else {
            params.add(new NameValuePair("city", "上海市"));
        }
        // video_url is always added, even when empty. The type chosen below treats it as the
        // deciding field.
        params.add(new NameValuePair("video_url", mAddWordsB.getVideo_url()));
        // Chooses p_type by precedence: a non-empty video gives 2, otherwise a non-empty image URL
        // gives 1, otherwise 0. A post with both a video and images is sent as type 2.
        if(!BaseUtils.isEmptyString(mAddWordsB.getVideo_url())) {
            params.add(new NameValuePair("p_type", "2"));
        } else if(!BaseUtils.isEmptyString(mAddWordsB.getImg_url())) {
            params.add(new NameValuePair("p_type", "1"));
        } else {
            params.add(new NameValuePair("p_type", "0"));
        }
        HTTPCaller.Instance().post(WriteWorldSuccP.class, address, params, onRequestDataCallback);
    }

    /*
     * 收藏话题
     **/
    public void setPublistItemGt(String topic_id, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Keys are uid and pid here, not u_id and p_id. removePublistItemGt uses the same pair.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setPublistItemGt"));
        params.add(new NameValuePair("uid", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("pid", topic_id));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 删除评论
     *
     * @param onRequestDataCallback
     */
    public void sendRemovePlItem(String w_id, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Sends only w_id and no user id.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "sendRemovePlItem"));
        params.add(new NameValuePair("w_id", w_id));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 删除我收藏的帖子
     *
     * @param onRequestDataCallback
     */
    public void setDeleteWodItem(String w_id, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // w_id is sent under the key id, next to the current user's u_id.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setDeleteWodItem"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("id", w_id));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 广场删除话题
     *
     * @param onRequestDataCallback
     */
    public void removePublistItemGt(String w_id, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Same uid and pid keys as setPublistItemGt, with the removal action instead.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "removePublistItemGt"));
        params.add(new NameValuePair("uid", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("pid", w_id));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /*
     *修改职业
     **/
    public void setOccupationItem(String s, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // s is sent unchecked under u_occupation. modifyUicon can send the same key as part of a
        // wider update.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setOccupationItem"));
        params.add(new NameValuePair("u_occupation", s));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }


    /*
     * 修改用户资料；modify 为 null 时只上报当前位置
     **/
    public void modifyUicon(ModifyUserB modify, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "modifyUicon"));
        // This pair is added before the id check below. If the check returns, the list is
        // discarded along with it.
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        // An id of 0 is treated as no signed-in user: the method returns without posting and the
        // callback is never called, so callers must not wait on it.
        if(SPManager.getInstance().getInt("id") == 0) {
            return;
        }

        // With no bean, only the location is reported.
        if(modify == null) {
            // Without a location name the call also returns early, again without invoking the
            // callback.
            if (BaseUtils.isEmptyString(RuntimeData.getInstance().getLocationName()))
                return;
            params.add(new NameValuePair("u_city", RuntimeData.getInstance().getLocationName()));
            params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
            params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        } else {
            // Each text field is added only when non-empty, so a bean with just a nickname sends
            // type, u_id and u_nick alone.
            if (!BaseUtils.isEmptyString(modify.getS_icon())) {
                params.add(new NameValuePair("s_icon", modify.getS_icon()));
            }
            if (!BaseUtils.isEmptyString(modify.getU_icon())) {
                params.add(new NameValuePair("u_icon", modify.getU_icon()));
            }
            if (!BaseUtils.isEmptyString(modify.getU_bir())) {
                params.add(new NameValuePair("u_bir", modify.getU_bir()));
            }
            if (!BaseUtils.isEmptyString(modify.getU_nick())) {
                params.add(new NameValuePair("u_nick", modify.getU_nick()));
            }
            if (!BaseUtils.isEmptyString(modify.getU_remark())) {
                params.add(new NameValuePair("u_remark", modify.getU_remark()));
            }
            if (!BaseUtils.isEmptyString(modify.getU_height())) {
                params.add(new NameValuePair("u_height", modify.getU_height()));
            }
            if (!BaseUtils.isEmptyString(modify.getU_weight())) {
                params.add(new NameValuePair("u_weight", modify.getU_weight()));
            }
            // -1 means leave unchanged. is_disturb 0 or 1 is sent; -1 or lower is omitted.
            if (modify.getIs_disturb() > -1) {
                params.add(new NameValuePair("is_disturb", modify.getIs_disturb() + ""));
            }
            if (!BaseUtils.isEmptyString(modify.getU_occupation())) {
                params.add(new NameValuePair("u_occupation", modify.getU_occupation()));
            }
        }

        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /*
     * 修改免打扰设置
     **/
    public void modifyDisturb(ModifyUserB modify, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // Sends is_disturb as it is, including -1, whereas modifyUicon drops negative values.
        // modify must not be null.
        String address = APIDefineConst.API_USER_AUTHOR_DISTURB;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("is_disturb", modify.getIs_disturb() + ""));
        params.add(new NameValuePair("user_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 提交反馈
     *
     * @param content
     * @param onRequestDataCallback
     */
    public void setFeedBack(String content, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // content is sent unchecked, with the current user's id.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setFeedBack"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("content", content));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /**
     * 预约用户
     *
     * @param p_id
     * @param onRequestDataCallback
     */
    public void setAppointmentUser(String p_id, RequestDataCallback<AppointmentP> onRequestDataCallback) {
        // The booking user goes under uid and the booked user under pid. The reply is parsed as
        // AppointmentP.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setAppointmentUser"));
        params.add(new NameValuePair("uid", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("pid", p_id));
        HTTPCaller.Instance().post(AppointmentP.class, address, params, onRequestDataCallback);
    }


    /*查询用户在线状态*/
    public void sendUserOnline(String p_id) {
        // The action sent is getUserOnLine. Only the target id is set; the message carries no uid.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("getUserOnLine");
        msgB.setPid(p_id);
        WSManager.instance().sendMsg(msgB);
    }

    /*
     * 视频登录
     **/
    public void videoLogin(int uid, String pid) {
        // uid is an int while pid stays a string, matching SendMsgB's setters.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("videologin");
        msgB.setUid(uid);
        msgB.setPid(pid);
        WSManager.instance().sendMsg(msgB);
    }

    /*
     * 开始视频秒数
     **/
    public void startVideoTime(String uid, String pid) {
        // uid must be decimal text, since Integer.valueOf throws NumberFormatException otherwise.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("startvideotime");
        msgB.setPid(pid);
        msgB.setUid(Integer.valueOf(uid));
        // The tag is ShaSignUtil.sign applied to the current time in milliseconds as text, so it
        // changes on every call.
        msgB.setTag(ShaSignUtil.sign(String.valueOf(System.currentTimeMillis())));
        WSManager.instance().sendMsg(msgB);
    }

    /*发送聊天列表信息*/
    public void sendChatMessage(SendMsgB sendMsgb) {
        // Only a VIP code of exactly "1" survives. An empty code, or any other value such as "3",
        // is replaced by the current user's code, which is "0" when no user is saved. The message
        // bean is changed in place before sending.
        if(BaseUtils.isEmptyString(sendMsgb.getVip_code())) {
            sendMsgb.setVip_code(getInstance().getVipCode());
        } else {
            if(!sendMsgb.getVip_code().equals("1")) {
                sendMsgb.setVip_code(getInstance().getVipCode());
            }
        }
        WSManager.instance().sendMsg(sendMsgb);
    }

    /*主动请求聊天记录*/
    public void getHistoryMsgList(String rid, int page) {
        // rid names the room and page the block of history wanted.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("getHistoryMsgList");
        msgB.setPage(page);
        msgB.setRid(rid);
        WSManager.instance().sendMsg(msgB);
    }

    /**
     * 获取预约数量
     *
     * @param onRequestDataCallback
     */
    public void getAppointmentCount(RequestDataCallback<AppointmentCountP> onRequestDataCallback) {
        // The address is read before the check; it is used only when the check passes.
        String address = APIDefineConst.currentServerUrl;
        // For any identity other than "1" the method returns without a request or a callback.
        // getIdentity yields "0" when no user is saved, so a missing user never gets a count.
        if (!getIdentity().equals("1")) { // 预约功能屏蔽必须 是主播才行
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getAppointmentCount"));
        params.add(new NameValuePair("p_id", SPManager.getInstance().getInt("id") + ""));
        HTTPCaller.Instance().post(AppointmentCountP.class, address, params, onRequestDataCallback);
    }

    /**
     * Sends the current id as p_id when the saved identity is "1" and as u_id otherwise. If no
     * user is saved, neither id is sent, only page and a fixed row count of 10.
     */
    public void getAppointmentList(int page, RequestDataCallback<AppointmentListP> onRequestDataCallback) {
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getAppointmentList"));
        UserSimpleB user = getCurrentLocalUser();
        if (!BaseUtils.isNull(user)) {
            if (!BaseUtils.isEmptyString(user.getU_identity())) {
                if ("1".equals(user.getU_identity())) { // 主播
                    params.add(new NameValuePair("p_id", SPManager.getInstance().getInt("id") + ""));
                } else {
                    params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
                }
            } else {
                params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
            }
        }
        params.add(new NameValuePair("page", page + ""));
        params.add(new NameValuePair("row", 10 + ""));
        HTTPCaller.Instance().post(AppointmentListP.class, address, params, onRequestDataCallback);
    }


    /**
     * 获取同城用户列表
     *
     * @param onRequestDataCallback
     */
    public void getUserFromCityList(RequestDataCallback<HotUsersP> onRequestDataCallback) {
        // Fills in defaults when data is missing. With no saved user it sends identity "0", sex
        // "1" and the fixed default city; with a user, only an empty city or identity falls back.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        UserSimpleB user = getCurrentLocalUser();
        params.add(new NameValuePair("type", "getUserFromCityList"));
        if (!BaseUtils.isNull(user)) {
            params.add(new NameValuePair("u_sex", user.getU_sex() + ""));
            if (!BaseUtils.isEmptyString(user.getU_city())) {
                params.add(new NameValuePair("u_city", user.getU_city()));
            } else {
                params.add(new NameValuePair("u_city", "上海市"));
            }
            if (!BaseUtils.isEmptyString(user.getU_identity())) {
                params.add(new NameValuePair("u_identity", user.getU_identity()));
            } else {
                params.add(new NameValuePair("u_identity", "0"));
            }
        } else {
            params.add(new NameValuePair("u_identity", "0"));
            params.add(new NameValuePair("u_sex", "1"));
            params.add(new NameValuePair("u_city", "上海市"));
        }
        HTTPCaller.Instance().post(HotUsersP.class, address, params, onRequestDataCallback);
    }


    /**
     * 获取热门用户列表
     *
     * @param onRequestDataCallback
     */
    public void getHotUsersList(RequestDataCallback<HotUsersP> onRequestDataCallback) {
        // With no saved user it sends sex "1" and identity "0"; otherwise it sends the user's sex
        // and identity, with "0" replacing an empty identity.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getHotUsersList"));
        UserSimpleB user = getCurrentLocalUser();
        if (!BaseUtils.isNull(user)) {
            params.add(new NameValuePair("u_sex", String.valueOf(user.getU_sex())));
            if (!BaseUtils.isEmptyString(user.getU_identity())) {
                params.add(new NameValuePair("u_identity", user.getU_identity()));
            } else {
                params.add(new NameValuePair("u_identity", "0"));
            }
        } else {
            params.add(new NameValuePair("u_sex", "1"));
            params.add(new NameValuePair("u_identity", "0"));
        }
        HTTPCaller.Instance().post(HotUsersP.class, address, params, onRequestDataCallback);
    }


    /**
     * 搜索用户
     *
     * @param onRequestDataCallback
     */
    public void getSearchUser(String username, RequestDataCallback<HotUsersP> onRequestDataCallback) {
        // The search text goes under s_str. The coordinates come from RuntimeData at call time.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "getSearchUser"));
        params.add(new NameValuePair("s_str", username));
        params.add(new NameValuePair("u_id", String.valueOf(SPManager.getInstance().getInt("id"))));
        params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
        params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        HTTPCaller.Instance().post(HotUsersP.class, address, params, onRequestDataCallback);
    }


    /**
     * 获取世界详情
     *
     * @param y_id
     * @param onRequestDataCallback
     */
    public void getWorldDetails(String y_id, RequestDataCallback<WorldDetailsB> onRequestDataCallback) {
        // Uses a fixed APIDefineConst address and parses the reply directly into WorldDetailsB.
        String address = APIDefineConst.getWorldDetail;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("id", y_id));
        HTTPCaller.Instance().post(WorldDetailsB.class, address, params, onRequestDataCallback);
    }

    /**
     * 检查更新app
     *
     * @param onRequestDataCallback
     */
    public void checkUpdata(int versionCode, int type, RequestDataCallback<UpdateListB> onRequestDataCallback) {
        // Here type is a number from the caller, not an action name, because this address is a
        // path of its own.
        String address = APIDefineConst.currentServerUrlHome + "index.php/home/comm/GetVersion";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("version_code", versionCode + ""));
        params.add(new NameValuePair("type", type + ""));
        HTTPCaller.Instance().post(UpdateListB.class, address, params, onRequestDataCallback);
    }

    /**
     * 图片检测
     *
     * @param st
     * @param onRequestDataCallback
     */
    public void imgTesting(String st, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // st is sent under the key u_icon, with no user id.
        String address = APIDefineConst.currentServerUrlHome + "index.php/home/comm/imgTesting";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("u_icon", st));
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }


    /**
     * 设置举报用户
     *
     * @param p_id
     * @param re_id
     * @param re_rem
     * @param re_imgs
     * @param onRequestDataCallback
     */
    public void setReportUser(String p_id, String re_id, String re_rem, String re_imgs, RequestDataCallback<GeneralResultP> onRequestDataCallback) {
        // re_rem and re_imgs are optional and dropped when empty. p_id and re_id are always sent
        // as given.
        String address = APIDefineConst.currentServerUrl;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", "setReportUser"));
        params.add(new NameValuePair("u_id", SPManager.getInstance().getInt("id") + ""));
        params.add(new NameValuePair("p_id", p_id));
        params.add(new NameValuePair("re_id", re_id));
        if (!BaseUtils.isEmptyString(re_rem)) {
            params.add(new NameValuePair("re_rem", re_rem));
        }
        if (!BaseUtils.isEmptyString(re_imgs)) {
            params.add(new NameValuePair("re_imgs", re_imgs));
        }
        HTTPCaller.Instance().post(GeneralResultP.class, address, params, onRequestDataCallback);
    }

    /*
     * 用户进入视频后发送给主播的信息 这个是主动请求视频接通
     **/
    public void sendLiveMsgToMe(int p_id) {
        // The action sent is callsToUserByVirtualAnchor. p_id becomes text in pid and the current
        // user's id goes in uid.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("callsToUserByVirtualAnchor");
        msgB.setPid(p_id + "");
        msgB.setUid(SPManager.getInstance().getInt("id"));
        WSManager.instance().sendMsg(msgB);
    }

    /**
     * 聊天发送私密的图片视频
     *
     * @param r_id
     * @param p_id
     */
    public void sendVideoMessage(String r_id, String p_id) {
        // Sends an empty "say" message with typ "4" through sendChatMessage, so the VIP rule
        // applies to it. Then videoLogin is sent for the same p_id with the current user's id, in
        // that order.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("say");
        msgB.setTyp("4");
        msgB.setRid(r_id);
        msgB.setMsg("");
        msgB.setPid(p_id);
        getInstance().sendChatMessage(msgB);
        videoLogin(SPManager.getInstance().getInt("id"), p_id);
    }

    /*
       请求用户登录
        提示已登录的消息
     */
    public void login() {
        // Carries only the action name; any ids are left to what SendMsgB or WSManager supply.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("login");
        WSManager.instance().sendMsg(msgB);
    }

    /*
     * 用户离开直播间 或者 直播间关闭 用于结算的请求
     **/
    public void sendStartTimerMsg(int uid, String pid, String rid, String tag) {
        // All four values come from the caller. tag is passed through as given.
        SendMsgB msgB = new SendMsgB();
        msgB.setType("sendStartTimerMsg");
        msgB.setUid(uid);
        msgB.setPid(pid);
        msgB.setRid(rid);
        msgB.setTag(tag);
        WSManager.instance().sendMsg(msgB);
    }

    /**
     * Returns whatever was last set, or null. It is not read from storage.
     */
    public UserSimpleB getProvisionalCurrentLocalUser() {
        return mProvisionalCurrentLocalUser;
    }

    /**
     * Only the in-memory field is set; nothing is written to SPManager.
     */
    public void setProvisionalCurrentLocalUser(UserSimpleB currentUser) {
        this.mProvisionalCurrentLocalUser = currentUser;
    }

    /**
     * 是否免打挠
     *
     * @return
     */
    public int getIs_disturb() {
        // Each getCurrentLocalUser call parses the stored JSON again, so this method may parse it
        // up to three times. No user gives 0; a stored -1 also gives 0; a stored 1 gives 1.
        if (BaseUtils.isNull(getCurrentLocalUser())) {
            return 0;
        } else {
            if (getCurrentLocalUser().getIs_disturb() > -1) {
                return getCurrentLocalUser().getIs_disturb();
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取会员等级
     *
     * @return
     */
    public String getVipCode() {
        // Returns "0" when no user is saved or the code is empty; otherwise it returns the stored
        // code.
        if (BaseUtils.isNull(getCurrentLocalUser())) {
            return "0";
        } else {
            if (BaseUtils.isEmptyString(getCurrentLocalUser().getVip_code())) {
                return "0";
            }
            return getCurrentLocalUser().getVip_code();
        }
    }

    /**
     * 获取用户身份
     *
     * @return
     */
    public String getIdentity() {
        // Returns "0" when no user is saved or the identity is empty. getAppointmentCount and
        // getAppointmentList treat "1" as anchor.
        if (BaseUtils.isNull(getCurrentLocalUser())) {
            return "0";
        } else {
            if (BaseUtils.isEmptyString(getCurrentLocalUser().getU_identity())) {
                return "0";
            }
            return getCurrentLocalUser().getU_identity();
        }
    }

    /**
     * 获取用户性别
     *
     * @return
     */
    public int getSex() {
        // Returns 1 when no user is saved; otherwise it returns the stored sex unchanged.
        if (BaseUtils.isNull(getCurrentLocalUser())) {
            return 1;
        } else {
            return getCurrentLocalUser().getU_sex();
        }
    }


    /**
     * 获取当前用户
     */


    public UserSimpleB getCurrentLocalUser() {
        // When JSON is stored, Gson builds a new object on every call and replaces the cached
        // field. Edits to a returned object are lost unless passed back to setCurrentLocalUser.
        // With an empty entry, the last cached value, possibly null, is returned.
        String userString = SPManager.getInstance().getString(currentLocalUser);
        if (!TextUtils.isEmpty(userString))
            currentUser = new Gson().fromJson(userString, UserSimpleB.class);
        return currentUser;
    }

    /**
     * 保存当前用户的数据
     *
     * @param currentUser
     */
    public void setCurrentLocalUser(UserSimpleB currentUser) {
        // Null clears the stored JSON by writing an empty string, and the field below becomes
        // null. WSManager's identity is left as it was.
        if (currentUser == null) {
            SPManager.getInstance().saveString(currentLocalUser, "");
        } else {

            SPManager.getInstance().saveString(currentLocalUser, new Gson().toJson(currentUser));
            // Must come after the save above, because getIdentity reads the stored JSON back and
            // would otherwise report the previous user's identity.
            WSManager.instance().setIdentity(getIdentity());
        }
        this.currentUser = currentUser;
    }

    /**
     * Public and also reachable through the accessors below. It lives only in memory and is not
     * persisted.
     */
    public boolean isLiving = false;

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    /**
     * 获取分享信息
     *
     * @param type
     * @param shareid
     * @param onRequestDataCallback
     */
    public void getShareMsg(String type, String shareid, RequestDataCallback<InvitationP> onRequestDataCallback) {
        // Here type carries the share type from the caller, not an action name, because the
        // request goes to its own fixed address. shareid is sent as given.
        String address = APIDefineConst.API_USER_getShare;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("type", type));//分享类型
        params.add(new NameValuePair("uid", SPManager.getInstance().getInt("id") + ""));//用户id
        params.add(new NameValuePair("shareid", shareid));//分享 帖子id
        HTTPCaller.Instance().post(InvitationP.class, address, params, onRequestDataCallback);
    }
}
