/*
 * Frames outgoing text as a 4-byte length followed by MessageCodec-encoded text, and reverses that
 * on receipt: strip the prefix, decode, parse the JSON envelope, acknowledge it, then map the
 * inner payload by its type. connect always tears down the previous connection and keep-alive
 * thread before opening a new one. handleConnect starts a keep-alive thread that wakes every 30 s
 * and reads the status written by onClseInBackground. Close codes 7 or 8 trigger a reconnect, up
 * to six in a row; otherwise a live connection is checked with needReconnect and then sent a
 * heartbeat.
 */
package com.lornelia.base.communication.websocketg.business;

import android.text.TextUtils;

import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper;

import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import ma.GsonTypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import qe.JsonUtils;
import qe.MessageCodec;

import websocket.WebSocketHandler;

import s1.WebSocketConnection;
import s1.WebSocketUrlHelper;

/**
 * <p>Description websocket客户端</p>
 */
public class WebSocketClient extends WebSocketHandler {

    public WebSocketConnection socketManager;
    /**
     * Set to 0 by handleConnect and to the close code by onClseInBackground; the keep-alive loop
     * reconnects on 7 or 8.
     */
    public int status;//0 为正常
    public long lastSendKeepAliveTime;
    /**
     * Stamped by send on each successful send, not by any incoming message, and zeroed by
     * disconnect.
     */
    public long lastReceiveKeepAliveTime;
    public Thread keepAliveThread;
    public boolean keepAliveRunning = false;
    /**
     * 180000 ms, the largest gap needReconnect tolerates between the two timestamps.
     */
    private static final long CHECK_TIME = 1000 * 60 * 3;
    public String url;
    public int reconnectCount = 0;
    private static final int MAX_RECONNECT_COUNT = 6;

    public void connect(String wsUrl) {
        // Stops the old keep-alive thread and zeroes the receive stamp, so needReconnect cannot
        // fire on stale times after the reconnect.
        disconnect();
        // The raw URL is kept so the keep-alive loop can pass it back to connect, which rebuilds
        // it.
        this.url = wsUrl;
        socketManager.connect(WebSocketUrlHelper.buildUrl(wsUrl));
        GSLog.info("websocketHandle connect wssUrl : "+WebSocketUrlHelper.buildUrl(wsUrl));
    }

    public WebSocketClient() {
        socketManager = new WebSocketConnection();
        socketManager.setHandler(this);

        // Both builds disable OkHttp's own retry, leaving reconnection to the keep-alive loop;
        // release builds also bypass any system proxy.
        OkHttpClient client;
        if(GSLog.mIsDebug){
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .build();
        }else{
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        socketManager.setOkHttpClient(client);
    }

    @Override
    public HashMap<String, Object> onClseInBackground(int code) {
        GSLog.info("websocketHandle onClseInBackground code = " +code);
        // The keep-alive thread reads this code on its next wake, within 30 s.
        status = code;
        return null;
    }

    @Override
    public void handleConnect(WebSocket webSocket, Response response) {
        GSLog.info("websocketHandle handleConnect");
        super.handleConnect(webSocket, response);

        // The thread sleeps 30 s before its first check, so resetting status after starting it
        // still takes effect in time.
        startKeepAlive();
        status = 0;
    }


    public void disconnect() {
        GSLog.info("websocketHandle websocket disconnect");
        socketManager.disconnect();
        resetLastReceiveKeepAliveTime();
        // Clearing the flag and interrupting makes the sleeping loop return. Dropping the
        // reference lets startKeepAlive build a new Thread, because a finished Thread cannot be
        // started again.
        keepAliveRunning = false;
        if (keepAliveThread != null) {
            keepAliveThread.interrupt();
        }
        keepAliveThread = null;
    }

    public WebSocketConnection getSocketManager() {
        return socketManager;
    }


    public final void sendRollAck(String msgId) {
        // msgId is inserted without quotes, so "123" yields "msgId":123.
        GSLog.info("websocketHandle sendReplyMsg : "+String.format("{\"cmd\":\"rollAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}",msgId));
        send(String.format("{\"cmd\":\"rollAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}", msgId));
    }


    /**
     * The loop wakes every 30 s. It ends on interrupt, when keepAliveRunning is cleared, or after
     * any reconnect it starts; a close-code reconnect below the limit starts a fresh thread.
     */
    public final void startKeepAlive() {
        if (keepAliveThread == null) {
            keepAliveThread = new Thread() {
                @Override
                public void run() {

                    while (WebSocketClient.this.keepAliveRunning) {
                        try {
                            // The wait comes before each check, so nothing is checked or sent in
                            // the first 30 s after a start.
                            Thread.sleep(30 * 1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        int status = WebSocketClient.this.status;
                        //websocket连接状态判断，30s执行一次
                        if (status == 8 || status == 7) {
                            // An attempt still in progress is left alone for another 30 s and is
                            // not counted.
                            if (WebSocketClient.this.socketManager.isConnecting()){
                                continue;
                            }
                            GSLog.info("websocketHandle  HTTP_STATUS_ERROR websocket reconnecting......" + status);
                            WebSocketClient.this.connect(url);
                            // The count grows with each such reconnect and is reset only after a
                            // heartbeat is sent on a live connection. The sixth attempt in a row
                            // clears keepAliveRunning; before that a new keep-alive thread is
                            // started, since connect ended this one.
                            if (++WebSocketClient.this.reconnectCount == MAX_RECONNECT_COUNT) {
                                WebSocketClient.this.keepAliveRunning = false;
                                GSLog.info("websocketHandle  connect beyond max reconnect count");
                            } else {
                                WebSocketClient.this.startKeepAlive();
                            }
                            break;
                        }else {
                            if (WebSocketClient.this.socketManager.isConnected()) {
                                // Example: if heartbeat sends keep failing, the send stamp
                                // advances while the receive stamp stays put. Once they are more
                                // than 180000 ms apart, this thread reconnects and ends;
                                // handleConnect starts the next one.
                                if (WebSocketClient.this.needReconnect()) {
                                    WebSocketClient.this.connect(url);
                                    GSLog.info("websocketHandle  needReconnect websocket reconnecting......" + status);
                                    break;
                                }
                                WebSocketClient.this.sendKeepAliveMessage();
                                reconnectCount = 0;
                            }
                        }
                    }
                }
            };
            keepAliveThread.setName("keepAliveThread");
        }
        // Starts a thread that is new or no longer running; keepAliveRunning is set before start
        // so the loop condition holds on entry.
        if (!keepAliveRunning || !keepAliveThread.isAlive()) {
            keepAliveRunning = true;
            keepAliveThread.start();
        }
    }

    @Override
    public HashMap<String, Object> preProcessMessage(ByteString response) {
        GSLog.info("websocketHandle preProcessMessage1 : " + response);
        byte[] data = response.toByteArray();
        // 前 4 个字节为消息长度
        byte[] subData = Arrays.copyOfRange(data, 4, data.length);
        String msg = new String(subData);
        msg = MessageCodec.decode(msg);
        return preProcessMessage(msg);
    }

    @Override
    public HashMap<String, Object> preProcessMessage(String msg) {
        GSLog.info("websocketHandle preProcessMessage0 ：originalData = " + msg);
        HashMap<String, Object> msgMap = new HashMap<>();
        WebSocketBeanG webSocketBeanG = JsonUtils.fromJson(msg, WebSocketBeanG.class);
        // An INVALID command closes the socket and is neither acknowledged nor parsed further.
        if (webSocketBeanG != null && WebSocketBeanG.INVALID.equals(webSocketBeanG.getCmd())) {
            socketManager.disconnect();
            return msgMap;
        }
        // A message with a msgId other than "0" is acknowledged before its payload is read.
        // A message with no package body yields an empty map.
        if (webSocketBeanG != null
                && webSocketBeanG.getExt() != null && !"0".equals(webSocketBeanG.getExt().getMsgId())) {
            sendRollAck(webSocketBeanG.getExt().getMsgId());
        }
        if (webSocketBeanG == null || webSocketBeanG.getData() == null || webSocketBeanG.getData().getPackageX() == null) {
            return msgMap;
        }
        // The package object is turned back into text with toString and parsed again as a typed
        // message bean.
        String payload = webSocketBeanG.getData().getPackageX().toString();
        GSLog.info("websocketHandle preProcessMessage payload = " + payload);
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean> messagBean = gson.fromJson(payload, new GsonTypeToken<RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>>() {
            }.getType());
            if (messagBean == null || TextUtils.isEmpty(messagBean.getType())) {
                return msgMap;
            }
            // Only these nine types are stored, each under a key equal to the type; any other type
            // leaves the map empty, so it holds at most one entry.
            switch (messagBean.getType()) {
                case "push-radio":
                    msgMap.put("push-radio", messagBean);
                    break;
                case "recharge_guide":
                    msgMap.put("recharge_guide", messagBean);
                    break;
                case "push_endtimeslot":
                    msgMap.put("push_endtimeslot", messagBean);
                    break;
                case "free_expired":
                    msgMap.put("free_expired", messagBean);
                    break;
                case "vip_expired":
                    msgMap.put("vip_expired", messagBean);
                    break;
                case "used_will_become_due":
                    msgMap.put("used_will_become_due", messagBean);
                    break;
                case "last_min_recharge":
                    msgMap.put("last_min_recharge", messagBean);
                    break;
                case "push_starttimeslot":
                    msgMap.put("push_starttimeslot", messagBean);
                    break;
                case "push_youthModel":
                    msgMap.put("push_youthModel", messagBean);
                    break;
            }
        } catch (Exception e) {
            // Malformed payloads are logged and yield an empty map rather than failing the
            // receive.
            GSLog.info("websocketHandle preProcessMessage exception : " + e.getMessage());
        }
        return msgMap;
    }


    public boolean needReconnect() {
        GSLog.info("websocketHandle  websocket keepAlive diffTime " + (lastSendKeepAliveTime - lastReceiveKeepAliveTime));
        // A zero receive stamp, as after disconnect, never triggers a reconnect; abs makes the
        // order of the two stamps irrelevant.
        return lastReceiveKeepAliveTime != 0l && Math.abs(lastSendKeepAliveTime - this.lastReceiveKeepAliveTime) > CHECK_TIME;
    }

    public void resetLastReceiveKeepAliveTime() {
        lastReceiveKeepAliveTime = 0l;
    }

    public final void send(String msg) {
        GSLog.info("websocketHandle send msg = " + msg);
        String encodeMsg = MessageCodec.encode(msg);
        // ByteBuffer writes the length big-endian: 10 encoded characters give a 14-byte frame
        // starting 00 00 00 0A.
        ByteBuffer buffer = ByteBuffer.allocate(4 + encodeMsg.length());
        buffer.putInt(encodeMsg.length());
        buffer.put(encodeMsg.getBytes());
        boolean isConnect = socketManager.send(ByteString.of(buffer.array()));
        GSLog.info("websocketHandle send isConnect = " + isConnect);
        // Only a successful send refreshes the stamp that needReconnect compares against; a failed
        // send leaves it old.
        if (isConnect) {
            lastReceiveKeepAliveTime = System.currentTimeMillis();
        }
    }

    public void sendKeepAliveMessage() {
        send("{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}");
        // Stamped after send, so after a successful heartbeat the send stamp is at or just past
        // the receive stamp and their difference stays small.
        lastSendKeepAliveTime = System.currentTimeMillis();
    }

}
