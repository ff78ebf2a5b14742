/*
 * Connects the shared navigation interface to this app's screens, and turns pushed socket messages
 * into screen launches, dialogs, stored conversation rows and EventBus events. Navigation methods
 * build an Intent either from a context they are given or from the activity that RuntimeData
 * reports as current. pushSocketData reads getT() from each payload, parses the same string again
 * into the matching protocol type, and mostly posts it on the default EventBus. The SAY branch
 * also screens out charge and block cases, keeps the local conversation table in step through
 * updataSQL, and opens incoming calls. Two fields carry state from one push to the next: isOffline
 * and appraiseFlag.
 */
package com.app.uwo.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.FunctionRouterImpl;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.MsgP;
import com.app.baseproduct.net.model.protocol.AppointmentP;
import com.app.baseproduct.net.model.protocol.ChatListDetailsP;
import com.app.baseproduct.net.model.protocol.ChatYellowP;
import com.app.baseproduct.net.model.protocol.CommentListP;
import com.app.baseproduct.net.model.protocol.CommentP;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.HomeAuthorUserP;
import com.app.baseproduct.net.model.protocol.HomeUserP;
import com.app.baseproduct.net.model.protocol.MlListP;
import com.app.baseproduct.net.model.protocol.PublishListP;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.RecommendToYouListP;
import com.app.baseproduct.net.model.protocol.UserKfP;
import com.app.baseproduct.net.model.protocol.VirtualAnchorUserP;
import com.app.baseproduct.net.model.protocol.WebPayAnchorUserP;
import com.app.baseproduct.net.model.protocol.WorldMsgP;
import com.app.baseproduct.net.model.protocol.bean.MessageRefreshB;
import com.app.baseproduct.net.model.protocol.bean.UserKfB;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.DeviceUtil;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.ReceiveMsgB;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.websocket.model.GiftReceiveMsgB;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.activity.AppraiseActivity;
import com.app.uwo.activity.AuthenticationActivity;
import com.app.uwo.activity.CompleteInfoActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.InterestSelectActivity;
import com.app.uwo.activity.InterestWoManSelectActivity;
import com.app.uwo.activity.LoginActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.MakeAppointmentActivity;
import com.app.uwo.activity.MyFriendActivity;
import com.app.uwo.activity.OfficialServiceActivity;
import com.app.uwo.activity.RecordVideoActivity;
import com.app.uwo.activity.WorldDetailsMobActivity;
import com.app.uwo.activity.video_one.OneToOneVideoActivity;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.activity.web.WebPayActivity;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;
import com.app.uwo.util.SoundPoolUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Inherits the navigation and push entry points from FunctionRouterImpl and fills them in with
 * this module's activities. The push handling keeps per-instance state, so the offline guard and
 * the appraise flag only work if the same instance receives every push.
 */
public class UwoFunctionRouterImpl extends FunctionRouterImpl {

    /**
     * Written only by the JTHIDEVIDEOVIEW branch from getF() and passed on as the "isF" extra to
     * AppraiseActivity. It keeps its last value until the next such push.
     */
    private String appraiseFlag;
    /**
     * One Gson instance is reused for every Gson-parsed push. Other branches parse with fastjson's
     * JSON instead, so one payload string can go through both libraries.
     */
    private Gson gson = new Gson();
    /**
     * Makes the "offline" branch run only once: after it is set, later offline pushes return at
     * once. Only a LOGINSUCCESS push clears it, so the next forced logout can be handled again.
     */
    private boolean isOffline = false;

    @Override
    public void exitApp() {
        // Shutdown is left entirely to the application object.
        BaseApplication.getInstance().exitApp();
    }

    @Override
    public void gotoCompleteInfo() {
        // The activity from RuntimeData is used both as the Intent context and as the launcher. It
        // is dereferenced without a null check, so a current activity has to exist when this is
        // called.
        Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(), CompleteInfoActivity.class);
        RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void gotoLogin() {
        Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(), LoginActivity.class);
        RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void gotoMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void gotoFollowList(Context context) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        // The extra key must match, letter for letter, the one MyFriendActivity reads. The value 1
        // is passed as a plain int.
        intent.putExtra("myfrienfType", 1);
        context.startActivity(intent);
    }

    @Override
    public void gotoAppointment(Context context) {
        //主播预约需要退出dialog
        UDialogManager.getInstance().dismiss();
        // The open dialog is dismissed first so it does not stay over the new screen.
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the screen without a
        // runtime error.
        Intent intent = new Intent(context, MakeAppointmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void gotoAuth() {

        // Authentication always starts with the storage permission check; the status request runs
        // only after that check passes.
        requestCameraPerm();

    }

    //判断存储权限
    private void requestCameraPerm() {

        // The current activity must be the com.app.baseproduct BaseActivity type, because any
        // other type makes this cast throw. A null passes the cast and is caught by the check just
        // below.
        BaseActivity baseActivity = (BaseActivity) RuntimeData.getInstance().getCurrentActivity();

        if (baseActivity == null) {
            return;
        }

        // API level 23 and up checks permissions at runtime. Below that level they are granted at
        // install, so the else branch goes straight to the status request.
        if (Build.VERSION.SDK_INT > 22) {
            // Both storage permissions must be granted. If only one of them is held, the request
            // path below asks for both again.
            if (baseActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && baseActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getStatusOfRealNameAuthentication(baseActivity);
            } else {
                // 先判断有没有权限 ，没有就在这里进行权限的申请
                baseActivity.setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    // The listener is registered before requestPermissions so that it is already
                    // in place when the result arrives. Only the accepted case continues to the
                    // status request.
                    @Override
                    public void storageAccepted() {
                        getStatusOfRealNameAuthentication(baseActivity);
                    }

                    // On refusal nothing happens: no toast and no screen, so the auth flow just
                    // stops.
                    @Override
                    public void storageRefuse() {
                    }
                });
                // The request code 200 goes with this request. What happens next depends on the
                // listener set above, not on this method's return.
                baseActivity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            // On older API levels the storage permissions already exist, so the status request
            // runs right away.
            getStatusOfRealNameAuthentication(baseActivity);
        }


    }

    /**
     * Shows the loading state, asks the server for the real-name status, and picks the next screen
     * from the first list entry. requestDataFinish at the end runs for every callback, a null
     * result included, so the loading state is always closed.
     */
    public void getStatusOfRealNameAuthentication(BaseActivity activity) {

        activity.startRequestData();

        UserController.getInstance().getStatusOfRealNameAuthentication(new RequestDataCallback<RealNameAuthP>() {
            @Override
            public void dataCallback(RealNameAuthP result) {
                if (!BaseUtils.isNull(result)) {
                    if (result.isErrorNone()) {
                        // For a successful result, the first list entry decides the outcome in
                        // this order: an empty list or empty s_img opens AuthenticationActivity;
                        // an empty video opens RecordVideoActivity with type 2; otherwise
                        // getE_state() "0" shows a toast, "2" offers to redo authentication, and
                        // any other non-empty value shows a different toast. An empty e_state does
                        // nothing.
                        if (BaseUtils.isNull(result) || BaseUtils.isEmptyList(result.getList())) {
                            Intent intent = new Intent(activity, AuthenticationActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // For example, an entry with an s_img but an empty video skips this
                            // check and opens RecordVideoActivity at the next one.
                            if (BaseUtils.isEmptyString(result.getList().get(0).getS_img())) {
                                Intent intent = new Intent(activity, AuthenticationActivity.class);
                                activity.startActivity(intent);
                            } else if (BaseUtils.isEmptyString(result.getList().get(0).getVideo())) {
                                Intent intent = new Intent(activity, RecordVideoActivity.class);
                                intent.putExtra("type", 2);
                                activity.startActivity(intent);
                            } else if (!BaseUtils.isEmptyString(result.getList().get(0).getE_state())) {
                                if (result.getList().get(0).getE_state().equals("0")) {
                                    activity.showToast("审核中");
                                } else if (result.getList().get(0).getE_state().equals("2")) {
                                    // Only the confirm button acts: it restarts authentication.
                                    // Cancel and the custom action are left empty.
                                    UDialogManager.getInstance().showCommonDialog(activity, "温馨提示", "审核失败，是否请重新认证？", "否", "是", new UDialogManager.EventListener() {
                                        @Override
                                        public void sureListener() {
                                            Intent intent = new Intent(activity, AuthenticationActivity.class);
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void cancleListener() {

                                        }

                                        @Override
                                        public void customListener(Object obj) {

                                        }
                                    });
                                } else {
                                    activity.showToast("您已经是主播了");
                                }

                            }

                        }
                    } else if (result.getCode() == 3) {
                        // A failed result whose code is 3 is handled like a missing record and
                        // opens AuthenticationActivity.
                        Intent intent = new Intent(activity, AuthenticationActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // Any other failure reports getMsg() only when it is non-empty; otherwise
                        // the failure passes silently.
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            activity.requestDataFail(result.getMsg());
                        }
                    }

                }

                // Pairs with startRequestData above. It runs after every branch, including a null
                // result.
                activity.requestDataFinish();
            }
        });
    }

    @Override
    public void gotoDetails(Activity activity, String user_id) {
        // An empty user id returns without opening anything.
        if (BaseUtils.isEmptyString(user_id)) {
            return;
        }
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("uid", user_id);
        activity.startActivity(intent);
    }


    @Override
    public void gotoLiveDetails(Context context, int user_id) {
        // This overload takes an int id and leaves Intent building to DetailsActivity.
        DetailsActivity.startAction(context, user_id);

    }

    @Override
    public void gotoVideo(Activity activity) {
        // The launch mode is decided inside OneToOneVideoActivity.
        OneToOneVideoActivity.startActionWithFlag(activity);
    }


    @Override
    public void gotoWebPayActivity(Context context) {
        // Opens the payment page in its VIP purchase form.
        WebPayActivity.startActionBuyVIP(context);
    }

    @Override
    public void gotoWebActivity(Context context, String url, String title) {
        // The url and title are passed through without any checks.
        WebActivity.startAction(context, url, title);
    }


    @Override
    public void gotoMobMain(Context context, String bundleData) {
        Intent intent = new Intent(context, MainActivity.class);
        // The raw push bundle string goes to MainActivity under "pushBundleData" for that screen
        // to parse.
        intent.putExtra("pushBundleData", bundleData);
        context.startActivity(intent);
    }

    @Override
    public void gotoKF() {
        // Like gotoCompleteInfo, this needs a current activity, because it is dereferenced
        // directly.
        Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(), OfficialServiceActivity.class);
        RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void gotoInterestSelect(boolean isSetting, int id, int sex) {
        //sex为-1时按本地用户性别选择界面
        if (sex == -1) {
            // With sex -1 and no local user, the method ends without launching anything.
            if (!BaseUtils.isNull(UserController.getInstance().getCurrentLocalUser())) {
                if (UserController.getInstance().getSex() == 1) {
                    Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(),
                            InterestSelectActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("setting", isSetting);
                    RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(),
                            InterestWoManSelectActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("setting", isSetting);
                    RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
                }
            }
        } else if (sex == 1) {
            Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(), InterestSelectActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("setting", isSetting);
            RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(),
                    InterestWoManSelectActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("setting", isSetting);
            RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    @Override
    public void gotoWorldDetails(Context context, String id) {
        Intent intent = new Intent(context, WorldDetailsMobActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void pushSocketData(String resultData) {
        // Each payload is parsed once into MsgP only to read getT(). Each branch then parses the
        // full string again into its own type. getT() is compared with equals, so a payload with
        // no getT() value is not handled here. Types that match no branch are ignored.
        MsgP pushMessage = JSON.parseObject(resultData, MsgP.class);
        if (pushMessage.getT().equals("GETUSERSCARDLIST")) {
            // The common pattern: parse into the protocol type and post it on the default
            // EventBus, leaving subscribers to act on it.
            HomeUserP homeUserP = gson.fromJson(resultData, HomeUserP.class);
            EventBus.getDefault().post(homeUserP);
        } else if (pushMessage.getT().equals("SEALING")) {
            Activity activity = RuntimeData.getInstance().getCurrentActivity();
            // The current activity may come from either BaseActivity hierarchy. The first cast is
            // tried, and when it fails the app-level BaseActivity is used. Pushes arrive on the
            // queue's thread, so the toast is shown on the UI thread, when a screen is shown.
            if (activity != null) activity.runOnUiThread(() -> {
                try {
                    ((BaseActivity) activity).showToast(pushMessage.getMsg());
                } catch (Exception e) {
                    ((com.app.uwo.activity.base.BaseActivity) activity).showToast(pushMessage.getMsg());
                }
            });
        } else if (pushMessage.getT().equals("GETNEARBYANCHORLIST")) {
            HomeAuthorUserP homeAuthorUserP = gson.fromJson(resultData, HomeAuthorUserP.class);
            // The two anchor-list pushes post the same HomeAuthorUserP type. setFromTab gives 0
            // here and 1 for GETRECOMMENDANCHORLIST, so subscribers can tell the two lists apart.
            homeAuthorUserP.setFromTab(0);
            EventBus.getDefault().post(homeAuthorUserP);
        } else if (pushMessage.getT().equals("YELLOW")) {
            // The raw payload is exported through CrashHandler before parsing, under a tag for
            // each push type. YELLOW and YELLOWMSG differ only in that tag.
            CrashHandler.exportMsgToSDCard(RuntimeData.getInstance().getCurrentActivity(), "RESULT_YELLOW", resultData);
            ChatYellowP chatYellowP = gson.fromJson(resultData, ChatYellowP.class);
            EventBus.getDefault().post(chatYellowP);
        } else if (pushMessage.getT().equals("YELLOWMSG")) {
            CrashHandler.exportMsgToSDCard(RuntimeData.getInstance().getCurrentActivity(), "RESULT_YELLOWMSG", resultData);
            ChatYellowP chatYellowP = gson.fromJson(resultData, ChatYellowP.class);
            EventBus.getDefault().post(chatYellowP);
        } else if (pushMessage.getT().equals("GETRECOMMENDANCHORLIST")) {
            HomeAuthorUserP homeAuthorUserP = gson.fromJson(resultData, HomeAuthorUserP.class);
            homeAuthorUserP.setFromTab(1);
            EventBus.getDefault().post(homeAuthorUserP);
        } else if (pushMessage.getT().equals("GETVIRTUALANCHOR")) {//获取虚拟主播
            VirtualAnchorUserP virtualAnchorUserP = gson.fromJson(resultData, VirtualAnchorUserP.class);
            // A payload without getL() is skipped. Otherwise only the anchor id is forwarded to
            // sendLiveMsgToMe.
            if (virtualAnchorUserP.getL() != null) {
                UserController.getInstance().sendLiveMsgToMe(virtualAnchorUserP.getL().getAnchor_id());
            }
        } else if (pushMessage.getT().equals("GETPLATANCHOR")) {
            WebPayAnchorUserP webPayAnchorUserP = gson.fromJson(resultData, WebPayAnchorUserP.class);
            if (webPayAnchorUserP.getL() != null) {
                // Opens the anchor's details from whatever activity is current. No event is posted
                // for this push type.
                DetailsActivity.startAction(RuntimeData.getInstance().getCurrentActivity(), webPayAnchorUserP.getL().getAnchor_id());
            }

        } else if (pushMessage.getT().equals("GETPUBLISHLIST")) {
            PublishListP publishListP = gson.fromJson(resultData, PublishListP.class);
            EventBus.getDefault().post(publishListP);
        } else if (pushMessage.getT().equals("SOCKETMSGSHOW")) {
            WorldMsgP worldMsgP = gson.fromJson(resultData, WorldMsgP.class);
            EventBus.getDefault().post(worldMsgP);
        } else if (pushMessage.getT().equals("SENDPLLIST")) {//评论列表
            CommentListP commentListP = gson.fromJson(resultData, CommentListP.class);
            EventBus.getDefault().post(commentListP);
        } else if (pushMessage.getT().equals("SENDPUBLISHPL")) {//发送评论
            CommentP commentP = gson.fromJson(resultData, CommentP.class);
            EventBus.getDefault().post(commentP);
        } else if (pushMessage.getT().equals("RECOMMENDTOYOU")) {
            RecommendToYouListP recommendToYouListP = gson.fromJson(resultData, RecommendToYouListP.class);
            EventBus.getDefault().post(recommendToYouListP);
        } else if (pushMessage.getT().equals("LOGINSUCCESS")) {//登录
            // Posts the parsed ReceiveMsgB first, then binds the push alias, stores the unread
            // service count from getKfsay() and clears isOffline. This lets a later "offline" push
            // run its logout again.
            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            EventBus.getDefault().post(receiveMsgB);
            if (pushMessage.getT().equals("LOGINSUCCESS")) {
                //设置别名
                RuntimeData.getInstance().bindAlias();
                SPManager.getInstance().setUnReadServiceNum(receiveMsgB.getKfsay());
                isOffline = false;
            }
        } else if (pushMessage.getT().equals("ISONLINE")) {//登录
            // ISONLINE posts the same ReceiveMsgB event type as LOGINSUCCESS.
            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            EventBus.getDefault().post(receiveMsgB);
            if (pushMessage.getT().equals("LOGINSUCCESS")) {
                //设置别名
                RuntimeData.getInstance().bindAlias();
                SPManager.getInstance().setUnReadServiceNum(receiveMsgB.getKfsay());
                isOffline = false;
            }
        } else if (pushMessage.getT().equals("MSGHISTORY")) {//聊天历史记录
            // The chat history is posted as a single ChatListDetailsP, parsed with Gson.
            ChatListDetailsP chatListDetailsB = gson.fromJson(resultData, ChatListDetailsP.class);
            EventBus.getDefault().post(chatListDetailsB);
        } else if (pushMessage.getT().equals("SAY")) {//发送消息

            // The activity is read once and reused by the dialogs below. Those dialogs call
            // runOnUiThread on it directly, so the charge and busy paths need a current activity.
            Activity activity = RuntimeData.getInstance().getCurrentActivity();

            // A generic JSONObject is parsed so that optional keys such as "is_money" and "u" can
            // be tested by name.
            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(resultData);

            // Removing "b" changes only this local JSONObject. Every check below reads getB() from
            // pushMessage instead.
            jsonObject.remove("b");

            // True only when the key exists and its int value is 0. For example {"is_money":0}
            // gives true, while {"is_money":1} or no key at all gives false.
            boolean isNeedCharge = jsonObject.containsKey("is_money") && jsonObject.getIntValue("is_money") == 0;

            //余额不足
            if (pushMessage.getB().equals("6")) {
                //提示充值
                activity.runOnUiThread(() -> {
                    // The dialog is skipped if the activity is already finishing, because it would
                    // have no live window to attach to.
                    if (!activity.isFinishing()) {
                        UDialogManager.getInstance().showCommonDialog(activity, "温馨提示",
                                "账户UB余额不足",
                                "暂不",
                                "去充值", new UDialogManager.EventListener() {
                                    @Override
                                    public void sureListener() {
                                        // Confirming opens the payment page from the same activity
                                        // the dialog was shown on.
                                        WebPayActivity.startAction(activity);
                                    }

                                    @Override
                                    public void cancleListener() {
                                    }

                                    @Override
                                    public void customListener(Object obj) {
                                    }
                                }
                        );
                    }
                });
                // Returning here means this message is never stored, never starts a call and never
                // posts a refresh event.
                return;
            } else if (pushMessage.getB().equals("4") && isNeedCharge && jsonObject.getIntValue("u") == SPManager.getInstance().getId()) {
                //余额不足不允许接通视频，提示充值
                activity.runOnUiThread(() -> {
                    // Reached only when getB() is "4", isNeedCharge holds, and the "u" value
                    // equals SPManager.getId(). fastjson's getIntValue gives 0 for a missing key,
                    // so a payload without "u" only matches if the stored id is 0.
                    if (!activity.isFinishing()) {
                        UDialogManager.getInstance().showCommonDialog(activity, "无法接通视频",
                                "账户UB余额不足",
                                "暂不",
                                "去充值", new UDialogManager.EventListener() {
                                    @Override
                                    public void sureListener() {
                                        WebPayActivity.startAction(activity);
                                    }

                                    @Override
                                    public void cancleListener() {
                                    }

                                    @Override
                                    public void customListener(Object obj) {
                                    }
                                }
                        );
                    }
                });
                // As above, this returns before storage and before any call screen opens.
                return;
            }

            // Starts as an empty object. The gift path fills it field by field, and the other path
            // replaces it with a full parse.
            ReceiveMsgB receiveMsgB = new ReceiveMsgB();

            if (pushMessage.getB().equals("5")) {//如果是礼物消息
                // A gift payload has another shape, so its fields are copied across by hand. Its
                // getM() value goes into setGiftInfoB, not into the message text.
                GiftReceiveMsgB giftReceiveMsgB = JSON.parseObject(resultData, GiftReceiveMsgB.class);

                receiveMsgB.setB(giftReceiveMsgB.getB());
                receiveMsgB.setGiftInfoB(giftReceiveMsgB.getM());
                receiveMsgB.setR(giftReceiveMsgB.getR());
                receiveMsgB.setS_time(giftReceiveMsgB.getS_time());
                receiveMsgB.setU(giftReceiveMsgB.getU());
                receiveMsgB.setP(giftReceiveMsgB.getP());
                receiveMsgB.setU_nick(giftReceiveMsgB.getU_nick());
                receiveMsgB.setU_icon(giftReceiveMsgB.getU_icon());
                receiveMsgB.setU_vip(giftReceiveMsgB.getU_vip());
                receiveMsgB.setU_sex(giftReceiveMsgB.getU_sex());
                receiveMsgB.setP_icon(giftReceiveMsgB.getP_icon());
                receiveMsgB.setP_nick(giftReceiveMsgB.getP_nick());
                receiveMsgB.setP_sex(giftReceiveMsgB.getP_sex());
                receiveMsgB.setP_vip(giftReceiveMsgB.getP_vip());
                receiveMsgB.setUb(giftReceiveMsgB.getUb());
                // The count is lowered by one only when it is positive, so it never drops below
                // zero. For example, 3 becomes 2, and 0 is not copied at all.
                if (giftReceiveMsgB.getE() > 0) {
                    receiveMsgB.setE(giftReceiveMsgB.getE() - 1);
                }

            } else {
                // Non-gift messages use the whole payload parsed directly as ReceiveMsgB.
                receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
                //更新失败条数
                if (receiveMsgB.getE() > 0) {
                    // Same rule as the gift path: a getE() of 3 is stored as 2, and 0 stays 0.
                    receiveMsgB.setE(receiveMsgB.getE() - 1);
                }

            }


            //视频呼叫收到对方的忙碌消息
            if (pushMessage.getB().equals("4") && !BaseUtils.isEmptyString(receiveMsgB.getM()) && receiveMsgB.getM().equals("[BUSY]")) {
                // Busy replies (getB() "4" with getM() exactly "[BUSY]") never reach storage,
                // because both branches below end at the return. userIsFemale stays false when
                // there is no local user, so that case takes the dialog branch.
                boolean userIsFemale = false;

                if (BaseUtils.isNull(UserController.getInstance().getCurrentLocalUser())) {
                    //无本地用户数据

                } else {
                    //本地用户女
                    userIsFemale = UserController.getInstance().getSex() == 0;
                }

                // Both branches act only when getU() equals the stored "id". When userIsFemale is
                // true a toast is shown; otherwise an appointment dialog is offered. When the ids
                // differ, nothing is shown.
                if (userIsFemale) {
                    //自己是发起呼叫的人，则提示对方正忙
                    if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                        // The same two-step cast as the SEALING branch, to fit either BaseActivity
                        // hierarchy.
                        activity.runOnUiThread(() -> {
                            try {
                                ((BaseActivity) activity).showToast("对方正忙");
                            } catch (Exception e) {
                                ((com.app.uwo.activity.base.BaseActivity) activity).showToast("对方正忙");
                            }
                        });
                    }
                } else if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                    //自己是发起呼叫的人，则弹出预约对话框
                    final ReceiveMsgB fReceiveMsgB = receiveMsgB;
                    // The final copy lets the listener, which is created later on the UI thread,
                    // use the parsed message.
                    activity.runOnUiThread(() -> {
                        UDialogManager.getInstance().showCommonDialog(activity,
                                "主播忙碌中",
                                "可以去预约主播哟",
                                "取消",
                                "去预约",
                                new UDialogManager.EventListener() {
                                    @Override
                                    public void sureListener() {
                                        //预约主播
                                        try {
                                            // Booking needs the com.app.baseproduct BaseActivity.
                                            // If the cast fails, the exception is swallowed and no
                                            // request is sent.
                                            BaseActivity baseActivity = (BaseActivity) activity;
                                            setAppointmentUser(String.valueOf(fReceiveMsgB.getP()), baseActivity);
                                        } catch (Exception e) {
                                            return;
                                        }
                                    }

                                    @Override
                                    public void cancleListener() {

                                    }

                                    @Override
                                    public void customListener(Object obj) {

                                    }

                                });

                    });
                }
                // Busy replies end here, before the other party is worked out and before any
                // database write.
                return;

            }

            //用户id
            int otherId;
            // otherId is getP() when getU() equals the stored id, and getU() otherwise. For
            // example, with stored id 10: u=10, p=20 gives 20, and u=20, p=10 also gives 20.
            if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                otherId = receiveMsgB.getP();
            } else {
                otherId = receiveMsgB.getU();
            }

            // Both block cases show a dialog and return, so these messages are not stored or
            // posted.
            if (pushMessage.getB().equals("7") ||//已拉黑对方
                    pushMessage.getB().equals("8")//被对方拉黑
                    ) {
                showBlackDilog(pushMessage.getB(), String.valueOf(otherId));
                return;
            }

            // Sets the text that updataSQL stores as the conversation preview. "4" and "9" share
            // one label, and unlisted values use getM() itself. It must be set before updataSQL
            // runs.
            if (receiveMsgB.getB().equals("1")) {//1图片
                receiveMsgB.setSave_msg_type("[图片]");
            } else if (receiveMsgB.getB().equals("3")) {//3语音
                receiveMsgB.setSave_msg_type("[语音聊天]");
            } else if (receiveMsgB.getB().equals("4")) {//视频
                receiveMsgB.setSave_msg_type("[视频通话]");
            } else if (receiveMsgB.getB().equals("5")) {//礼物
                receiveMsgB.setSave_msg_type("[礼物]");
            } else if (receiveMsgB.getB().equals("9")) {
                receiveMsgB.setSave_msg_type("[视频通话]");
            } else {
                receiveMsgB.setSave_msg_type(receiveMsgB.getM());
            }

            if (receiveMsgB.getB().equals("4")) {//视频
                // With no current activity, the raw payload and the time it arrived are saved to
                // SPManager under "liveMsg" and "liveTime" instead of opening a call. This path
                // skips updataSQL but still reaches the refresh post after the branch.
                if (RuntimeData.getInstance().getCurrentActivity() == null) {
                    //保存时间和数据
                    SPManager.getInstance().saveLong("liveTime", System.currentTimeMillis());
                    SPManager.getInstance().saveString("liveMsg", resultData);
                } else {
                    // When RuntimeData.isIntentOneToTone is set, the call screen is not opened,
                    // but the message is still stored and refreshed below.
                    if (!RuntimeData.isIntentOneToTone) {

                        // If getU() equals the stored id, getP_is_disturb() of 1 shows a notice,
                        // and any other value opens the call screen. If the ids differ, the screen
                        // opens only when the local user's is_disturb is not 1.
                        if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {

                            if (receiveMsgB.getP_is_disturb() == 1) {

                                final Activity fActivity = activity;

                                // The dialog text is chosen from the local user's u_sex, so
                                // getCurrentLocalUser() must be non-null here. All three listeners
                                // are empty, so the dialog only informs.
                                activity.runOnUiThread(() -> UDialogManager.getInstance().showOnlyOneDialog(fActivity,
                                        "温馨提示",
                                        UserController.getInstance().getCurrentLocalUser().getU_sex() == 1 ?
                                                "小主休息中，请哥哥改日光临！"
                                                : "哥哥累了，改日再陪妹妹哟！！",
                                        "确定",
                                        new UDialogManager.EventListener() {
                                            @Override
                                            public void sureListener() {

                                            }

                                            @Override
                                            public void cancleListener() {

                                            }

                                            @Override
                                            public void customListener(Object obj) {

                                            }
                                        }
                                ));
                            } else {
                                //跳转至视频接听界面
                                jumpToOneToOneVideo(receiveMsgB);

                            }
                        } else {
                            if (UserController.getInstance().getIs_disturb() != 1) {
                                //跳转至视频接听界面
                                jumpToOneToOneVideo(receiveMsgB);

                            }
                        }

                    }

                    // The database row is updated whether or not the call screen opened.
                    updataSQL(receiveMsgB, otherId);

                    // The id is set only when getU() equals the stored id. With the post after the
                    // whole branch, this path posts two MessageRefreshB events.
                    MessageRefreshB messageRefreshB = new MessageRefreshB();

                    if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                        messageRefreshB.setId(SPManager.getInstance().getInt("id"));
                    }

                    EventBus.getDefault().post(messageRefreshB);

                }
            } else {//发送消息

                // Storage runs before the tone and the chat event, so the row is already updated
                // when subscribers react.
                updataSQL(receiveMsgB, otherId);

                // Tone 3 plays once (loop 0) only when all of these hold: the local user's
                // is_disturb is not 1, getU() differs from the stored id, and isLiving is false.
                if (UserController.getInstance().getIs_disturb() != 1) {
                    //如果不是免扰模式
                    if (receiveMsgB.getU() != SPManager.getInstance().getInt("id")) {
                        //非本地用户发出的消息
                        if (!UserController.getInstance().isLiving) {
                            //如果不是在直播，则播放提示音
                            SoundPoolUtil.getInstance().playSound(3, 0);
                        }
                    }

                }

                if (pushMessage.getB().equals("5")) {//单独处理礼物消息(聊天消息)

                    // The gift chat entry is built by hand from the copied gift fields. Its text
                    // is fixed and the gift data is attached. s_time goes through Integer.valueOf,
                    // and u and p are turned into strings.
                    ChatListDetailsP.ChatListDetailsB chatListDetailsB = new ChatListDetailsP.ChatListDetailsB<>();
                    chatListDetailsB.setB(receiveMsgB.getB());
                    chatListDetailsB.setGiftInfoB(receiveMsgB.getGiftInfoB());
                    chatListDetailsB.setM("[礼物]");
                    chatListDetailsB.setR(receiveMsgB.getR());
                    chatListDetailsB.setS_time(Integer.valueOf(receiveMsgB.getS_time()));
                    chatListDetailsB.setU(String.valueOf(receiveMsgB.getU()));
                    chatListDetailsB.setP(String.valueOf(receiveMsgB.getP()));
                    chatListDetailsB.setUb(receiveMsgB.getUb());

                    EventBus.getDefault().post(chatListDetailsB);
                } else {
                    // Every other chat message is the whole payload parsed by Gson into
                    // ChatListDetailsB.
                    ChatListDetailsP.ChatListDetailsB chatListDetailsB = gson.fromJson(resultData, ChatListDetailsP.ChatListDetailsB.class);
                    EventBus.getDefault().post(chatListDetailsB);
                }

            }
            // Every SAY message that got past the early returns ends with this refresh post. It is
            // parsed from the payload, and its id is set when getU() equals the stored id.
            MessageRefreshB messageRefreshB = JSON.parseObject(resultData, MessageRefreshB.class);
            if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                messageRefreshB.setId(SPManager.getInstance().getInt("id"));
            }
            EventBus.getDefault().post(messageRefreshB);
        } else if (pushMessage.getT().equals("LOGINVIDEOSUCCESS")) {//发起视频通话成功
            // Volume is set to 0 when a video call starts. The two hang-up branches set it back to
            // 0.1f.
            RuntimeData.getInstance().setVolume(0f);
            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            EventBus.getDefault().post(receiveMsgB);
        } else if (pushMessage.getT().equals("STARTVIDEOTIME")) {

            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            EventBus.getDefault().post(receiveMsgB);

            // The event is posted first, then the looping ring started by jumpToOneToOneVideo is
            // stopped.
            SoundPoolUtil.getInstance().stopSound();

        } else if (pushMessage.getT().equals("HIDEVIDEOVIEW")) {//通话关闭
            // Resets the call state: volume back to 0.1f, isLiving cleared, ring stopped. Then it
            // posts the event and exports the raw payload with the same CrashHandler call used for
            // YELLOW.
            RuntimeData.getInstance().setVolume(0.1f);
            UserController.getInstance().setLiving(false);
            SoundPoolUtil.getInstance().stopSound();
            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            EventBus.getDefault().post(receiveMsgB);
            CrashHandler.exportMsgToSDCard(RuntimeData.getInstance().getCurrentActivity(), "RESULT_HIDEVIDEOVIEW", resultData);
        } else if (pushMessage.getT().equals("JTHIDEVIDEOVIEW")) {//结束视频通话
            // The same reset as HIDEVIDEOVIEW, then the rating screen opens. The current activity
            // must be non-null, because both the Intent and startActivity use it.
            RuntimeData.getInstance().setVolume(0.1f);
            UserController.getInstance().setLiving(false);
            SoundPoolUtil.getInstance().stopSound();
            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            appraiseFlag = receiveMsgB.getF();
            Intent intent = new Intent(RuntimeData.getInstance().getCurrentActivity(), AppraiseActivity.class);

            // "pid" follows the same rule as otherId in the SAY branch: getP() when getU() equals
            // the stored id, getU() otherwise.
            if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {
                intent.putExtra("pid", receiveMsgB.getP());
            } else {
                intent.putExtra("pid", receiveMsgB.getU());

            }
            // "isF" comes from appraiseFlag, which was set from getF() just above. "time" carries
            // getM() as it stands.
            intent.putExtra("isF", appraiseFlag);
            intent.putExtra("time", receiveMsgB.getM());

            RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
            EventBus.getDefault().post(receiveMsgB);
        } else if (pushMessage.getT().equals("GETMLLIST")) {//魅力排名
            // Parsed with fastjson, unlike the Gson lists above.
            MlListP mlListP = JSON.parseObject(resultData, MlListP.class);
            EventBus.getDefault().post(mlListP);
        } else if (pushMessage.getT().equals("kb_time")) {
            // Sets the isLiving flag. That flag stops the chat tone and makes gotoAppointment
            // check checkAppPer().
            UserController.getInstance().setLiving(true);
            ReceiveMsgB receiveMsgB = JSON.parseObject(resultData, ReceiveMsgB.class);
            EventBus.getDefault().post(receiveMsgB);
        } else if (pushMessage.getT().equals("ALL_GIFT_SAY")) {

            // Gift broadcasts post GiftReceiveMsgB directly, without touching the chat table.
            GiftReceiveMsgB giftReceiveMsgB = JSON.parseObject(resultData, GiftReceiveMsgB.class);
            EventBus.getDefault().post(giftReceiveMsgB);

        } else if (pushMessage.getT().equals("getUserKfList")) {
            // The whole customer-service list is posted. The sayKefu branch below posts only its
            // first entry.
            UserKfP userKfP = JSON.parseObject(resultData, UserKfP.class);
            EventBus.getDefault().post(userKfP);
        } else if (pushMessage.getT().equals("sayKefu")) {
            UserKfP userKfP = JSON.parseObject(resultData, UserKfP.class);
            // A null result or an empty list posts nothing.
            if (!BaseUtils.isNull(userKfP) && !BaseUtils.isEmptyList(userKfP.getList())) {
                UserKfB userKfB = userKfP.getList().get(0);
                EventBus.getDefault().post(userKfB);
            }
        } else if (pushMessage.getT().equals("offline")) {

            // The guard makes a repeated offline push do nothing until LOGINSUCCESS clears the
            // flag.
            if (isOffline) {
                return;
            }

            isOffline = true;
            // The logout message is sent over the socket before the local credentials and the user
            // are cleared.
            SendMsgB logoutMsg = new SendMsgB();
            logoutMsg.setType("sendLogOut");
            WSManager.instance().sendMsg(logoutMsg);

            // Clears the stored auth, id, alias, unread flag and device id, then the in-memory
            // user. After this, code that reads getCurrentLocalUser() finds null.
            SPManager.getInstance().saveString("third_auth", "");
            SPManager.getInstance().setId(0);
            RuntimeData.getInstance().delectAlias();
            SPManager.getInstance().saveBoolean("isShowMessageUnread", false);
            SPManager.getInstance().saveString("deviceId", "");

            UserController.getInstance().setCurrentLocalUser(null);

            final Activity activity = RuntimeData.getInstance().getCurrentActivity();
            // With no screen showing, the state is cleared but no dialog appears.
            if (activity == null) {
                return;
            }
            // A single-button dialog. Confirming starts LoginActivity with NEW_TASK and
            // CLEAR_TASK, which removes the existing back stack, then finishes the current
            // activity.
            activity.runOnUiThread(() -> UDialogManager.getInstance().showOnlyOneDialog(activity, "您已被强制下线", "该账号在其他设备登录，请重新登录",
                    "确定", new UDialogManager.EventListener() {
                        @Override
                        public void sureListener() {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void cancleListener() {

                        }

                        @Override
                        public void customListener(Object obj) {

                        }
                    }
            ));

        }

    }

    /**
     * The call screen is opened in a new task (not in recents) while the app is in the foreground
     * (DeviceUtil.isAppInForeground), else started plainly. Afterwards a looping ring (-1)
     * is picked by the local user's sex, and it plays the same way whoever placed the call. Later
     * STARTVIDEOTIME and hang-up messages stop it.
     */
    private void jumpToOneToOneVideo(ReceiveMsgB receiveMsgB) {
        if (DeviceUtil.isAppInForeground()) {
            OneToOneVideoActivity.startActionWithFlagAndParmter(RuntimeData.getInstance().getCurrentActivity(), receiveMsgB);
        } else {
            OneToOneVideoActivity.startAction(RuntimeData.getInstance().getCurrentActivity(), receiveMsgB);

        }

        //按性别播放铃声
        {
            if (receiveMsgB.getU() != SPManager.getInstance().getInt("id")) {
                if (UserController.getInstance().getSex() == 1) {//是否是男人
                    SoundPoolUtil.getInstance().playSound(5, -1);
                } else {
                    SoundPoolUtil.getInstance().playSound(4, -1);
                }
            } else {
                if (UserController.getInstance().getSex() == 1) {//是否是男人
                    SoundPoolUtil.getInstance().playSound(5, -1);
                } else {
                    SoundPoolUtil.getInstance().playSound(4, -1);
                }
            }
        }

    }

    /**
     * The current activity is cast to the com.app.baseproduct BaseActivity only to post to the UI
     * thread. Inside, the dialogs read getCurrentActivity() again, which may return a different
     * activity by then. A type of "8" shows a notice; any other value offers removal from the
     * block list.
     */
    private void showBlackDilog(String type, String pid) {
        BaseActivity activity = (BaseActivity) RuntimeData.getInstance().getCurrentActivity();
        //调用dialog
        activity.runOnUiThread(() -> {

            if (type.equals("8")) {
                UDialogManager.getInstance().showOnlyOneDialog(RuntimeData.getInstance().getCurrentActivity(), "您已被对方拉黑",
                        "请注意言论，被过多用户拉黑或举报将永久封号",
                        "知道了", new UDialogManager.EventListener() {
                            @Override
                            public void sureListener() {

                            }

                            @Override
                            public void cancleListener() {

                            }

                            @Override
                            public void customListener(Object obj) {

                            }
                        }
                );

            } else {
                UDialogManager.getInstance().showCommonDialog(RuntimeData.getInstance().getCurrentActivity(), "您已拉黑对方",
                        "是否将对方从黑名单中移出?",
                        "取消",
                        "移出黑名单", new UDialogManager.EventListener() {
                            @Override
                            public void sureListener() {
                                // The success toast needs a successful result with a non-empty
                                // getError_reason(). A null result returns without any message.
                                RequestDataCallback<FollowUserP> followUserP = new RequestDataCallback<FollowUserP>() {
                                    @Override
                                    public void dataCallback(FollowUserP result) {
                                        if (BaseUtils.isNull(result)) {
                                            return;
                                        }

                                        if (result.isErrorNone()) {
                                            if (!TextUtils.isEmpty(result.getError_reason())) {
                                                ((BaseActivity) RuntimeData.getInstance().getCurrentActivity()).showToast("移除成功");
                                            }
                                        }

                                    }

                                };

                                // The other party's id goes to setFriendsItem with the value 1 and
                                // the callback above.
                                UserController.getInstance().setFriendsItem(pid, 1, followUserP);
                            }

                            @Override
                            public void cancleListener() {

                            }

                            @Override
                            public void customListener(Object obj) {

                            }
                        }
                );
            }

        });
    }

    /**
     * 跟新消息缓存数据
     *
     * @param receiveMsgB
     * @param userId
     */
    private void updataSQL(ReceiveMsgB receiveMsgB, int userId) {


        //未读消息数
        int unreadCount = 0;

        //他人发送时，以发送者的信息作为会话对方的信息
        if (receiveMsgB.getU() != SPManager.getInstance().getInt("id")) {
            // When getU() differs from the stored id, the u_* profile fields are copied into p_*
            // so the stored row shows the other party. This changes the caller's object too, so
            // later reads of p_* see the copied values.
            receiveMsgB.setP_vip(receiveMsgB.getU_vip());
            receiveMsgB.setP_nick(receiveMsgB.getU_nick());
            receiveMsgB.setP_icon(receiveMsgB.getU_icon());
            receiveMsgB.setP_sex(receiveMsgB.getU_sex());
            //他人发送
            unreadCount++;

        }


        //保存在本地
        if (BaseUtils.isEmptyList(ChatMessageLocalUtils.getInstance().loadAllMessages())) {
            // When the table is empty, a row is inserted without any lookup. It is keyed by the
            // local id and getR(), and its unread count is unreadCount plus getE(). For example, a
            // message from someone else with e=2 is stored as 3.
            ChatMessageDbBean chatMessageDbBean = new ChatMessageDbBean(SPManager.getInstance().getId(), receiveMsgB.getR(),
                    receiveMsgB.getP_nick(), receiveMsgB.getP_icon(),
                    receiveMsgB.getSave_msg_type(), unreadCount + receiveMsgB.getE(), receiveMsgB.getS_time(),
                    userId, receiveMsgB.getP_vip(), receiveMsgB.getP_sex());
            ChatMessageLocalUtils.getInstance().insertMessage(chatMessageDbBean);


        } else {

            if (receiveMsgB.getU() == SPManager.getInstance().getInt("id")) {//自己
                receiveMsgB.getP_id();
            } else {
                receiveMsgB.getU_id();

            }

            // The existing row is found by getR(). If found, it is updated; if not, a new row is
            // inserted as in the empty-table case. The update changes unread count, date, content,
            // name, vip and icon, but leaves sex and the other party's id as they were.
            ChatMessageDbBean db = ChatMessageLocalUtils.getInstance().findByRName(receiveMsgB.getR());
            if (!BaseUtils.isNull(db)) {

                int mUnreadMessage = db.getUnreadMessage();//获取未读
                // A positive stored count is added to; zero or less is replaced. For example,
                // stored 4 with a message from someone else and e=2 gives 4+1+2=7; stored 0 gives
                // 3.
                if (mUnreadMessage > 0) {
                    db.setUnreadMessage(mUnreadMessage + unreadCount + receiveMsgB.getE());//未读
                } else {
                    db.setUnreadMessage(unreadCount + receiveMsgB.getE());//未读
                }
                db.setDate(receiveMsgB.getS_time());//时间
                db.setContent(receiveMsgB.getSave_msg_type());//内容
                db.setUserName(receiveMsgB.getP_nick());
                db.setVip(receiveMsgB.getP_vip());
                db.setIcon(receiveMsgB.getP_icon());
                // The same row object, changed in place, is written back through updateMessage.
                ChatMessageLocalUtils.getInstance().updateMessage(db);//更新

            } else {
                ChatMessageDbBean chatMessageDbBean = new ChatMessageDbBean(SPManager.getInstance().getId(), receiveMsgB.getR(),
                        receiveMsgB.getP_nick(), receiveMsgB.getP_icon(),
                        receiveMsgB.getSave_msg_type(), unreadCount + receiveMsgB.getE(), receiveMsgB.getS_time(),
                        userId, receiveMsgB.getP_vip(), receiveMsgB.getP_sex());
                ChatMessageLocalUtils.getInstance().insertMessage(chatMessageDbBean);
            }
        }


    }

    /**
     * 预约主播
     *
     * @param userId
     */
    public void setAppointmentUser(String userId, BaseActivity activity) {
        // Shows the loading state; requestDataFinish at the end of the callback always closes it.
        activity.startRequestData();


        // The result's first list entry drives the toast: getIs_a() values 0, 1 and 2 each map to
        // their own toast, and any other value, or an empty list, shows nothing.
        UserController.getInstance().setAppointmentUser(userId, new RequestDataCallback<AppointmentP>() {
            @Override
            public void dataCallback(AppointmentP result) {

                if (!BaseUtils.isNull(result)) {
                    if (result.isErrorNone()) {
                        if (!BaseUtils.isNull(result) && !BaseUtils.isEmptyList(result.getList())) {
                            if (result.getList().get(0).getIs_a() == 0) {
                                activity.showToast("预约失败");
                            } else if (result.getList().get(0).getIs_a() == 1) {
                                activity.showToast("预约成功");

                            } else if (result.getList().get(0).getIs_a() == 2) {
                                activity.showToast("余额不足");

                            }
                        }

                    } else {//返回错误信息
                        // A failure reports getError_reason() only when it is non-empty.
                        if (!TextUtils.isEmpty(result.getError_reason())) {
                            //请求数据异常
                            activity.requestDataFail(result.getError_reason());
                        }
                    }
                }

                activity.requestDataFinish();
            }
        });

    }

    /**
     * Java picks this overload over the Context one whenever the argument's static type is
     * Activity. During a call inside OneToOneVideoActivity, the screen opens only if checkAppPer()
     * returns true; otherwise nothing happens.
     */
    @Override
    public void gotoAppointment(Activity activity) {
        //视频通话中需先检查是否允许预约
        if (UserController.getInstance().isLiving() && activity instanceof OneToOneVideoActivity) {
            OneToOneVideoActivity oneToOneVideoActivity = (OneToOneVideoActivity) activity;

            if (oneToOneVideoActivity.checkAppPer()) {

                //主播预约需要退出dialog
                UDialogManager.getInstance().dismiss();
                Intent intent = new Intent(activity, MakeAppointmentActivity.class);
                // Uses the same dismiss and NEW_TASK flag as the Context overload, even though an
                // Activity is starting the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }

        } else {
            //主播预约需要退出dialog
            UDialogManager.getInstance().dismiss();
            // Outside a call, or from any other activity, this behaves like the Context overload.
            Intent intent = new Intent(activity, MakeAppointmentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

    }


}
