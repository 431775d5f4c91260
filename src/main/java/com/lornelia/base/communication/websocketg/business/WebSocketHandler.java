/*
 * Receives push messages over an OkHttp WebSocket, acks them and turns each payload into a map
 * keyed by its message type. Binary frames are a 4-byte length prefix followed by text that
 * MessageCodec decodes. The decoded JSON goes through the String overload, and send builds
 * outgoing frames the same way in reverse. State is shared with the WebSocketState: its
 * messaging client, manualClose flag and static hasConnected flag are cleared both by disconnect and by an
 * incoming invalid command. disconnect tears the old socket down before it builds the new client,
 * and it needs the state's OkHttpClient to be set or it throws.
 */
package com.lornelia.base.communication.websocketg.business;

import android.text.TextUtils;


import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.JsonUtil;
import com.util.MessageCodec;

import app.websocket.BaseWebSocketHandler;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

import websocket.WebSocketClient;
import websocket.WebSocketClientImpl;

public final class WebSocketHandler extends BaseWebSocketHandler {
    /**
     * Holds the live client, OkHttp client, listener and handler; every method here dereferences
     * it, so it must be set before any call.
     */
    public WebSocketState wrapper;
    public int             reconnectDelay;
    public MultiTaskThread heartbeatThread;
    public long            lastHeartbeatTime;
    /**
     * Time in ms of the last send the client accepted; disconnect resets it to 0.
     */
    public long            lastSendTime;
    public boolean         connected;
    /**
     * Last code passed to onClseInBackground.
     */
    public int             closeCode;
    /**
     * Last argument given to disconnect, which is also the ip value in the reconnect URL.
     */
    public String          reason;

    public WebSocketHandler() {
        super();
    }

    /**
     * Closes the current connection and connects again with the given ip.
     */
    public void disconnect(String reason) {
        GSLog.info("websocketHandle websocket disconnect");
        WebSocketState clientWrapper = wrapper;
        WebSocketClient socketClient = clientWrapper.messaging;
        if (socketClient != null) {
            // The open socket is closed with 1000, the WebSocket normal-closure code, and then
            // socketImpl is cleared so the client no longer points at the closed socket.
            WebSocketClientImpl holder = socketClient.socketImpl;
            if (holder != null) {
                WebSocket webSocket = holder.webSocket;
                if (webSocket != null) {
                    ((RealWebSocket) webSocket).close(1000, "Anormalclosure");
                }
                socketClient.socketImpl = null;
            }
        }
        clientWrapper.manualClose = false;
        // online is static, so this marks every wrapper offline, not just this one.
        WebSocketState.hasConnected = false;
        this.lastSendTime = 0L;
        this.connected = false;
        // The heartbeat thread is interrupted and dropped; no new one is started in this method.
        Thread thread = this.heartbeatThread;
        if (thread != null) {
            thread.interrupt();
        }

        this.heartbeatThread = null;
        this.reason = reason;
        String prodUrl ;
        // The endpoint depends on AppInfo's develop-mode flag read at call time; the argument is
        // appended unescaped as the ip query value.
        if (AppInfo.isDevelopMode()){
            prodUrl = "wss://push-test.example/ipClient?ip=";
        }else{
            prodUrl = "wss://push.example/ipClient?ip=";
        }
        String wssUrl = prodUrl + reason;
        OkHttpClient okHttpClient = wrapper.client;
        // This check runs after the old socket is already closed, so on failure the handler is
        // left disconnected with no new client.
        if (okHttpClient == null) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }
        // The new client replaces the old one in the wrapper before anything else, and connect() is
        // called on it only when the wrapper has a handler.
        WebSocketClient newClient = wrapper.messaging = new WebSocketClient(okHttpClient, wssUrl, wrapper.listener);
        if (wrapper.socket != null) {
            newClient.connect();
        }
        GSLog.info("websocketHandle connect wssUrl : " + wssUrl);

    }

    @Override
    public HashMap onClseInBackground(int code) {
        GSLog.info("websocketHandle onClseInBackground code = " + code);
        // Only records the code; returning null hands the base class no data.
        this.closeCode = code;
        return null;
    }


    @Override
    public java.util.HashMap preProcessMessage(String originalData) {
        GSLog.info("websocketHandle preProcessMessage0 ：originalData = " + originalData);
        // Every early return yields this map empty, so callers get an empty map rather than null.
        HashMap myData = new HashMap();
        WebSocketBeanG webSocketBeanG = JsonUtil.fromJson(originalData, WebSocketBeanG.class);
        // An invalid command closes the socket exactly as disconnect does, but it does not
        // reconnect or touch the heartbeat thread or lastSendTime.
        if (webSocketBeanG != null && "invalid".equals(webSocketBeanG.getCmd())){
            WebSocketState clientWrapper = wrapper;
            WebSocketClient socketClient = clientWrapper.messaging;
            if (socketClient != null) {
                WebSocketClientImpl holder = socketClient.socketImpl;
                if (holder != null) {
                    WebSocket webSocket = holder.webSocket;
                    if (webSocket != null) {
                        ((RealWebSocket) webSocket).close(1000, "Anormalclosure");
                    }
                    socketClient.socketImpl = null;
                }
            }
            clientWrapper.manualClose = false;
            WebSocketState.hasConnected = false;
            return myData;
        }

        // Any message with an ext whose msgId is not the string "0" is acked before its payload is
        // read; the msgId is spliced in unquoted, so msgId 42 gives a reply ending
        // "ext":{"msgId":42}}.
        if (webSocketBeanG != null && (webSocketBeanG.getExt() != null) && (!"0".equals(webSocketBeanG.getExt().getMsgId()))) {
            String msgId = webSocketBeanG.getExt().getMsgId();
            String msg = "{\"cmd\":\"rollAck\", \"data\":{}, \"ext\":{\"msgId\":" + msgId + "}}";
            GSLog.info("websocketHandle sendReplyMsg : " + msg);
            this.send(msg);
        }
        if (webSocketBeanG == null || (webSocketBeanG.getData() == null) || (webSocketBeanG.getData().getPackageX() == null)) {
            return myData;
        }
        Object packageX = webSocketBeanG.getData().getPackageX();
        // packageX is converted with toString and parsed again, so it must hold the MessagBean
        // JSON as text.
        String payload = packageX.toString();
        GSLog.info("websocketHandle preProcessMessage payload = " +payload);
        try {
            final RadioMsgHelper.MessagBean messagBean = new Gson().fromJson(payload,
                    new TypeToken<RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>>() {
                    }.getType());
            // Only the nine listed types are stored, each under its own type string; a payload of
            // type vip_expired yields {vip_expired: bean}, while an unknown or empty type leaves
            // the map empty.
            if (messagBean != null && !TextUtils.isEmpty(messagBean.getType())) {
                switch (messagBean.getType()) {
                    case "push-radio":{
                        myData.put("push-radio",messagBean);
                        break;
                    }
                    case "recharge_guide":{
                        myData.put("recharge_guide",messagBean);
                        break;
                    }
                    case "push_endtimeslot":{
                        myData.put("push_endtimeslot",messagBean);
                        break;
                    }
                    case "free_expired":{
                        myData.put("free_expired",messagBean);
                        break;
                    }
                    case "vip_expired":{
                        myData.put("vip_expired",messagBean);
                        break;
                    }
                    case "used_will_become_due":{
                        myData.put("used_will_become_due",messagBean);
                        break;
                    }
                    case "last_min_recharge":{
                        myData.put("last_min_recharge",messagBean);
                        break;
                    }
                    case "push_starttimeslot":{
                        myData.put("push_starttimeslot",messagBean);
                        break;
                    }
                    case "push_youthModel":{
                        myData.put("push_youthModel",messagBean);
                        break;
                    }
                    default:break;
                }
            }
        } catch (Exception e) {
            // Parse failures are logged and swallowed; the map comes back empty because puts
            // happen only after a successful parse.
            GSLog.info("websocketHandle preProcessMessage exception : " + e.getMessage());
        }

        return myData;
    }

    @Override
    public HashMap preProcessMessage(ByteString originalData) {
        GSLog.info("websocketHandle preProcessMessage1 : " + originalData);
        // The length prefix is dropped without being compared to the real length, and the
        // remaining bytes become a String in the platform default charset.
        byte[] origin = originalData.toByteArray();
        // the first 4 bytes hold the payload length
        String base64Str = new String(Arrays.copyOfRange(origin, 4, origin.length));
        String originaldata = MessageCodec.decode(base64Str);
        // Decoded text goes through the String overload, so binary and text frames end in the same
        // handling.
        return preProcessMessage(originaldata);
    }

    public void send(String msg) {
        GSLog.info("websocketHandle send msg = " + msg);
        String base64Str =  MessageCodec.encode(msg);
        // Frame layout is a 4-byte big-endian length (ByteBuffer's default order) followed by the
        // encoded bytes; an encoded string of 12 chars gives a 16-byte frame starting 0,0,0,12.
        ByteBuffer buffer = ByteBuffer.allocate(base64Str.length() + 4);
        buffer.putInt(base64Str.length());
        buffer.put(base64Str.getBytes());
        ByteString byteString = ByteString.of(buffer.array());
        WebSocketState clientWrapper = wrapper;
        GSLog.info("WebSocket ClientWrapper  send: " + byteString);
        boolean isConnect = clientWrapper.messaging.send(byteString);
        GSLog.info("websocketHandle send isConnect = " + isConnect);
        // lastSendTime moves only when send reports true.
        if (isConnect) {
            this.lastSendTime = System.currentTimeMillis();
        }
    }

}
