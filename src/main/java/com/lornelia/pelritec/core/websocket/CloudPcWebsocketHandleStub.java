/*
 * Runs an encrypted websocket session: keepalive timing, reconnects, message acks and parsing of
 * server pushes into a type-keyed map. Binary frames lose their 4-byte length prefix, are
 * decrypted and go to the text preProcessMessage. That method handles the invalid, heart and retry
 * commands, acks server messages, and turns balance, logout and queue payloads into typed
 * DataBeans for handleWebsocketMsg. With no listeners, handleWebsocketMsg records the type as
 * received in background and starts a 60-second countdown that may post a notification. The two
 * keepalive timestamps are shared by sendKeepAliveMessage, preProcessMessage, checkConnectAlive
 * and needReconnect.
 */
package com.lornelia.pelritec.core.websocket;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.LogToFile;
import com.google.gson.Gson;
import com.util.CryptoUtil;
import com.util.JsonUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import config.AppFlags;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import app.websocket.BaseWebSocketHandler;
import app.websocket.WebSocketManager;

import websocket.WebSocketClient;

public class CloudPcWebsocketHandleStub extends BaseWebSocketHandler {
    public static final String TAG = "CloudPcWebsocketHandleStub";
    private static final String MSG_TYPE_RETRY = "retry";
    private static final String MSG_TYPE_HEART = "heart";

    private static final String WSS_DATA_TYPE_SERVER = "server";

    // 保活心跳检测时间
    private static final int KEEP_ALIVE_TIME_OUT = 10 * 1000;
    /**
     * A fixed id, so each notify call replaces the previous notification instead of adding
     * another.
     */
    private static final int NOTIFY_ID = 1019;
    /**
     * The same heart cmd is what preProcessMessage treats as a keepalive reply.
     */
    private static final String KEEP_ALIVE_DATA = "{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}";
    /**
     * The %s is not wrapped in quotes, so msgId 42 becomes "msgId":42.
     */
    private static final String RETURN_MSG_ID_DATA = "{\"cmd\":\"msgAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}";
    /**
     * Byte size of the int length prefix that ByteBuffer.putInt writes on outgoing frames;
     * incoming frames skip the same number of bytes.
     */
    private static final int LENGTH_COUNT = 4;

    /**
     * Values of DataBean.getType(); preProcessMessage parses only the queue-push, balance and
     * logout types, and the rest are used by showNotification and the countdown.
     */
    public static final String TYPE_QUEUE_NO_RENT_NUM = "rent_account";
    public static final String TYPE_QUEUE_TIMEOUT = "queue_timeout";// 超时推送
    public static final String TYPE_END_OF_TIME = "time-will-over";// 结束时间推送
    public static final String TYPE_SERVER_READY_FOR_USE_TIME = "server_ready_for_use_time";// 服务器可用时间
    public static final String TYPE_SERVER_READY_FOR_USE_TIME_ASSIST = "server_ready_for_use_time_assist";
    public static final String TYPE_QUEUE_PUSH = "queue_push";// 排队状态推送接口;
    public static final String TYPE_PUSH_IDC_BY_QUEUE = "push_idc_by_queue";// 获取服务器队列
    public static final String TYPE_TEENAGER_MOOD = "out_time_youth_model";//青少年模式提醒
    public static final String TYPE_CANCEL_NOTICE = "push_single_cancellation_notice";// 排队取消通知;
    public static final String TYPE_AUTOMATIC_QUEUE_SUCCESS = "server_is_ready2";// 开启自动排队通知;
    public static final String TYPE_AUTOMATIC_QUEUE_TIMEOUT = "server_is_invalid";// 结束排队;;
    public static final String TYPE_DEDUCT_CHARGE_FAIL = "deduct_charge_fail";//扣费失败;;
    public static final String TYPE_INSUFFICIENT_BALANCE_MESSAGE = "insufficient_balance_message";//余额不足,需要补充;;
    public static final String TYPE_EXHAUSTED_BALANCE_MESSAGE = "exhausted_balance_message";//余额用尽
    public static final String TYPE_CLI_TIMEOUT_LOGOUT = "cli_timeout_logout";//使用时长到，退出组件

    /**
     * Wall-clock milliseconds of the last heart reply; 0 means none since the last reset, which
     * needReconnect treats as no reconnect and checkConnectAlive as expired.
     */
    private long mLastReceiveKeepAliveTime;
    private long mLastSendKeepAliveTime;
    /**
     * True when a typed message arrived with no listener or a notification was built; cleared when
     * a listener received the message.
     */
    private boolean mRecMsgInBackground;
    /**
     * Read by the countdown to skip the timeout notification for the automatic-queue-success and
     * assist types.
     */
    private String mRecMsgTypeInBackground;
    private String mTimeoutProductCode;

    /**
     * 0 after a connect, otherwise the last code passed to onClseInBackground.
     */
    private int mCloseCode = 0;

    /**
     * The first expired keepalive check after creation only clears this flag; later expired checks
     * reconnect.
     */
    private boolean mIsFirstCheckKeepAlive = true;

    // 倒计时
    private Timer mCountdownTimer;
    /**
     * Timer and task are created together by startCountDown and nulled together by
     * cancelCountDown.
     */
    private TimerTask mCountdownTimerTask;

    // 等待成功倒计时值(单位秒)
    private static final int WAIT_SUCCESS_COUNTDOWN_VALUE = 60;
    // 当前倒计时的值
    private int mCountDownValue;

    private void doVibrator() {
        Vibrator vibrator = (Vibrator) AppInfo.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Android pattern semantics: wait 100 ms, vibrate 10 ms, pause 100 ms, vibrate 500 ms;
            // a repeat of -1 plays it once.
            long[] pattern = {100, 10, 100, 500};
            vibrator.vibrate(pattern, -1);

        }
    }

    public int getCloseCode() {
        return mCloseCode;
    }

    /**
     * Resets the close code and sends a heartbeat at once, so mLastSendKeepAliveTime is set before
     * needReconnect compares the timestamps.
     */
    public void handleConnect(WebSocket webSocket, Response response) {
        GSLog.info("WebSocketHandleStub onConnect");
        notifyObservers(0, null);
        mCloseCode = 0;
        // 发送一次保活命令
        sendKeepAliveMessage();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void handleFailure(WebSocket webSocket, Throwable t, Response response) {

        // The base handler runs first; a reconnect is started here only when the failure came with
        // no HTTP response.
        super.handleFailure(webSocket, t, response);
        if (response != null) {

            response.toString();

        } else {
            //尝试立即重连
            WebSocketHelper.instance().connect();
        }
    }

    /**
     * Non-positive ids return "" without a resource lookup.
     */
    private String getStr(int resId) {
        if (resId <= 0) {
            return "";
        }
        return AppInfo.getContext().getResources().getString(resId);
    }

    @Override
    public HashMap<String, Object> onClseInBackground(int code) {
        GSLog.info("CloudPcWebsocketHandleStub ---onClseInBackground--> " + code);
        mCloseCode = code;
        return null;
    }

    /**
     * Does nothing during a remote login. A check counts as expired when more than 10000 ms have
     * passed since the last heart reply; for example, a reply at t=0 and a check at 12000 is
     * expired, and a reset timestamp of 0 is always expired. Without a stored wss token it stops
     * early; otherwise needKeepAlive runs even on the first check, which skips only the reconnect.
     */
    public void checkConnectAlive() {
        if (!WebSocketHelper.instance().isRemoteLogin()) {
            boolean expired = System.currentTimeMillis() - mLastReceiveKeepAliveTime > KEEP_ALIVE_TIME_OUT;
            GSLog.info("CloudPcWebsocketHandleStub --checkNeedConnectResult--> " + expired);
            if (expired) {
                String accessToken = SPController.getInstance().getString("key_wss_token", "");
                if (TextUtils.isEmpty(accessToken)) {
                    GSLog.info("CloudPcWebsocketHandleStub --WSS_TOKEN--> isEmpty");
                    return;
                }

                if (mIsFirstCheckKeepAlive) {
                    mIsFirstCheckKeepAlive = false;
                } else {
                    WebSocketHelper.instance().connect();
                }

                DLServiceManager.getInstance().needKeepAlive(AppInfo.getContext());
            }

        }
    }

    /**
     * Worked example: send at 5000 and reply at 5200 gives 200, which is false; send at 5000 and
     * reply at 16000 gives 11000, which is true; a send at 9000 after a reply at 5200 gives -3800,
     * which is also true. A reply time of 0 always gives false.
     */
    public boolean needReconnect() {
        GSLog.info("CloudPcWebsocketHandleStub websocket keepAlive diffTime " + (mLastReceiveKeepAliveTime - mLastSendKeepAliveTime));
        //保活超时 或者 毫秒数跨度太大
        return mLastReceiveKeepAliveTime != 0 && (mLastReceiveKeepAliveTime - mLastSendKeepAliveTime > KEEP_ALIVE_TIME_OUT
                || mLastReceiveKeepAliveTime - mLastSendKeepAliveTime < 0);
    }

    /**
     * Afterwards needReconnect returns false and checkConnectAlive sees an expired link until the
     * next heart reply.
     */
    public void resetLastReceiveKeepAliveTime() {
        mLastReceiveKeepAliveTime = 0;
    }

    public void sendKeepAliveMessage() {
        // Goes through the encrypted binary path; the timestamp is taken after the send call
        // returns.
        send(KEEP_ALIVE_DATA);
        mLastSendKeepAliveTime = System.currentTimeMillis();
    }

    @SuppressLint("LongLogTag")
    @Override
    public HashMap<String, Object> preProcessMessage(String text) {

        // The raw text is written to the log file only in debug builds.
        if (GSLog.mIsDebug) {
            LogToFile.d(TAG, text);
        }


        HashMap<String, Object> value = new HashMap<>();

        // A null result skips the first three branches, reaches the final else-if and returns the
        // empty map.
        WssBean wssBean = (WssBean) JsonUtil.fromJson(text, WssBean.class);

        // Disconnects unless the helper says to ignore invalid; the "invalid" key lets observers
        // see the event either way.
        if (wssBean != null && TextUtils.equals(wssBean.getCmd(), "invalid")) {
            if (!WebSocketHelper.instance().isIgnoreInvalid()) {
                WebSocketHelper.instance().disconnect();
            }
            value.put("invalid", "invalid");
            return value;
        }


        // A heartbeat is never acked; while the user is logged in and queueing, each heartbeat
        // also refreshes the queue info. The map comes back empty.
        if (wssBean != null && TextUtils.equals(wssBean.getCmd(), MSG_TYPE_HEART)) {
            // 接收到保活消息时记录时间戳
            mLastReceiveKeepAliveTime = System.currentTimeMillis();
            String loginToken = SPController.getInstance()
                    .getString("key_access_token", "");//登录状态才查询
            if (!TextUtils.isEmpty(loginToken) && MerchantsServiceHelper.mIsQueue) {
                MerchantsServiceHelper.findQueueInfo(null, true);
            }
            return value;
        }

        // The payload is parsed here only to check for a type: a missing bean or an empty type
        // returns before the ack is sent.
        if (wssBean != null && TextUtils.equals(wssBean.getCmd(), WSS_DATA_TYPE_SERVER)) {


            if (wssBean.getData() != null) {

                if (wssBean.getData().getData() != null) {

                    String payload = wssBean.getData().getData().toString();
                    GSLog.info("CloudPcWebsocketHandleStub -payload--> " + payload);

                    Gson gson = new Gson();
                    DataBean<DataBean.BaseBean> dataBean = gson.fromJson(payload,
                            new com.google.gson.reflect.TypeToken<DataBean<DataBean.BaseBean>>() {
                            }.getType());

                    if (dataBean == null) {
                        return value;
                    }

                    if (TextUtils.isEmpty(dataBean.getType())) {
                        return value;
                    }

                }


            }

            // 返回收到消息
            if (wssBean.getExt() != null) {
                // The ack echoes the ext msgId back through the encrypted send.
                returnMsgId(wssBean.getExt().getMsgId());
            }

        } else if (wssBean != null && MSG_TYPE_RETRY.equals(wssBean.getCmd())) {
            //重连
            WebSocketHelper.instance().connect();

            // The reconnect has already started; only a payload whose type is heart goes on to the
            // common parsing below, and every other type returns the empty map.
            if (wssBean.getData() != null && wssBean.getData().getData() != null) {
                String payload = wssBean.getData().getData().toString();
                GSLog.info("websocket preProcessMessage payload0 = " + payload);

                Gson gson = new Gson();
                DataBean<DataBean.BaseBean> dataBean = gson.fromJson(payload,
                        new com.google.gson.reflect.TypeToken<DataBean<DataBean.BaseBean>>() {
                        }.getType());

                if (dataBean == null) {
                    return value;
                }

                if (TextUtils.isEmpty(dataBean.getType())) {
                    return value;
                }

                // A heart type matches no case in the switch below, so this path also ends with
                // the empty map.
                if (!MSG_TYPE_HEART.equals(dataBean.getType())) {
                    return value;
                }
            }

        } else if (wssBean == null || wssBean.getData() == null || wssBean.getData().getData() == null) {
            // Any other cmd without nested data returns the empty map.
            return value;
        }


        // Common path for acked server messages, heart-typed retries and any other cmd that
        // carries data; the payload is the nested data's toString.
        if (wssBean.getData() == null || wssBean.getData().getData() == null) {
            return value;
        }
        String payload = wssBean.getData().getData().toString();
        GSLog.info("websocket preProcessMessage payload = " + payload);

        // Gson failures inside this block are logged and the empty map is returned.
        try {

            Gson gson = new Gson();
            DataBean<DataBean.BaseBean> dataBean = gson.fromJson(payload,
                    new com.google.gson.reflect.TypeToken<DataBean<DataBean.BaseBean>>() {
                    }.getType());

            if (dataBean == null) {
                return value;
            }

            if (TextUtils.isEmpty(dataBean.getType())) {
                return value;
            }


            String dataType = dataBean.getType();
            String message = dataBean.getMessage();
            GSLog.info("CloudPcWebsocketHandleStub ------dataType---->" + dataType);
            // Only these four types produce a result; every other type hits default and returns
            // the empty map.
            switch (dataType) {
                case TYPE_EXHAUSTED_BALANCE_MESSAGE:
                case TYPE_CLI_TIMEOUT_LOGOUT:
                case TYPE_INSUFFICIENT_BALANCE_MESSAGE: {
                    // The payload is parsed a second time with MsgBean as the generic type so that
                    // data is typed; the first parse only read the type and message.
                    DataBean<DataBean.MsgBean> cliTimeoutBean = gson.fromJson(payload, new com.google.gson.reflect.TypeToken<DataBean<DataBean.MsgBean>>() {
                    }.getType());
                    if (cliTimeoutBean == null || cliTimeoutBean.getData() == null) {
                        return value;
                    }
                    handleWebsocketMsg(value, dataType, cliTimeoutBean, true);
                    return value;
                }
                case TYPE_QUEUE_PUSH: {
                    //排队状态推送处理
                    Gson gson2 = new Gson();
                    DataBean<DataBean.QueueInfoWsBean> QueueCheckBean = gson2.fromJson(payload, new com.google.gson.reflect.TypeToken<DataBean<DataBean.QueueInfoWsBean>>() {
                    }.getType());
                    if (QueueCheckBean == null || QueueCheckBean.getData() == null) {
                        return value;
                    }
                    // Copies the outer message into the queue data as its hint text before handing
                    // it on.
                    QueueCheckBean.getData().setHintMsg(message);
                    handleWebsocketMsg(value, dataType, QueueCheckBean, true);
                    return value;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            GSLog.severe("CloudPcWebsocketHandleStub Exception: " + e.getMessage());
            e.getMessage();
        }
        return value;
    }

    @Override
    public HashMap<String, Object> preProcessMessage(ByteString bytes) {
        bytes.toString();

        try {
            byte[] bts = bytes.toByteArray();
            return preProcessMessage(CryptoUtil.decrypt(new String(Arrays.copyOfRange(bts, LENGTH_COUNT, bts.length))));
        } catch (Exception e) {
            GSLog.severe("CloudPcWebsocketHandleStub Exception: " + Log.getStackTraceString(e));
        }
        return new HashMap<>();
    }

    private void returnMsgId(String msgId) {
        // Always sent encrypted, through the one-argument send.
        final String text = String.format(RETURN_MSG_ID_DATA, msgId);
        send(text);
    }

    /**
     * Defaults to the encrypted, length-prefixed binary mode.
     */
    private void send(String text) {
        send(text, true);
    }

    /**
     * Sends nothing unless the manager's client and its socketImpl are non-null. Text mode sends the string
     * as-is, and byte mode encrypts the text before framing it.
     */
    private void send(String text, boolean isByteMode) {


        GSLog.info("CloudPcWebsocketHandleStub send: " + text);

        WebSocketManager manager = WebSocketManager.INSTANCE;
        WebSocketClient client = manager.messagingHandler;
        if (client != null && client.socketImpl != null) {

            if (!isByteMode) {
                // 直接发送
                GSLog.info("WebSocket ClientWrapper  send: " + text);
                WebSocketClient currentClient = manager.messagingHandler;
                if (currentClient != null) {
                    currentClient.send(
                            text

                    );
                    return;
                }
            } else {
                // 加密发送
                String encrypted = CryptoUtil.encrypt(text);
                // Frame layout: a big-endian int holding encrypted.length(), then the encrypted
                // bytes; 16 characters give a 20-byte buffer whose first int is 16.
                ByteBuffer src = ByteBuffer.allocate(encrypted.length() + LENGTH_COUNT);
                src.putInt(encrypted.length());
                src.put(encrypted.getBytes());

                ByteString byteString = ByteString.of(src.array());
                GSLog.info("WebSocket ClientWrapper  send: " + byteString.toString());

                WebSocketClient currentClient = manager.messagingHandler;
                if (currentClient != null) {

                    currentClient.send(
                            byteString
                    );

                }
            }
        }
    }

    /**
     * Calling it again does nothing the second time, because both references are nulled.
     */
    public synchronized void cancelCountDown() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        if (mCountdownTimerTask != null) {
            mCountdownTimerTask.cancel();
            mCountdownTimerTask = null;
        }
    }

    private void sendNotifyToPelriTec(String type, DataBean.NotifyBean notifyBean) {
        // Maps "push_time_msg" to "0", "notify_user_delay" to "1" and any other type to "2", then
        // broadcasts the result with the cid and message.
        String msgType;
        if ("push_time_msg".equals(type)) {
            msgType = "0";
        } else if ("notify_user_delay".equals(type)) {
            msgType = "1";
        } else {
            msgType = "2";
        }

        Intent intent = new Intent("com.lornelia.pelritec.KEY_PELRITEC_BROADCAST_ACTION");
        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_CID", notifyBean.getCid());
        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_ACT_MSG", notifyBean.getMsg());
        intent.putExtra("com.lornelia.pelritec.KEY_PELRITEC_MSG_TYPE", msgType);
        LocalBroadcastManager.getInstance(AppInfo.getContext()).sendBroadcast(intent);
    }

    /**
     * Vibrates on every call. With no listeners the bean is not put into the map, so the caller
     * gets an empty map and the background flag and countdown are set. With listeners the bean
     * goes into the map under its type.
     */
    private void handleWebsocketMsg(HashMap<String, Object> value, String type, Object data, boolean countDown) {
        doVibrator();
        if (getListenerSize() == 0) {
            mRecMsgTypeInBackground = type;
            mRecMsgInBackground = true;
            if (countDown) {
                startCountDown();
            }
        } else {
            value.put(type, data);
            mRecMsgInBackground = false;
        }
    }

    private void showNotification(String type) {
        // Passes empty content, so this overload posts only when
        // AppFlags.suppressEmptyNotification is false.
        showNotification(type, "", "");
    }

    /**
     * Cancels any running countdown first, so only one timer ever runs. The daemon timer runs at
     * once and then every 1000 ms, so the count goes 60→59 on the first run and reaches 0 on the
     * 60th run, about 59 s later.
     */
    private synchronized void startCountDown() {
        cancelCountDown();

        mCountDownValue = WAIT_SUCCESS_COUNTDOWN_VALUE;
        mCountdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (CloudPcWebsocketHandleStub.this) {
                    if (mCountdownTimerTask != this) {
                        return;
                    }
                    --mCountDownValue;
                    GSLog.info("CloudPcWebsocketHandleStub mCountDownValue = " + mCountDownValue);
                    if (mCountDownValue <= 0) {
                        cancelCountDown();
                        // The notification goes out only if no listener has registered by then and the
                        // recorded type is neither the automatic-success nor the assist type.
                        if (getListenerSize() == 0 && !TextUtils.equals(mRecMsgTypeInBackground, TYPE_AUTOMATIC_QUEUE_SUCCESS) && !TextUtils.equals(mRecMsgTypeInBackground, TYPE_SERVER_READY_FOR_USE_TIME_ASSIST)) {
                            showNotification(TYPE_QUEUE_TIMEOUT);
                        }
                    }
                }
            }
        };
        mCountdownTimer = new Timer(true);
        mCountdownTimer.schedule(mCountdownTimerTask, 0, 1000);
    }

    public void setRecMsgInBackground(boolean recMsg) {
        mRecMsgInBackground = recMsg;
    }

    private void showNotification(String type, String content, String location) {
        // Skipped entirely when the content is empty and suppressEmptyNotification is set.
        if (!TextUtils.isEmpty(content) || !AppFlags.suppressEmptyNotification) {
            NotificationManager notificationManager = (NotificationManager) AppInfo.getContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            // On API 26 and later a notification needs a registered channel, so one is built and
            // registered before posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = CompatUtils.createLegacyChannel(getStr(R.string.app_name));
                notificationChannel.enableLights(true);
                CompatUtils.setRedLight(notificationChannel);
                CompatUtils.enableBadge(notificationChannel);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppInfo.getContext(), "1001");
            builder.setSmallIcon(R.mipmap.dl_logo);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            builder.setNumber(1);

            // The background state and type are recorded even when the notification ends up not
            // posted.
            setRecMsgInBackground(true);
            mRecMsgTypeInBackground = type;
            if (TYPE_QUEUE_PUSH.equals(type)) {
            } else if (TYPE_SERVER_READY_FOR_USE_TIME.equals(type)) {
            } else if (TYPE_SERVER_READY_FOR_USE_TIME_ASSIST.equals(type)) {

            } else if ("push_single_restart_finish".equals(type)) {//开机成功
            } else if (TYPE_AUTOMATIC_QUEUE_SUCCESS.equals(type)) {

            } else if (TYPE_QUEUE_NO_RENT_NUM.equals(type)) {

            } else if (TYPE_AUTOMATIC_QUEUE_TIMEOUT.equals(type)) {

            } else if (TYPE_DEDUCT_CHARGE_FAIL.equals(type)) {

            } else if (TYPE_QUEUE_TIMEOUT.equals(type)) {

            } else if (TYPE_TEENAGER_MOOD.equals(type)) {

            }else if (TYPE_CANCEL_NOTICE.equals(type)){

            } else if (TYPE_PUSH_IDC_BY_QUEUE.equals(type)){

            } else if(TYPE_END_OF_TIME.equals(type)){

            }

            //服务通知栏打开，在显示
            if (DlNotificationManager.isServiceNotificationOpen()) {
                // Posted only while the service notification setting is open.
                notificationManager.notify(NOTIFY_ID, builder.build());
            }

        }

    }
}
