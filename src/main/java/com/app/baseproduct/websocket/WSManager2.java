/*
 * Keeps one process-wide WebSocket connection alive and wires it to login, heartbeat and push
 * handling. init stores the context, sets runWebScoket and starts two threads. WebscoketThread
 * connects, then every 10 s either reports a lost network or rebuilds the client when it is
 * missing, closed or not open. SendMessageThread sends a JSON ping every 10 s and, for a logged-in
 * user, asks the server whether the account is sealed. XYClient calls back into this class: onOpen
 * re-logs-in a stored user, and onWSMessage answers server pings or forwards other frames to
 * MsgPush. client, identity, login_token and isSealed are shared by both threads and the socket
 * callbacks, and disConnect only clears the flag that ends both loops.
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

public class WSManager2 implements XYClient.XYSocketListener {
    /**
     * Created on the first call to instance() and never cleared, so every caller shares the same
     * threads and client.
     */
    private static WSManager2 _instance;
    /**
     * Becomes true once a sealing response has opened the dialog; nothing here resets it, so later
     * checks return early and the dialog opens at most once per process.
     */
    private boolean isSealed;
    /**
     * Loop condition for both worker threads: init sets it true and disConnect sets it false.
     */
    protected boolean runWebScoket = false;

    private static final int Websocket_INTERVAL = 10 * 1000;//心跳发送与重连检查的间隔

    private static final int Websocket_PIND_INTERVAL = 15 * 1000;

    /**
     * The thread sets this back to null when its loop ends, which lets a later init start a fresh
     * one.
     */
    private WebscoketThread webscoketThread;
    private SendMessageThread sendMessageThread;
    private XYClient client = null;
    private Context mContext;

    /**
     * Sent in every ping; when empty at ping time it is replaced by "0".
     */
    private String identity;
    /**
     * Sent in every ping; when empty at ping time it is filled from the stored "deviceId".
     */
    private String login_token;

    public static WSManager2 instance() {
        if (_instance == null) {
            _instance = new WSManager2();
        }

        return _instance;
    }

    /**
     * 查询封停状态，被封停时提示并注销登录
     */
    private void getUserSealingInfo() {
        // Skips the request entirely once the account is known to be sealed.
        if (isSealed) {
            return;
        }
        UserController.getInstance().getUserSealingInfo(new RequestDataCallback<UserLoginP>() {
            @Override
            public void dataCallback(UserLoginP responseInfo) {
                // Checked again because the heartbeat issues a new request every 10 s, so several
                // replies can be pending when the first one marks the account sealed.
                if (isSealed) {
                    return;
                }
                //封停
                if (!BaseUtils.isNull(responseInfo) && !BaseUtils.isEmptyList(responseInfo.getList())) {
                    UserLoginB item = responseInfo.getList().get(0);
                    if (item.getIs_sealing() == 1) {
                        isSealed = true;//防止多个接口同时消息;
                        UDialogManager.getInstance().showSealingDialog(RuntimeData.getInstance().getCurrentActivity(), item.getSealing_msg(), new UDialogManager.EventListener() {
                            @Override
                            public void sureListener() {
                                //发送消息到IM服务器;
                                SendMsgB sms = new SendMsgB();
                                // The logout message goes out before local login data is cleared,
                                // while the socket still carries the session.
                                sms.setType("sendLogOut");
                                WSManager2.instance().sendMsg(sms);

                                //清空登陆缓存
                                SPManager.getInstance().saveString("third_auth", "");
                                // With the stored id set to 0, later pings carry u_id "0" and the
                                // heartbeat stops calling the sealing check, which needs an id
                                // above 0.
                                SPManager.getInstance().setId(0);
                                UserController.getInstance().setCurrentLocalUser(null);
                                ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                            }

                            @Override
                            public void cancleListener() {

                            }

                            @Override
                            public void customListener(Object data) {

                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Heartbeat loop; it also stops when the stored "versionIsexamine" flag is true, and init
     * starts a new one once this thread has ended.
     */
    private class SendMessageThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (runWebScoket && !SPManager.getInstance().getBoolean("versionIsexamine")) {
                try {
                    // Read on every pass so a login or logout made elsewhere shows up in the next
                    // ping.
                    int u_id = SPManager.getInstance().getInt("id");
                    if (BaseUtils.isEmptyString(identity)) {
                        identity = "0";
                    }
                    if (BaseUtils.isEmptyString(login_token)) {
                        login_token = SPManager.getInstance().getString("deviceId");
                    }
                    // Built by string concatenation; for identity "0", token "abc" and id 5 the
                    // frame is {"type":"ping","u_identity":"0","login_token":"abc","u_id":"5"},
                    // with u_id sent as a string.
                    String customMessage = "\"type\":\"ping\"," + "\"u_identity\":\"" + identity + "\"," + "\"login_token\":\"" + login_token + "\"," + "\"u_id\":\"" + u_id + "\"";
                    String pingData = "{" + customMessage + "}";
                    // client is null while connect is replacing it, and that round's ping is
                    // skipped.
                    if (client != null) {
                        client.sendData(pingData);
                    }
                    if (u_id > 0) {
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
     * Sends the same ping as the heartbeat loop, but once, as the reply to a ping from the server;
     * it also writes a log entry and runs the sealing check for a logged-in user.
     */
    private void sendPing() {
        try {
            int u_id = SPManager.getInstance().getInt("id");
            if (BaseUtils.isEmptyString(identity)) {
                identity = "0";
            }
            if (BaseUtils.isEmptyString(login_token)) {
                login_token = SPManager.getInstance().getString("deviceId");
            }
            String customMessage = "\"type\":\"ping\"," + "\"u_identity\":\"" + identity + "\"," + "\"login_token\":\"" + login_token + "\"," + "\"u_id\":\"" + u_id + "\"";
            String pingData = "{" + customMessage + "}";
            if (client != null) {
                client.sendData(pingData);
            }
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 241", "Websocket:send ping");
            if (u_id > 0) {
                getUserSealingInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Owns the connection: it connects at start, checks every interval, and closes the client
     * after runWebScoket turns false.
     */
    private class WebscoketThread extends Thread {
        @Override
        public void run() {
            super.run();

            connect();

            while (runWebScoket) {
                try {
                    Thread.sleep(Websocket_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // While the network is down it posts SocketNetErroB on each pass and does not try
                // to reconnect.
                if (!isNetAvailable()) {
                    MLog.e("XX", "Websocket循环:网络不可用");
                    CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 203", "Websocket:Network not available");
                    EventBus.getDefault().post(new SocketNetErroB());

                } else {
                    // isConnectClosed covers a client that has seen a close or an error; isOpen
                    // also catches one that never finished its handshake.
                    if (client == null || client.isConnectClosed() || !client.isOpen()) {
                        CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 206", "Websocket:Reconnection");
                        connect();//尝试去创建
                    }
                }
            }

            // Cleared before closing so that init, if called meanwhile, can start a new thread;
            // closeBlocking waits for the close handshake.
            webscoketThread = null;
            MLog.w("XX:主服务", "销毁Websocket");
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

    /**
     * Throws away any existing client, waits one second, then builds a non-SSL XYClient for
     * APIDefineConst.currentScoketUrl and blocks until the handshake succeeds or fails. Failures
     * are reported, not thrown, and the next pass of WebscoketThread retries.
     */
    public void connect() {
        MLog.d("XX:WebSocket", "重连Websocket");
        try {
            if (client != null) {
                if (client.isOpen()) {
                    client.closeBlocking();
                }
                client = null;
            }
            // This pause adds to the 10 s check interval, so retries come about every 11 s.
            Thread.sleep(1000);
            client = new XYClient(new URI(APIDefineConst.currentScoketUrl), this, false);
            // A freshly built client is not yet open, so the blocking connect runs.
            if (!client.isOpen()) {
                client.connectBlocking();
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SocketNetErroB());
            MLog.w("XX:WebSocket", "Websocket重连:InterruptedException");
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 124", "Websocket:Broken wire");
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();

            if (MLog.isDebug) {
                MLog.w("XX:WebSocket", "重连Websocket又失败,继续重连...");
                CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 129", "Websocket:Broken wire");
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new SocketNetErroB());
            MLog.w("XX:WebSocket", "Websocket重连:" + e.toString());
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 134", "Websocket:Broken wire");
        }
    }

    /**
     * Returns at once: the threads see the flag at their next check, so the socket may stay open
     * for up to one more 10 s interval.
     */
    public void disConnect() {
        runWebScoket = false;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Can be called again safely: the connect thread starts only if none is recorded, and the
     * heartbeat thread only if the old one is missing or has ended.
     */
    public void init(Context context) {
        mContext = context;
        runWebScoket = true;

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
     * 判断网络是否可用
     *
     * @return 判断网络是否可用相关信息
     */
    public boolean isNetAvailable() {
        // When no stored context exists, it falls back to the current activity's application
        // context.
        Context context = RuntimeData.getInstance().getContext();
        if (context == null) {
            context = RuntimeData.getInstance().getCurrentActivity().getApplicationContext();
        }
        return Util.isNetworkConnected(context);
    }

    /**
     * XYClient calls this only when the server closed the connection, so a close started by
     * WSManager2 posts no error event.
     */
    @Override
    public void onClose() {
        EventBus.getDefault().post(new SocketNetErroB());
        if (MLog.isDebug) {
            Log.w("XX:WebSocket", "Websocket关闭!");
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 185", "Websocket:close");
        }
    }

    @Override
    public void onError(Exception e) {
        EventBus.getDefault().post(new SocketNetErroB());
        if (MLog.isDebug) {
            Log.v("XX:WebSocket", "Websocket错误! " + e.toString());
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 176", "Websocket:error");
        }
    }

    /**
     * After each (re)connect, a stored user id above 0 triggers a new login unless
     * UserController.isLiving() reports true.
     */
    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        //Websocket连接;判断是否已经登录;未登录进行登录;
        int id = SPManager.getInstance().getInt("id");
        if (id > 0 && !UserController.getInstance().isLiving()) {
            UserController.getInstance().login();
        }
    }

    @Override
    public void onWSMessage(final MsgP message, final byte[] useData, final String text) {
        // Server pings are answered right away unless "versionIsexamine" is set; all other frames
        // go to MsgPush.
        if (message.getT().equals("ping")) {
            MLog.i("ping", "收Websocket:" + text);
            boolean versionIsexamine = SPManager.getInstance().getBoolean("versionIsexamine");
            if (versionIsexamine) {
            } else {
                sendPing();
            }
            CrashHandler.exportMsgToSDCard(mContext, "WSManager:on line 155", "Websocket:ping");
        } else {
            // For {"t":"chat"} the text after the first "{" is "t":"chat"}, so MsgPush receives
            // {"isWebSocket":"true","t":"chat"}.
            final String json = new String(useData);
            MLog.i("XX", "收到websocket消息:" + json);
            String msgmy = "{\"isWebSocket\":\"true\"," + json.substring(json.indexOf("{") + 1);
            MsgPush.getInstance().message(msgmy.getBytes());
        }
    }

    /**
     * While no client exists the message is dropped without notice.
     */
    public void sendMsg(SendMsgB msg) {
        if (client != null) {
            client.sendMsg(msg);
        }
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }
}
