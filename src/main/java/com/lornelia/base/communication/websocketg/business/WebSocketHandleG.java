/*
 * Drives one encrypted WebSocket session through WebSocketClientWrapperIpG, registering itself as
 * the wrapper's stub so open, message, close and failure callbacks come back here. Outgoing text
 * is AES-encrypted and framed with a four-byte length prefix. Incoming binary frames lose their
 * first four bytes, are decrypted, and are parsed as JSON into a HashMap keyed by message type.
 * After an open, a keep-alive thread wakes every 30 seconds to send a heartbeat, or to reconnect
 * when the close code is 7 or 8 or when heartbeats stop being accepted. connect calls disConnect
 * first, which stops that thread and clears the last-success time.
 */
package com.lornelia.base.communication.websocketg.business;

import android.text.TextUtils;

import com.lornelia.base.communication.websocketg.AbstractWebSocketHandleStub;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.GsonUtil;
import com.util.WebSocketAESUtil;

import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketHandleG extends AbstractWebSocketHandleStub {

    public Thread mKeepAliveThread;
    /**
     * mLastReceiveKeepAliveTime is set when the wrapper accepts a send, not when data arrives.
     * Zero means no accepted send since the last disConnect.
     */
    public long mLastReceiveKeepAliveTime, mLastSendKeepAliveTime;
    /**
     * Counts close-code reconnects in a row; a heartbeat pass resets it, and at 6 the loop stops.
     */
    public int mReconectCount;
    /**
     * Written by onClseInBackground, zeroed on each open, read by the keep-alive thread.
     */
    public int mCloseCode;
    public String mConnectIp;
    public boolean isRunning = false;

    public WebSocketClientWrapperIpG mWebSocketClientWrapper;

    public WebSocketHandleG() {
        mWebSocketClientWrapper = new WebSocketClientWrapperIpG();
        // Without a registered stub the wrapper would build clients but never start them.
        mWebSocketClientWrapper.setWebSocketHandleStub(this);
        //Init okhttpClient
        OkHttpClient okHttpClient = null;
        // Both builds turn off OkHttp's retry on connection failure; only the non-debug one
        // bypasses any system proxy.
        if (GSLog.mIsDebug) {
            okHttpClient = new OkHttpClient.Builder().
                    retryOnConnectionFailure(false)
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder().
                    retryOnConnectionFailure(false).proxy(Proxy.NO_PROXY)
                    .build();
        }
        mWebSocketClientWrapper.initOkhttpClient(okHttpClient);

    }

    public WebSocketClientWrapperIpG getWebSocketClientWrapper() {
        return mWebSocketClientWrapper;
    }

    /**
     * 建立连接
     */
    public void connect(String connectIp) {
        // Tearing down first interrupts any keep-alive thread and zeroes the success time, so the
        // next open starts a new thread from a clean state.
        disConnect();
        mConnectIp = connectIp;
        mWebSocketClientWrapper.connect(WebSocketHelperG.getWssUrl(connectIp));
        GSLog.info("websocketHandle connect wssUrl : " + WebSocketHelperG.getWssUrl(connectIp));
    }

    /**
     * 关闭连接
     */
    public void disConnect() {
        GSLog.info("websocketHandle websocket disconnect");
        mWebSocketClientWrapper.disConnect();
        resetLastReceiveKeepAliveTime();
        isRunning = false;
        if (mKeepAliveThread != null) {
            // The interrupt ends the thread's 30-second sleep, and its catch breaks the loop.
            // Nulling the field lets startKeepAliveThread build a new thread.
            mKeepAliveThread.interrupt();
        }
        mKeepAliveThread = null;
    }

    @Override
    public void handleConnect(WebSocket webSocket, Response response) {
        GSLog.info("websocketHandle handleConnect");
        super.handleConnect(webSocket, response);
        startKeepAliveThread();
        // The thread sleeps 30 seconds before reading mCloseCode, so zeroing it after start still
        // clears a stale 7 or 8 first.
        mCloseCode = 0;
    }

    @Override
    public HashMap preProcessMessage(String originalData) {
        GSLog.info("websocketHandle preProcessMessage0 \uff1aoriginalData = " + originalData);
        HashMap hashMap = new HashMap();
        WebSocketBeanG webSocketBean = GsonUtil.GsonToBean(originalData, WebSocketBeanG.class);
        // An invalid cmd closes the session and returns an empty map without acknowledging.
        if (webSocketBean != null && "invalid".equals(webSocketBean.getCmd())) {
            disConnect();
            return hashMap;
        }

        // A msgId other than "0" is acknowledged with rollAck before parsing. A message lacking
        // data.package yields an empty map.
        if (webSocketBean != null && webSocketBean.getExt() != null && webSocketBean.getExt().getMsgId() != null && !"0".equals(webSocketBean.getExt().getMsgId())) {
            sendReplyMsg(webSocketBean.getExt().getMsgId());
        }
        if (webSocketBean == null || webSocketBean.getData() == null || webSocketBean.getData().getPackageX() == null) {
            return hashMap;
        }
        String payload = webSocketBean.getData().getPackageX().toString();
        GSLog.info("websocketHandle preProcessMessage payload = " + payload);
        try {
            RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean> messagBean = new Gson().fromJson
                    (payload, new TypeToken<RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>>() {
                    }.getType());
            // Only the nine listed types are kept, each under its own type name; type vip_expired
            // gives a map holding that bean under the key vip_expired. Any other type, a missing
            // type, or a parse error caught below returns the map empty.
            if (messagBean != null && !TextUtils.isEmpty(messagBean.getType())) {
                switch (messagBean.getType()) {
                    case "push-radio":
                        hashMap.put("push-radio", messagBean);
                        break;
                    case "recharge_guide":
                        hashMap.put("recharge_guide", messagBean);
                        break;
                    case "push_endtimeslot":
                        hashMap.put("push_endtimeslot", messagBean);
                        break;
                    case "free_expired":
                        hashMap.put("free_expired", messagBean);
                        break;
                    case "vip_expired":
                        hashMap.put("vip_expired", messagBean);
                        break;
                    case "used_will_become_due":
                        hashMap.put("used_will_become_due", messagBean);
                        break;
                    case "last_min_recharge":
                        hashMap.put("last_min_recharge", messagBean);
                        break;
                    case "push_starttimeslot":
                        hashMap.put("push_starttimeslot", messagBean);
                        break;
                    case "push_youthModel":
                        hashMap.put("push_youthModel", messagBean);
                        break;
                }
            }
        } catch (Exception e) {
            GSLog.info("websocketHandle preProcessMessage exception : " + e.getMessage());
        }

        return hashMap;
    }

    @Override
    public HashMap preProcessMessage(ByteString byteString) {
        GSLog.info("websocketHandle preProcessMessage1 : " + byteString);
        byte[] by = byteString.toByteArray();
        // The frame mirrors send: the length prefix is skipped, not checked, and the rest is read
        // in the platform charset. A frame under four bytes makes copyOfRange throw.
        String substring1 = new String(Arrays.copyOfRange(by, 4, by.length));
        String decryptAES = WebSocketAESUtil.decryptAES(substring1);
        return this.preProcessMessage(decryptAES);
    }

    @Override
    public HashMap onClseInBackground(int code) {
        GSLog.info("websocketHandle onClseInBackground code = " + code);
        // Only recorded here; the keep-alive thread acts on 7 or 8 when it next wakes.
        mCloseCode = code;
        return null;
    }


    public final void sendReplyMsg(String msgId) {
        // msgId is inserted unquoted, so 123 gives "ext":{"msgId":123}.
        GSLog.info("websocketHandle sendReplyMsg : " + String.format("{\"cmd\":\"rollAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}", msgId));
        send(String.format("{\"cmd\":\"rollAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}", msgId));
    }


    public final void send(String msg) {
        GSLog.info("websocketHandle send msg = " + msg);
        String enAESStr = WebSocketAESUtil.encryptAES(msg);
        // Frame is a big-endian int holding the ciphertext's character count, then its bytes. A
        // 24-character ciphertext gives a 28-byte frame starting 00 00 00 18.
        ByteBuffer mBuff = ByteBuffer.allocate(enAESStr.length() + 4);
        mBuff.putInt(enAESStr.length());
        mBuff.put(enAESStr.getBytes());
        boolean connect = mWebSocketClientWrapper.send(ByteString.of(mBuff.array()));
        GSLog.info("websocketHandle send isConnect = " + connect);
        // Only an accepted send moves the time that needReconnect compares against.
        if (connect) {
            mLastReceiveKeepAliveTime = System.currentTimeMillis();
        }
    }


    public void sendKeepAliveMessage() {
        send("{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}");
        mLastSendKeepAliveTime = System.currentTimeMillis();
    }

    public boolean needReconnect() {
        GSLog.info("websocketHandle  websocket keepAlive diffTime " + (mLastSendKeepAliveTime - mLastReceiveKeepAliveTime));
        // Example: last accepted send at 100000 ms and a heartbeat at 290000 ms differ by 190000,
        // above 180000, so this returns true.
        return mLastReceiveKeepAliveTime != 0 && Math.abs(mLastSendKeepAliveTime - mLastReceiveKeepAliveTime) > 180000L;
    }

    public void resetLastReceiveKeepAliveTime() {
        mLastReceiveKeepAliveTime = 0;
    }

    public final void startKeepAliveThread() {
        // The loop calls this on itself after a close-code reconnect, when disConnect has already
        // nulled the field, so a new thread is built.
        if (mKeepAliveThread == null) {
            mKeepAliveThread = new Thread() {
                @Override
                public void run() {
                    int closeCode;
                    while (isRunning) {
                        try {
                            // The first heartbeat or reconnect check comes 30 seconds after the
                            // thread starts.
                            Thread.sleep(30000L);
                        } catch (InterruptedException e) {
                            break;
                        }

                        closeCode = mCloseCode;
                        // close codes 8 and 7 trigger a reconnect while disconnected
                        if (closeCode == 8 || closeCode == 7) {
                            if (!mWebSocketClientWrapper.isConnected()) {
                                GSLog.info("websocketHandle  HTTP_STATUS_ERROR websocket reconnecting......" + closeCode);
                                // connect runs disConnect, which clears isRunning and interrupts
                                // this thread. The break then ends it, and a new thread is
                                // started here unless the limit is reached.
                                connect(mConnectIp);
                                mReconectCount++;
                                // The sixth close-code reconnect in a row leaves no thread running
                                // after this one ends.
                                if (mReconectCount == 6) {
                                    isRunning = false;
                                    GSLog.info("websocketHandle  connect beyond max reconnect count");
                                } else {
                                    startKeepAliveThread();
                                }
                                break;
                            }
                            // Still connected with code 7 or 8, the loop only waits; no heartbeat
                            // is sent.
                            continue;
                        } else {
                            // Heartbeats start only after an open has set this wrapper's
                            // hasConnected flag.
                            if (mWebSocketClientWrapper.hasConnected()) {
                                if (needReconnect()) {
                                    // Unlike the close-code branch, no thread is started here; the
                                    // next open starts one through handleConnect.
                                    connect(mConnectIp);
                                    GSLog.info("websocketHandle  needReconnect websocket reconnecting......" + closeCode);
                                    break;
                                } else {
                                    sendKeepAliveMessage();
                                    // Reset whether or not the heartbeat was accepted.
                                    mReconectCount = 0;
                                }
                            }
                        }
                    }
                }
            };
            mKeepAliveThread.setName("keepAliveThread");
        }
        if (!isRunning || !mKeepAliveThread.isAlive()) {
            // Set before start so the new thread's first loop check passes.
            isRunning = true;
            mKeepAliveThread.start();
        }
    }


}
