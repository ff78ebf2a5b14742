/*
 * Keeps one websocket connection alive with two threads that init starts. A reconnect thread
 * connects, then every second checks the network and reconnects when the client is missing or
 * reports closed. A ping thread sends a JSON ping every 10 seconds with identity, login token and
 * stored user id, and starts a sealing check for logged-in users. Incoming pings are only logged;
 * other frames are tagged and passed to MsgPush. Interrupted or unexpected connect failures,
 * closes and errors post SocketNetErroB on EventBus. Both threads run until disConnect clears the
 * shared flag.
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

public class WSManager1 implements XYClient.XYSocketListener {

    /**
     * Singleton holder, created on the first call to instance().
     */
    private static WSManager1 _instance;

    private WebscoketThread webscoketThread; //检测以及重连Websocket线程
    /**
     * Sends the periodic pings; init recreates it when it has ended.
     */
    private SendMessageThread sendMessageThread;

    /**
     * 1 * 1000 * 1 = 1000 ms between reconnect checks.
     */
    private static final int Websocket_INTERVAL = 1 * 1000 * 1;//websocket正常运行状态下每隔敲一次线程
    /**
     * 60000 / 6 = 10000 ms between pings, six per minute.
     */
    private static final int Websocket_PIND_INTERVAL = 60000 / 6;//websocket中ping检测间隔时间，一分钟6次


    private XYClient client = null;//XYClient对象

    /**
     * Set by init and never cleared here; the reconnect loop skips its checks while it is false.
     */
    private boolean isInit = false;
    /**
     * Loop condition shared by both threads. A thread notices a change only after its current
     * sleep ends.
     */
    protected boolean runWebScoket = false;
    private String identity;
    private String login_token;
    private Context mContext;
    /**
     * Once set by a sealed reply, all later sealing checks return early; nothing here resets it.
     */
    private boolean isSealed;

    /**
     * 重连Websocket
     */
    public void connect() {
        MLog.debug("XX:WebSocket", "重连Websocket");
        try {
            if (client != null) {
                // Closes without checking whether the client is open, waiting for the close before
                // dropping it.
                client.closeBlocking();
                client = null;
            }
            Thread.sleep(1000);
            client = new XYClient(new URI(APIDefineConst.currentScoketUrl), this, false);
            // The constructor never yields null, so connectBlocking runs on every call.
            if (client != null) {
                client.connectBlocking();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SocketNetErroB());
            MLog.warn("XX:WebSocket", "Websocket重连:InterruptedException");
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
            if (MLog.DEBUG) {
                MLog.warn("XX:WebSocket", "重连Websocket又失败,继续重连...");
            }
            connect();
        }catch (Exception e){
            EventBus.getDefault().post(new SocketNetErroB());
            MLog.warn("XX:WebSocket", "Websocket重连:"+e.toString());

        }
    }

    /**
     * 结束Websocket服务
     */
    public void disConnect() {
        // Both threads stop after their current sleep, and the reconnect thread then closes the
        // client.
        runWebScoket = false;
    }


    public String getIdentity() {
        return identity;
    }

    public static WSManager1 instance() {
        if (_instance == null) {
            _instance = new WSManager1();
        }
        return _instance;
    }

    /**
     * The reconnect thread is started only when its field is null (the thread clears it on exit).
     * The ping thread is recreated whenever it is missing or no longer alive.
     */
    public void init(Context context) {
        mContext = context;
        runWebScoket = true;
        isInit = true;

        //一直循环websocket线程，用来重连Websocket
        if (webscoketThread == null) {
            webscoketThread = new WebscoketThread();
            webscoketThread.start();
        }
        if (sendMessageThread == null || !sendMessageThread.isAlive()) {
            sendMessageThread = new SendMessageThread();
            sendMessageThread.start();
        }
    }

    /**
     * Websocket连接线程，保持持续连接的風格
     */
    private class WebscoketThread extends Thread {

        @Override
        public void run() {
            super.run();

            // The first connect happens before the loop's first sleep.
            connect();

            //循环并检测Websocket状态，检测到断开的时候重新连接Websocket
            while (runWebScoket) {
                try {
                    Thread.sleep(Websocket_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!isInit) {
                    continue;
                }

                // With no network, SocketNetErroB is posted once a second and no reconnect is
                // tried.
                if (!isNetAvailable()) {//网络不可用
                    MLog.error("XX", "Websocket循环:网络不可用");
                    CrashHandler.exportMsgToSDCard(mContext,"WSManager:on line 186" ,"Websocket:Network not available");
                    EventBus.getDefault().post(new SocketNetErroB());
                    continue;
                }

                // Only a missing client or one reporting closed triggers a reconnect; a client
                // still connecting is left alone.
                if (client == null || client.isConnectClosed()) {
                    connect();
                }
            }

            // Clearing the field lets a later init start a new reconnect thread.
            webscoketThread = null;
            MLog.warn("XX:主服务", "销毁Websocket");
            if (client != null) {
                try {
                    client.closeBlocking();
                    client = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        // A stored user id above 0 means a local login exists. The login is skipped while
        // UserController reports isLiving.
        if(SPManager.getInstance().getInt("id")>0&&!UserController.getInstance().isLiving()){
            UserController.getInstance().login();
        }
    }

    /**
     * Websocket收到消息
     */
    @Override
    public void onWSMessage(MsgP msg, byte[] bytes,String str) {
        // Server pings are only logged here; outgoing pings come from SendMessageThread.
        if (msg.getT().equals("ping")) {
            MLog.info("ping","收Websocket:"+str);
        } else {
            String msgstr = new String(bytes);
            MLog.info("XX","收到websocket消息:"+msgstr);
            // Replaces text up to the first "{" with a tagged opening, e.g. {"t":"x"} becomes
            // {"isWebSocket":"true","t":"x"}. If there is no "{", the whole text follows the tag.
            msgstr = "{\"isWebSocket\":\"true\"," + msgstr.substring(msgstr.indexOf("{") + 1);
            MsgPush.getInstance().message(msgstr.getBytes());
        }
    }

    @Override
    public void onClose() {
        EventBus.getDefault().post(new SocketNetErroB());
        if (MLog.DEBUG) {
            Log.w("XX:WebSocket", "Websocket关闭!");
        }
    }

    @Override
    public void onError(Exception e) {
        EventBus.getDefault().post(new SocketNetErroB());
        if (MLog.DEBUG) {
            Log.v("XX:WebSocket", "Websocket错误! " + e.toString());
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
        // Uses the stored runtime context, or the current activity's application context when that
        // is null.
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

            // An exception before the sleep skips it, so the next round starts at once.
            while (runWebScoket) {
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
                    // A sealing check is requested every round while a user id above 0 is stored.
                    if(bu_id >0){
                        getUserSealingInfo();
                    }
                    Thread.sleep(Websocket_PIND_INTERVAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Asynchronous. isSealed is checked before the request and again in the callback, since
     * several rounds may have requests in flight.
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
                // Only the first list entry decides the sealing state.
                UserLoginB user = object.getList().get(0);
                if (user.getIs_sealing() == 1) {
                    isSealed = true;
                    // Shown on whatever activity is current when the reply arrives.
                    UDialogManager.getInstance().showSealingDialog(RuntimeData.getInstance().getCurrentActivity(), user.getSealing_msg(), new UDialogManager.EventListener() {
                        @Override
                        public void sureListener() {
                            // Sends the logout message first, then clears third_auth, sets the id
                            // to 0 (ending sealing checks in the ping loop), drops the local user
                            // and opens login.
                            SendMsgB sendB = new SendMsgB();
                            sendB.setType("sendLogOut");
                            WSManager1.instance().sendMsg(sendB);
                            SPManager.getInstance().saveString("third_auth", "");
                            SPManager.getInstance().setId(0);
                            UserController.getInstance().setCurrentLocalUser(null);
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                        }

                        // Cancel does nothing. isSealed stays true, so the dialog does not return.
                        @Override
                        public void cancleListener() {

                        }

                        @Override
                        public void customListener(Object object) {

                        }
                    });
                }
            }
        });
    }


    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }
}
