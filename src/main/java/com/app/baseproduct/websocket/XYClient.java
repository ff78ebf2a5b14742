/*
 * Wraps the java-websocket client and forwards its open, message, close and error events to a
 * single XYSocketListener. Each text frame is parsed with Gson into MsgP and handed on together
 * with its raw bytes and text. connectClosed records whether this client has seen a close or an
 * error, so its owner can tell when to build a new one. The send methods catch failures and post
 * SocketNetErroB instead of throwing, and the constructor can set up a TLS socket before
 * connecting.
 */
package com.app.baseproduct.websocket;

import com.app.baseproduct.net.model.MsgP;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.websocket.model.SocketNetErroB;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class XYClient extends WebSocketClient {
    /**
     * Shared by every onMessage call on this client.
     */
    private Gson gson = new Gson();
    private XYSocketListener listener;
    private String TAG = XYClient.class.getSimpleName();
    private int logCount = 0;

    /**
     * Starts false and turns true after a close or an error; it never goes back, so a client is
     * used for only one connection.
     */
    private boolean connectClosed = false;

    public interface XYSocketListener {
        void onOpen(ServerHandshake handshake);

        void onWSMessage(MsgP message, final byte[] useData, final String text);

        void onClose();

        void onError(Exception e);
    }

    /**
     * When isSSL is true, a TLS context with the platform's default key and trust managers
     * supplies the socket before the connection starts; WSManager2 passes false and uses the
     * library's plain socket.
     */
    public XYClient(URI serverUri, XYSocketListener listener, boolean isSSL) throws IOException {
        super(serverUri);
        this.listener = listener;
        connectClosed = false;
        if (isSSL) {
            // SocketFactory setting
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance( "TLS" );
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            try {
                // 使用系统默认的证书校验
                sslContext.init( null, null, new SecureRandom() );
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }


            SocketFactory factory = sslContext.getSocketFactory();// 工厂方法生产sslSocket
            setSocket(factory.createSocket());
        }
    }


    /**
     * Builds a new Gson on each call instead of using the field.
     */
    public String beanToJson(Object bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public boolean isConnectClosed() {
        return connectClosed;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        MLog.d("XX", code + " Connection closed by " + (remote ? "remote peer" : "us") + ",原因:" + reason);
        if (remote && null != listener) {
            listener.onClose();
        }
        connectClosed = true;
    }

    @Override
    public void onError(Exception e) {
        if (null != listener) {
            listener.onError(e);
        }
        e.printStackTrace();
        connectClosed = true;
    }

    @Override
    public void onMessage(String response) {
        if (null != listener) {
            listener.onWSMessage(gson.fromJson(response, MsgP.class), response.getBytes(), response);
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        MLog.i(TAG, "opened connection:" + serverHandshake.getHttpStatusMessage() + "," + serverHandshake.getContent());
        if (null != listener) {
            listener.onOpen(serverHandshake);
        }
    }

    /**
     * @return 如果返回false, 说明发送失败
     */
    public boolean sendData(String body) {
        // The library throws when the socket is not open; that is caught, reported as
        // SocketNetErroB, and turned into false, which WSManager2 does not check.
        try {
            this.send(body);
        } catch (Exception e) {
            MLog.w(TAG, "发送webscoket错误: " + e.toString());
            EventBus.getDefault().post(new SocketNetErroB());
            return false;
        }
        if (MLog.isDebug) {
            MLog.v("发ping", "ping " + body);
        }
        return true;
    }

    /**
     * Sends the string returned by msg.getValue(), and like sendData it reports failures through
     * SocketNetErroB.
     */
    public void sendMsg(SendMsgB msg) {
        String valuest = msg.getValue();
        try {
            this.send(valuest);
        } catch (Exception e) {
            MLog.e(TAG, "发送: " + e.toString());
            EventBus.getDefault().post(new SocketNetErroB());
        }
    }

}
