/*
 * Keeps one websocket connection to APIDefineConst.currentScoketUrl alive and routes what arrives
 * on it. init stores the context, sets the run flag and starts a background thread. That thread
 * connects, then every 10 seconds checks the network and the socket and reconnects when the socket
 * is down; once disConnect clears the flag, it closes the client. A server ping is answered with a
 * ping carrying identity, login token and the stored user id, which also starts a sealing check;
 * other frames are tagged and handed to MsgPush. Interrupted or unexpected connect failures,
 * closes and errors post SocketNetErroB on EventBus.
 */
package com.app.baseproduct.websocket;

import android.content.Context;
import android.util.Log;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.MsgP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.bean.UserLoginB;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.Util;
import com.app.baseproduct.websocket.model.SocketNetErroB;
import com.app.baseproduct.websocket.msg.MsgPush;
import com.app.baseproduct.widget.UDialogManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public class WSManager implements XYClient.XYSocketListener {

    /**
     * Singleton holder, created on the first call to instance().
     */
    private static WSManager _instance;

    /**
     * Loop condition for both worker threads: init sets it and disConnect clears it. A thread sees
     * the change only after its current sleep ends.
     */
    protected boolean runWebScoket = false;
    private WebscoketThread webscoketThread; //检测以及重连Websocket线程

    /**
     * 1 * 1000 * 10 = 10000 ms, so the reconnect thread checks the socket every 10 seconds.
     */
    private static final int Websocket_INTERVAL = 1 * 1000 * 10;//websocket正常运行状态下每隔敲一次线程
    private static final int Websocket_PIND_INTERVAL = 60000 / 4;//websocket中ping检测间隔时间，一分钟4次

    private XYClient client = null;//XYClient对象

    /**
     * Sent in every ping. An empty value is replaced by "0" when a ping is built, and the
     * replacement stays in the field.
     */
    private String identity;
    /**
     * When empty, it is filled from the stored "deviceId" the first time a ping is built, and then
     * kept.
     */
    private String login_token;
    private Context mContext;
    /**
     * Set once a sealing reply has is_sealing == 1, after which sealing checks return at once.
     * Nothing here resets it, so the dialog appears at most once while this instance lives.
     */
    private boolean isSealed;

    /**
     * 重连Websocket
     */
    public void connect() {
        MLog.debug("XX:WebSocket", "重连Websocket");
        try {
            // An open client is closed and waited for before the reference is dropped, so two
            // sockets are not left running at once.
            if (client != null) {
                if (client.isOpen()) {
                    client.closeBlocking();
                }
                client = null;
            }
            // Runs on the caller's thread, so every reconnect blocks its caller for at least one
            // second plus the connect time.
            Thread.sleep(1000);
            // The URL is read on each call, so a changed currentScoketUrl takes effect at the next
            // reconnect.
            client = new XYClient(new URI(APIDefineConst.currentScoketUrl), this, false);
            if (!client.isOpen()) {
                client.connectBlocking();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SocketNetErroB());
            MLog.warn("XX:WebSocket", "Websocket重连:InterruptedException");
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:InterruptedException", "Websocket:Broken wire");
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
            if (MLog.DEBUG) {
                MLog.warn("XX:WebSocket", "重连Websocket又失败,继续重连...");
                CrashHandler.exportMsgToSDCard(mContext, "WSManager:URISyntaxException", "Websocket:Broken wire");
            }
        }catch (Exception e){
            EventBus.getDefault().post(new SocketNetErroB());
            MLog.warn("XX:WebSocket", "Websocket重连:"+e.toString());
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:Exception", "Websocket:Broken wire");

        }
    }

    /**
     * 结束Websocket服务
     */
    public void disConnect() {
        // Only clears the flag. The loop exits after its current 10 s sleep and then closes the
        // client, so the socket can stay open up to about that long.
        runWebScoket = false;
    }


    public static WSManager instance() {
        if (_instance == null) {
            _instance = new WSManager();
        }
        return _instance;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Calling init again only sets the flag while a thread exists. Because the thread clears its
     * field when it ends, init after a finished disConnect starts a new one.
     */
    public void init(Context context) {
        mContext = context;
        runWebScoket = true;

        //一直循环websocket线程，用来重连Websocket
        if (webscoketThread == null) {
            webscoketThread = new WebscoketThread();
            webscoketThread.start();
        }
    }

    /**
     * Websocket连接线程，保持持续连接的風格
     */
    private class WebscoketThread extends Thread {

        @Override
        public void run() {
            super.run();

            // The first connect happens at once, without the loop's initial sleep.
            connect();

            //循环并检测Websocket状态，检测到断开的时候重新连接Websocket
            while (runWebScoket) {
                try {
                    // An interrupt only cuts the sleep short; the loop goes on to its checks.
                    Thread.sleep(Websocket_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // With no network, no reconnect is tried and SocketNetErroB is posted again on
                // every 10 s pass until the network returns.
                if (!isNetAvailable()) {//网络不可用
                    MLog.error("XX", "Websocket循环:网络不可用");
                    CrashHandler.exportMsgToSDCard(mContext, "WSManager:!isNetAvailable()", "Websocket:Network not available");
                    EventBus.getDefault().post(new SocketNetErroB());
                    continue;
                }

                // Reconnects when there is no client, it reports closed, or it is not open.
                if (client == null || client.isConnectClosed() || !client.isOpen()) {
                    CrashHandler.exportMsgToSDCard(mContext, "WSManager:!client.isOpen()", "Websocket:Reconnection");
                    connect();
                }
            }

            // Clearing the field lets a later init start a fresh thread.
            webscoketThread = null;
            MLog.warn("XX:主服务", "销毁Websocket");
            if (client != null) {
                try {
                    client.closeBlocking();
                    // The client is dropped only when the blocking close finishes without
                    // interruption.
                    client = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        // A stored user id above 0 means a user is logged in locally. The login call is skipped
        // while UserController reports isLiving.
        if(SPManager.getInstance().getInt("id")>0&&!UserController.getInstance().isLiving()){
            UserController.getInstance().login();
        }
    }

    /**
     * Websocket收到消息
     */
    @Override
    public void onWSMessage(MsgP msg, byte[] bytes,String str) {
        if (msg.getT().equals("ping")) {
            MLog.verbose("ping","收Websocket:"+str);
            // The reply goes out on the same socket and may start a sealing check.
            sendPing();
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:onWSMessage", str);
        } else {

            String msgstr = new String(bytes);
            MLog.info("XX","收到websocket消息:"+msgstr);
            // Replaces everything up to and including the first "{" with a tagged opening, e.g.
            // {"t":"x"} becomes {"isWebSocket":"true","t":"x"}. With no "{", indexOf gives -1 and
            // the whole text follows the tag.
            msgstr = "{\"isWebSocket\":\"true\"," + msgstr.substring(msgstr.indexOf("{") + 1);
            MsgPush.getInstance().message(msgstr.getBytes());
        }
    }

    @Override
    public void onClose() {
        EventBus.getDefault().post(new SocketNetErroB());
        if (MLog.DEBUG) {
            Log.w("XX:WebSocket", "Websocket关闭!");
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:onClose", "Websocket:close");
        }
    }

    @Override
    public void onError(Exception e) {
        EventBus.getDefault().post(new SocketNetErroB());
        if (MLog.DEBUG) {
            Log.v("XX:WebSocket", "Websocket错误! " + e.toString());
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:onError", "Websocket:error");
        }
    }

    public void sendMsg(SendMsgB b) {
        // With no client the message is dropped without notice.
        if (client != null) {
            client.sendMsg(b);
        }
    }
    /**
     * 判断网络是否可用
     */
    public boolean isNetAvailable() {
        // Prefers the stored runtime context and falls back to the current activity's application
        // context.
        Context context = RuntimeData.getInstance().getContext();
        if(context == null){
            context = RuntimeData.getInstance().getCurrentActivity().getApplicationContext();
        }
        return Util.isNetworkAvailable(context);
    }

    /**
     * ping pang机制
     */
    private class SendMessageThread extends Thread {

        @Override
        public void run() {
            super.run();

            while (runWebScoket && !SPManager.getInstance().getBoolean("versionIsexamine")) {
                try {
                    int bu_id = SPManager.getInstance().getInt("id");
                    if (BaseUtils.isEmptyString(identity)) {
                        identity = "0";
                    }

                    if (BaseUtils.isEmptyString(login_token)) {
                        login_token = SPManager.getInstance().getString("deviceId");
                    }

                    // Example: identity "0", token "abc", id 12 gives
                    // {"type":"ping","u_identity":"0","login_token":"abc","u_id":"12"}.
                    String mStr = "\"type\":\"ping\"," +
                            "\"u_identity\":\"" + identity + "\"," +
                            "\"login_token\":\"" + login_token + "\"," +
                            "\"u_id\":\"" + bu_id + "\"";

                    mStr = "{" + mStr + "}";

                    if (client != null) {
                        client.sendData(mStr);
                    }
                    if(bu_id >0){
                        getUserSealingInfo();
                    }
                    Thread.sleep(Websocket_INTERVAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送ping包
     */
    private void sendPing() {
        try {
            // A user id of 0 or less means no logged-in user, so the sealing check below is
            // skipped.
            int bu_id = SPManager.getInstance().getInt("id");
            if (BaseUtils.isEmptyString(identity)) {
                identity = "0";
            }

            if (BaseUtils.isEmptyString(login_token)) {
                login_token = SPManager.getInstance().getString("deviceId");
            }

            String mStr = "\"type\":\"ping\"," +
                    "\"u_identity\":\"" + identity + "\"," +
                    "\"login_token\":\"" + login_token + "\"," +
                    "\"u_id\":\"" + bu_id + "\"";

            mStr = "{" + mStr + "}";

            if (client != null) {
                client.sendData(mStr);
            }
            if (bu_id > 0) {
                getUserSealingInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asynchronous check. isSealed is tested here and again in the callback, because several
     * requests may be in flight before the first reply sets it.
     */
    private void getUserSealingInfo() {
        if(isSealed){
            return;
        }
        UserController.getInstance().getUserSealingInfo(new RequestDataCallback<UserLoginP>() {
            @Override
            public void dataCallback(UserLoginP object) {
                if(isSealed){
                    return;
                }
                if (BaseUtils.isNull(object) || BaseUtils.isEmptyList(object.getList())) {
                    return;
                }
                // Only the first entry of the reply list is checked.
                UserLoginB user = object.getList().get(0);
                if (user.getIs_sealing() == 1) {
                    isSealed = true;
                    // The dialog is attached to whatever activity is current when the reply
                    // arrives.
                    UDialogManager.getInstance().showSealingDialog(RuntimeData.getInstance().getCurrentActivity(), user.getSealing_msg(), new UDialogManager.EventListener() {
                        @Override
                        public void sureListener() {
                            // The logout message is sent while the socket still carries the old
                            // identity. After that, third_auth is cleared, the id is set to 0
                            // (which stops later sealing checks and onOpen logins), the local user
                            // is dropped and the login screen opens.
                            SendMsgB sendB = new SendMsgB();
                            sendB.setType("sendLogOut");
                            WSManager.instance().sendMsg(sendB);
                            SPManager.getInstance().saveString("third_auth", "");
                            SPManager.getInstance().setId(0);
                            UserController.getInstance().setCurrentLocalUser(null);
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                        }

                        @Override
                        public void cancleListener() {
                            // Cancel opens the gotoKF route without logging out. isSealed stays
                            // true, so the dialog is not shown again.
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoKF();
                        }

                        @Override
                        public void customListener(Object object) {

                        }
                    });
                }
            }

        });
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
