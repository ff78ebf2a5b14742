/*
 * Handles MobPush SDK callbacks. Custom messages and tag or alias results are only logged. When a
 * notification arrives with an extra whose value is "appointment", a dialog opens on the current
 * activity. When a notification is tapped, its extras pick which screen to open. Both notification
 * paths read the extras map and use the activity held by RuntimeData as the place to show dialogs
 * and start screens, so the dialog opened on arrival is the one the tap path dismisses.
 */
package com.app.baseproduct.receive;

import android.content.Context;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.protocol.EventMessage;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.widget.UDialogManager;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.Arrays;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyMobPushReceiver implements MobPushReceiver {

    //接收推送消息监听器
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        MLog.debug("mobPush","接收自定义消息"+mobPushCustomMessage.toString());
    }

    /*
     * 收到通知消息时的回调，有预约时弹出提示框
     */
    public void onNotifyMessageReceive(final Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        MLog.debug("mobPush","接收通知消息"+mobPushNotifyMessage.toString());
        // With no extras there is nothing to match, so no dialog is shown.
        if (mobPushNotifyMessage.getExtrasMap() == null)
            return;
        Set<String> keys = mobPushNotifyMessage.getExtrasMap().keySet();
        // The cast requires the shown activity to extend BaseActivity; a null activity passes the
        // cast and only blocks the dialog below.
        final BaseActivity currentActivity = (BaseActivity) RuntimeData.getInstance().getCurrentActivity();
        // There is no break, so every key whose value equals "appointment" queues its own dialog
        // call.
        for(final String key : keys){
            // The value is compared by calling equals on it, so a key mapped to null throws
            // NullPointerException here.
            if (currentActivity != null && mobPushNotifyMessage.getExtrasMap().get(key).equals("appointment")) {
                // Dialogs must be shown on the UI thread, so the call is posted through the
                // activity rather than made directly in this callback.
                currentActivity.runOnUiThread(() -> UDialogManager.getInstance().showAppointmentDialog(currentActivity,"有人预约和你视频通话！快去看看吧", new UDialogManager.EventListener() {
                    @Override
                    public void sureListener() {
                        // Confirming opens the appointment screen from the same activity the
                        // dialog belongs to.
                        ControllerFactory.getCurrentFunctionRouterImpl().gotoAppointment(currentActivity);
                    }

                    @Override
                    public void cancleListener() {
                    }

                    @Override
                    public void customListener(Object o) {
                    }
                }));
            }
        }
    }

    //收到推送消息被点击时的回调
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        MLog.debug("mobPush","接收通知消息被点击事件"+mobPushNotifyMessage.toString());
        if (mobPushNotifyMessage.getExtrasMap() == null)
            return;
        // The push comes with the application context, which can't start a screen without a new
        // task: screens open from the activity shown.
        if (RuntimeData.getInstance().getCurrentActivity() != null)
            context = RuntimeData.getInstance().getCurrentActivity();
        // Values are tested in this order: appointment, message or video, online, like, then the
        // pushData fallback; the loop stops at the first key that hits a branch, in keySet
        // iteration order.
        for(String key : mobPushNotifyMessage.getExtrasMap().keySet()) {
            if (mobPushNotifyMessage.getExtrasMap().get(key).equals("appointment")) {
                // Closes the appointment dialog that onNotifyMessageReceive may already have shown
                // for this push before opening the screen.
                UDialogManager.getInstance().dismiss();
                if (RuntimeData.getInstance().getCurrentActivity() != null)
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoAppointment(RuntimeData.getInstance().getCurrentActivity());
                else
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoAppointment(context);
                break;
            }else if (mobPushNotifyMessage.getExtrasMap().get(key).equals("message") || mobPushNotifyMessage.getExtrasMap().get(key).equals("video")) {
                ControllerFactory.getCurrentFunctionRouterImpl().gotoMain(context);
                EventMessage msg = new EventMessage();
                // Posted sticky, so the main screen started just above still receives the event if
                // it registers with EventBus after this post.
                msg.setChangeFragment(103);
                EventBus.getDefault().postSticky(msg);
                break;
            } else if (mobPushNotifyMessage.getExtrasMap().get(key).equals("online")) {
                // The "user_id" extra is parsed as an int; a missing or non-numeric value throws
                // NumberFormatException.
                ControllerFactory.getCurrentFunctionRouterImpl().gotoLiveDetails(context,Integer.parseInt(mobPushNotifyMessage.getExtrasMap().get("user_id")));
                break;
            }else if (mobPushNotifyMessage.getExtrasMap().get(key).equals("like")) {
                ControllerFactory.getCurrentFunctionRouterImpl().gotoFollowList(context);
                break;
            }else if (mobPushNotifyMessage.getExtrasMap().get("pushData") != null && !"".equals(mobPushNotifyMessage.getExtrasMap().get("pushData"))) {
                String pushData = mobPushNotifyMessage.getExtrasMap().get("pushData");
                ControllerFactory.getCurrentFunctionRouterImpl().gotoMobMain(context,pushData);
                break;
            }
        }
    }

    //tags增改删查操作的回调
    public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
        MLog.debug("mobPush","接收tags的增改删查操作"+errorCode+"--"+Arrays.toString(tags));
    }

    //alias增改删查操作的回调
    public void onAliasCallback(Context context, String s, int operation, int errorCode) {
        MLog.debug("mobPush","接收alias的增改删查操作"+errorCode+"--"+s);
    }

}
