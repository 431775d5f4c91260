/*
 * Runs a JSON-over-WebSocket handshake with a streaming server and keeps the session alive.
 * connect builds the ws URL and opens the socket through OkHttp. The listener then moves through a
 * staged handshake: on open it sends "conn", and each successful reply triggers the next request
 * (initStateSync, resolutionListGet, resolutionConfirm), while mCurrentStage goes from 1 to 6 and
 * notifyStage reports each step with its elapsed time. Once open, a heartbeat timer runs every
 * five seconds. Failures, closes and heartbeat timeouts set mCurrentErrorCode and call
 * doReconnect, which stops the timers, cancels the socket and keeps notifying the listener until
 * disConnect sets doDisconnect.
 */
package com.lornelia.games.communication.dlstream.rstp;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.MResource;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.games.communication.dlstream.input.LogInput;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspClipboardReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspCommonReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspNegotiateReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRes;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomReq;
import com.lornelia.pelritec.core.bean.event.ForceDisconnectEvent;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.utils.LogToFile;
import com.lornelia.pelritec.core.utils.NetIpUtils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * OkHttp delivers listener callbacks on its own thread and each java.util.Timer runs tasks on its
 * own thread, so the state below is touched from several threads; only a few methods are
 * synchronized.
 */
public class RtspConnection {
    /**
     * 客户端是否开启复用
     */
    public boolean mEnableAllowMulti;

    /**
     * Created anew on each connect; startSocket passes this same listener to every socket it
     * opens.
     */
    public WebSocketListener mWebSocketListener;
    /**
     * Set when a heartbeat reply arrives and when the heart timer is reset; the heartbeat task
     * compares the current time against it.
     */
    public long mLastHeartbeatTimeStamp;
    /**
     * JSON heartbeat payload, built only once resolutionConfirm succeeds; until then it is null
     * and sendMessage sends nothing for it.
     */
    public String mHeartBeatStr;
    /**
     * Created in connect without a clientId; the clientId is filled in from the resolutionConfirm
     * reply.
     */
    public RtspCommonReq mRtspHeartBeatReq;
    /**
     * Reconnect task and its timer; cancelReconnectTimer nulls both so a new pair can be
     * scheduled.
     */
    public TimerTask mReconnectTimerTask;
    public Timer mReconnectTimer;
    /**
     * Heartbeat task and its timer, replaced together by resetHeartTimer and cleared by
     * cancelHeartTimer.
     */
    public TimerTask mHeartTimerTask;
    public Timer mHeartTimer;
    /**
     * Heartbeat period in milliseconds (5000).
     */
    private static final int HEART_BEAT_INTERVAL = 5 * 1000;
    /**
     * Maximum gap in milliseconds (15000) since the last heartbeat reply before the connection
     * counts as dead, i.e. three missed periods.
     */
    private static final int HEART_BEAT_TIMEOUT = 15 * 1000;
    public StreamConfiguration configuration;
    public GStreamAppSub gStreamAppSub;
    /**
     * connected and connecting are both cleared by every close or failure callback; connect does
     * nothing while either one is true.
     */
    public boolean connected;
    public boolean connecting;
    /**
     * Taken from the "conn" reply and read when the connected callback fires; it is volatile
     * because it is written on the socket thread.
     */
    public volatile String sessionId;
    /**
     * Overwritten by the client id in each handshake reply and stamped on outgoing requests.
     */
    public int clientId;
    /**
     * Set by disConnect and cleared by connect; while it is true, doReconnect returns at once.
     */
    public boolean doDisconnect;
    /**
     * Receives a failure record when the server closes with code 1005.
     */
    public LogInput logInput = new LogInput();
    public boolean reconnection = true;

    public int test = 0;

    /**
     * Callbacks to the owner; every call site null-checks mListener first.
     */
    public interface OnRtspConnectionListener {
        /**
         * time is the number of milliseconds since the previous notifyStage, as computed there.
         */
        void onStage(String stage, int current_stage, int time);

        void reconnect(int errorCode);

        void connected(String sessionId);

        /**
         * Receives the raw JSON text of room and control messages, not a parsed object.
         */
        void multiPTask(String message);

        void setClientId(int clientId);
    }

    /**
     * Handshake step, from 1 (socket opening) to 6 (resolution confirmed); doSetErrorCode maps it
     * to an error code.
     */
    public int mCurrentStage;
    public String mHost;
    public volatile WebSocket mWebSocket;
    public OnRtspConnectionListener mListener;
    public int mCurrentErrorCode = 0;
    /**
     * Baseline for the elapsed time passed to onStage; notifyStage resets it after each report.
     */
    public long mConnectTimestamp;

    /**
     * Both config and gStreamAppSub must be non-null, since toString is called on them below. A
     * second call while a connection is open or opening has no effect.
     */
    public void connect(String host, int port, String roomId, StreamConfiguration config, GStreamAppSub gStreamAppSub) {
        GSLog.info("RtspConnection conn conn connect " + host);
        if (connected || connecting) {
            GSLog.info("RtspConnection conn conn 状态判断： connected = " + connected + " ,connecting = " + connecting);
            return;
        }
        this.configuration = config;
        this.gStreamAppSub = gStreamAppSub;

        mHost = String.format(Locale.ENGLISH, "ws://%s:%d/?sessionKey=%s", host, port, roomId);
        LogToFile.d("RtspConnection ", "mHost " + mHost);
        notifyStage("mHost = " + mHost);
        GSLog.info("RtspConnection -connect -> mHost " + mHost);
        GSLog.info("RtspConnection conn conn connect host: " + host);
        GSLog.info("RtspConnection configuration: " + configuration.toString());
        GSLog.info("RtspConnection GStreamAppSub: " + gStreamAppSub.toString());

        mRtspHeartBeatReq = new RtspCommonReq();
        mRtspHeartBeatReq.setType("heartbeat");

        // Clears the flag left by an earlier disConnect so that doReconnect works again for this
        // connection.
        doDisconnect = false;
        connecting = true;
        GSLog.info("RtspConnection conn conn connecting = " + connecting);
        mWebSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The socket is open, so the reconnect loop stops and heartbeats start before the
                // "conn" request goes out.
                mConnectTimestamp = System.currentTimeMillis();
                connected = true;
                connecting = false;
                cancelReconnectTimer();
                resetHeartTimer();
                GSLog.info("RtspConnection conn conn onOpen");

                LogToFile.d("RtspConnection ", "onOpen");

                doRtsp();

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                GSLog.info("RtspConnection conn conn onMessage " + text);

                // test changes only here: any message received off Wi-Fi sets it to 3. The next
                // message received on Wi-Fi moves it to 1 and at once to 2, and that message
                // clears the flags, sets a stage-based error code and calls doReconnect. In state
                // 0 or 2 on Wi-Fi nothing happens.
                boolean isWifi = NetIpUtils.isWifi(AppInfo.getContext());
                if (isWifi && test == 3) {
                    test = 1;
                } else if (!isWifi) {
                    test = 3;
                }


                if (test == 1 && isWifi) {
                    test = 2;
                    connecting = false;
                    connected = false;
                    doSetErrorCode();
                    doReconnect();
                }

                // Heartbeat traffic is kept out of the file log to keep it small.
                if (!TextUtils.isEmpty(text) && !text.contains("heartbeat")) {
                    LogToFile.d("RtspConnection ", "onMessage " + text);
                }
                // type starts as "" so that a parse failure or a null result reaches the default
                // branch; a switch on a null String would throw.
                String type = "";
                RtspRes rtspres = null;
                try {
                    rtspres = GsonUtil.getGson().fromJson(text, RtspRes.class);
                    if (rtspres != null) {
                        type = rtspres.getType();
                    }
                } catch (Exception e) {

                }

                // For each handshake reply, a result other than 200 sets an error code for that
                // step and triggers doReconnect instead of moving on.
                switch (type) {
                    case "resolutionConfirm":
                        if (rtspres.getResult() != 200) {
                            mCurrentErrorCode = 1009;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调4");
                            doReconnect();
                            return;
                        }
                        // Last handshake step: the heartbeat now carries the confirmed clientId,
                        // and the owner learns the sessionId saved from the "conn" reply.
                        clientId = rtspres.getClientId();

                        mRtspHeartBeatReq.setClientId(clientId);
                        mHeartBeatStr = GsonUtil.getGson().toJson(mRtspHeartBeatReq);

                        notifyStage(AppInfo.getContext().getString(
                                MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_resolution_confirm")));
                        if (mListener != null) {
                            GSLog.info("conn conn pelritec-common-c111 connected sessionId = " + sessionId);
                            mListener.connected(sessionId);
                        }
                        // The stage is raised after the first notifyStage, so the confirm notice
                        // reports stage 5 and the completion notice reports stage 6.
                        mCurrentStage = 6;
                        notifyStage(AppInfo.getContext().getString(
                                MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_complete")));

                        break;
                    case "resolutionListGet":
                        if (rtspres.getResult() != 200) {
                            mCurrentErrorCode = 1007;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调3");
                            doReconnect();
                            return;
                        }
                        clientId = rtspres.getClientId();
                        notifyStage(AppInfo.getContext().getString(
                                MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_resolution_req")));
                        // Second-to-last step: after the resolution list arrives, the configured
                        // width and height are confirmed.
                        doRtspResolutionConfirm();
                        break;
                    case "initStateSync":
                        if (rtspres.getResult() != 200) {
                            mCurrentErrorCode = 1005;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调2");
                            doReconnect();
                            return;
                        }
                        clientId = rtspres.getClientId();
                        notifyStage(AppInfo.getContext().getString(
                                MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_req")));
                        // initStateSync accepted; next the server's resolution list is requested.
                        doRtspResolution();
                        break;
                    case "serverClose":
                        // force == 1 reports the disconnect through EventBus and does not start a
                        // reconnect; any other successful close reconnects with 1010, and a
                        // non-200 close reconnects with 1011.
                        if (rtspres.getResult() == 200) {
                            GSLog.info("---> serverClose");
                            if (rtspres.getForce() == 1) {
                                // 抢占连接 不重连
                                mCurrentErrorCode = 1016;
                                EventBus.getDefault().post(new ForceDisconnectEvent());
                            } else {
                                // 正常重连
                                mCurrentErrorCode = 1010;
                                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调5");
                                doReconnect();
                            }
                        } else {
                            mCurrentErrorCode = 1011;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调6");
                            doReconnect();
                        }
                        // falls through to the heartbeat handling
                    case "heartbeat":
                        // Keeps the heartbeat task in resetHeartTimer from reaching its 15-second
                        // timeout.
                        mLastHeartbeatTimeStamp = System.currentTimeMillis();
                        GSLog.info("OnMessage heartbeat-------------");
                        break;
                    case "conn":
                        // First reply after onOpen: it stores clientId and sessionId and then
                        // starts negotiation.
                        if (rtspres.getResult() != 200) {
                            mCurrentErrorCode = 1003;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调1");
                            doReconnect();
                            return;
                        }
                        RtspRes res = GsonUtil.getGson().fromJson(text, RtspRes.class);
                        clientId = rtspres.getClientId();
                        if (mListener != null) {
                            mListener.setClientId(clientId);
                        }
                        sessionId = rtspres.getSessionId();
                        GSLog.info("conn conn pelritec-common-c111 conn返回sessionId = " + sessionId);

                        // With an empty sessionId the handshake stops here with no error code set;
                        // only the heartbeat timeout can then trigger a reconnect, unless
                        // heartbeat replies keep arriving.
                        if (TextUtils.isEmpty(sessionId)) {
                            return;
                        }
                        notifyStage(AppInfo.getContext().getString(
                                MResource.getStringId(AppInfo.getContext(), "dl_connection")));
                        doRtspNegotiate(res.getClientId());
                        break;
                    // Only logged; nothing else is done with the result.
                    case "peripheralStateChange":
                        if (rtspres.getResult() == 200) {
                            GSLog.info("-RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE--> ");
                        }
                        break;
                    // Room and control messages go to the owner unparsed through multiPTask.
                    case "destroyRoom":
                    case "startRelay":
                    case "forgoControl":
                    case "anchorOnline":
                    case "updateRoom":
                    case "retractControl":
                    case "anchorOffline":
                    case "applyControl":
                    case "processControl":
                    case "stopRelay":
                        if (mListener != null) {
                            mListener.multiPTask(text);
                        }
                        break;
                    // Unknown types, including the "" left by a failed parse, are ignored.
                    default:
                        break;
                }


            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                GSLog.info("RtspConnection onMessage " + bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // No doSetErrorCode call here, so the reconnect goes ahead with whatever
                // mCurrentErrorCode already held.
                super.onClosing(webSocket, code, reason);
                connecting = false;
                connected = false;
                GSLog.info("RtspConnection conn conn onClosing " + code + " reason " + reason);
                LogToFile.d("RtspConnection ", "onClosing " + code + " reason " + reason);
                if (code == 1005) {
                    logInput.set("failure", "HeavyConnectionFailure", code + "");
                }
                doReconnect();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // Unlike onClosing, this path first derives the error code from the current stage.
                super.onClosed(webSocket, code, reason);
                GSLog.info("RtspConnection conn conn onClosed " + code + " reason " + reason);
                LogToFile.d("RtspConnection ", "onClosed " + code + " reason " + reason);
                connecting = false;
                connected = false;
                doSetErrorCode();
                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调7");
                doReconnect();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Failed connects and broken connections take this path; the error code reflects
                // how far the handshake had got.
                super.onFailure(webSocket, t, response);
                GSLog.info("RtspConnection onFailure " + t.getMessage() + " reason " + response);
                LogToFile.d("RtspConnection ", "onFailure " + t.getMessage() + " reason " + response);
                connecting = false;
                connected = false;
                doSetErrorCode();
                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调8");
                doReconnect();
            }
        };
        // Starts the timing for the first onStage report.
        mConnectTimestamp = System.currentTimeMillis();

        // newWebSocket returns at once; the outcome arrives later through mWebSocketListener.
        startSocket();


        mCurrentStage = 1;
        notifyStage(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connect")));

    }

    /**
     * Maps the stage reached to a disconnect code. Example: a drop while waiting for the
     * initStateSync reply (stage 3) gives 1004. Stage 0 or any other value gives 1012.
     */
    public final void doSetErrorCode() {
        GSLog.info("-doSetErrorCode-> mCurrentStage = " + mCurrentStage);
        switch (mCurrentStage) {
            case 1:
                mCurrentErrorCode = 1001;
                break;
            case 2:
                mCurrentErrorCode = 1002;
                break;
            case 3:
                mCurrentErrorCode = 1004;
                break;
            case 4:
                mCurrentErrorCode = 1006;
                break;
            case 5:
                mCurrentErrorCode = 1008;
                break;
            case 6:
                mCurrentErrorCode = 1015;
                break;
            default:
                mCurrentErrorCode = 1012;
                break;
        }
    }

    /**
     * Cancels any running heartbeat first so only one timer runs. The timestamp is reset so the
     * timeout counts from now. Example: last reply at 0 s, ticks at 0, 5, 10 and 15 s (15000 is
     * not greater than 15000, so that tick still sends), and the tick at 20 s triggers a
     * reconnect.
     */
    public final synchronized void resetHeartTimer() {
        cancelHeartTimer();
        mHeartTimerTask = new TimerTask() {
            @Override
            public void run() {
                GSLog.info("send heartbeat");
                if (System.currentTimeMillis() - mLastHeartbeatTimeStamp > HEART_BEAT_TIMEOUT) {
                    GSLog.info("HeartBeat timeout ");
                    // doReconnect cancels this same timer, so the return stops this last run.
                    mCurrentErrorCode = 1013;
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连回调9");
                    doReconnect();
                    return;
                }
                // Sends nothing until mHeartBeatStr has been built in the resolutionConfirm
                // branch.
                sendMessage(mHeartBeatStr);
            }
        };
        mHeartTimer = new Timer(true);
        mLastHeartbeatTimeStamp = System.currentTimeMillis();
        mHeartTimer.schedule(mHeartTimerTask, 0, HEART_BEAT_INTERVAL);
    }

    /**
     * Does nothing after disConnect. Otherwise it stops the heartbeats and any earlier reconnect
     * loop, drops the socket and then runs the task at once and every 1000 ms until
     * cancelReconnectTimer runs (onOpen, a later doReconnect or disConnect). No new socket is
     * opened here.
     */
    public final synchronized void doReconnect() {
        if (doDisconnect) {
            GSLog.info("RtspConnection conn conn Rtsp里触发重连 return doDisconnect = " + doDisconnect);
            return;
        }
        cancelHeartTimer();
        cancelReconnectTimer();
        closeSocket("Anormalclosure");
        mReconnectTimerTask = new TimerTask() {
            @Override
            public void run() {
                closeSocket("Anormalclosure");
                GSLog.info("RtspConnection in doReconnect closeSocket----------");
                // The listener receives 1014 on every run; the code set by the caller is replaced
                // before it is passed on.
                mCurrentErrorCode = 1014;
                if (mListener != null) {
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连回调");
                    mListener.reconnect(mCurrentErrorCode);
                }
                mConnectTimestamp = System.currentTimeMillis();
                // Restarts stage timing so that the next attempt reports from stage 1.
                mCurrentStage = 1;
                GSLog.info("RtspConnection in doReconnect closeSocket++++++++++");
                notifyStage(AppInfo.getContext().getString(
                        MResource.getStringId(AppInfo.getContext(), "dl_connect")));
            }
        };
        mReconnectTimer = new Timer(true);
        mReconnectTimer.schedule(mReconnectTimerTask, 0, 1000);
    }

    /**
     * OkHttp's cancel drops the connection at once, without a close handshake. Nulling the field
     * makes later sendMessage calls do nothing until startSocket runs again.
     */
    public final void closeSocket(String reason) {
        if (mWebSocket != null) {
            GSLog.info("conn conn pelritec-common-c111 主动closeSocket");
            mWebSocket.cancel();
            mWebSocket = null;
        }
    }

    /**
     * Uses mHost and mWebSocketListener, so it must run after connect has set them. Each call
     * builds a new client with 2-second timeouts and OkHttp's own retry turned off.
     */
    public final void startSocket() {
        OkHttpClient socketOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        GSLog.info("conn conn pelritec-common-c111 socket 打开链接");
        mWebSocket = socketOkHttpClient.newWebSocket(new Request.Builder().url(mHost).build(), mWebSocketListener);
    }

    /**
     * Safe to call repeatedly; each part is cancelled only if present.
     */
    public final synchronized void cancelReconnectTimer() {
        if (mReconnectTimerTask != null) {
            mReconnectTimerTask.cancel();
            mReconnectTimerTask = null;
        }
        if (mReconnectTimer != null) {
            mReconnectTimer.cancel();
            mReconnectTimer = null;
        }
    }

    /**
     * Like cancelReconnectTimer, but without synchronization.
     */
    public final void cancelHeartTimer() {
        if (mHeartTimerTask != null) {
            mHeartTimerTask.cancel();
            mHeartTimerTask = null;
        }
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
            mHeartTimer = null;
        }
    }

    /**
     * Stage 2 sends the "conn" request. allowMultiConn comes from gStreamAppSub's multi-room data,
     * or 0 when there is none; any nonzero value sets mEnableAllowMulti, which later decides the
     * video code in doRtspNegotiate.
     */
    public final void doRtsp() {
        mCurrentStage = 2;

        GSLog.info("RtspConnection doRtsp0 ");
        LogToFile.d("RtspConnection ", "doRtsp0 ");
        RtspReq reqBean = new RtspReq();
        reqBean.setClientChannel("tt");
        reqBean.setClientId(clientId);
        reqBean.setClientType(1);
        reqBean.setCpboardShare(0);
        reqBean.setMultiVersion(1);
        reqBean.setClientVersion(1);
        reqBean.setType("conn");
        mEnableAllowMulti = false;
        if (gStreamAppSub != null && gStreamAppSub.getMultiRoomBean() != null) {
            GSLog.info("RtspConnection  doRtsp11 setAllowMultiConn " + gStreamAppSub.getMultiRoomBean().getAllowMulticonn());
            reqBean.setMulti(gStreamAppSub.getMultiRoomBean().getMultiBean());
            reqBean.setAllowMultiConn(gStreamAppSub.getMultiRoomBean().getAllowMulticonn());
        } else {
            GSLog.info("RtspConnection  doRtsp22 setAllowMultiConn 0 ");
            reqBean.setAllowMultiConn(0);
        }
        if (reqBean.getAllowMultiConn() != 0) {
            /**
             * 复用模式
             */
            mEnableAllowMulti = true;
        }
        sendMessage(GsonUtil.getGson().toJson(reqBean));
        GSLog.info("RtspConnection doRtsp1 mEnableAllowMulti = " + mEnableAllowMulti);
        LogToFile.d("RtspConnection ", "doRtsp1 ");
    }

    /**
     * Stage 3 needs configuration to be set. The bitrate is divided by 1000 with integer division,
     * so 8000000 becomes 8000 and 1500 becomes 1.
     */
    public final void doRtspNegotiate(int clientId) {
        mCurrentStage = 3;

        RtspNegotiateReq reqBean = new RtspNegotiateReq();
        reqBean.setAudioChannels(1);
        reqBean.setBitrate(configuration.getBitrate() / 1000);
        reqBean.setCapslock(0);
        reqBean.setNumlock(0);
        reqBean.setFps(configuration.getRefreshRate());
        reqBean.setClientId(clientId);
        // Video code 3 only when HEVC is supported and the multi-connection mode is off; otherwise
        // 2.
        reqBean.setVideoCode(configuration.getHevcSupported() && !mEnableAllowMulti ? 3 : 2);
        reqBean.setSampleRate(1);
        reqBean.setEncodeWidth(configuration.getWidth());
        reqBean.setEncodeHeight(configuration.getHeight());
        reqBean.setType("initStateSync");
        reqBean.setModel(configuration.getModel());

        sendMessage(GsonUtil.getGson().toJson(reqBean));
    }

    /**
     * Stage 4 asks for the resolution list; the two values are unused and sent as 0.
     */
    public final void doRtspResolution() {
        mCurrentStage = 4;
        sendCommand("resolutionListGet", 0, 0);
    }

    /**
     * Stage 5 sends the configured width as val1 and the height as val2.
     */
    public final void doRtspResolutionConfirm() {
        mCurrentStage = 5;
        sendCommand("resolutionConfirm", configuration.getWidth(), configuration.getHeight());
    }

    /**
     * Uses the clientId from the latest reply; if no socket is open, nothing is sent.
     */
    public void doClipboard(String text) {
        RtspClipboardReq clipboardReq = new RtspClipboardReq();
        clipboardReq.setClientId(clientId);
        clipboardReq.setData(text);
        clipboardReq.setType("cpboard");
        sendMessage(GsonUtil.getGson().toJson(clipboardReq));
    }

    /**
     * Sent through the same common envelope, with both values set to 0.
     */
    public void doRequestIdr() {
        GSLog.info("-doRequestIdr-> ");
        sendCommand("iFrameReq", 0, 0);
    }

    /**
     * The flag is set before the socket is cancelled, so any doReconnect that runs afterwards
     * returns at once.
     */
    public void disConnect() {
        GSLog.info("-disConnect-> ");
        doDisconnect = true;
        closeSocket("Anormalclosure");
        cancelReconnectTimer();
        cancelHeartTimer();
    }

    /**
     * The value goes out as val1 exactly as given, without the /1000 scaling used in
     * doRtspNegotiate.
     */
    public void doChangeBitrate(int bitRate) {
        sendCommand("birateChange", bitRate, 0);
    }

    /**
     * connClose must be queued before disConnect, which nulls mWebSocket; after that the send
     * would be dropped.
     */
    public void doCloseConnection() {
        sendCommand("connClose", 0, 0);
        disConnect();
    }

    /**
     * Shared envelope for simple commands: type, current clientId and two integer values.
     */
    public final void sendCommand(String command, int val1, int val2) {
        RtspCommonReq commonReq = new RtspCommonReq();
        commonReq.setClientId(clientId);
        commonReq.setType(command);
        commonReq.setVal1(val1);
        commonReq.setVal2(val2);

        sendMessage(GsonUtil.getGson().toJson(commonReq));
    }

    /**
     * The log and the send both skip null or empty text. OkHttp's send returns false when the
     * message is not queued, for example while the socket is closing; here the result is only
     * logged.
     */
    public final void sendMessage(String message) {
        if (!TextUtils.isEmpty(message) && !message.contains("heartbeat")) {
            LogToFile.d("RtspConnection ", "sendMessage " + message);
        }
        if (mWebSocket != null && !TextUtils.isEmpty(message)) {
            boolean ret = mWebSocket.send(message);
            GSLog.info("RtspConnection sendMessage " + message + " ,ret = " + ret);
        }
    }

    /**
     * Static, so one value is shared by every instance; setActivity overwrites it.
     */
    public static Activity mActivity;

    public void setActivity(Activity dlRenderView) {
        RtspConnection.mActivity = dlRenderView;
    }

    public void setRtspConnectionListener(OnRtspConnectionListener listener) {
        mListener = listener;
    }

    /**
     * Reports the time since the previous report and then resets the baseline. Example: baseline
     * 1000 ms, now 1350 ms gives 350. Without a listener, the baseline is not reset.
     */
    public final void notifyStage(String stage) {
        if (mListener != null) {
            mListener.onStage(stage, mCurrentStage, (int) (System.currentTimeMillis() - mConnectTimestamp));
            GSLog.info("RtspConnection -----------mConnectTimestamp:" + mConnectTimestamp);
            GSLog.info("RtspConnection -----------mConnectTimestamp:" + (System.currentTimeMillis() - mConnectTimestamp));
            mConnectTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * 销毁房间
     */
    public void destroyRoom(String roomId, String roomKey) {
        // These room requests go through sendMessage without a clientId being set here.
        RtspRoomReq.DestroyRoom destroyRoom = new RtspRoomReq.DestroyRoom(roomId, roomKey);
        sendMessage(GsonUtil.getGson().toJson(destroyRoom));
    }

    /**
     * 房间信息更新
     */
    public void updateRoom() {
        RtspRoomReq.UpdateRoom updateRoom = new RtspRoomReq.UpdateRoom();
        sendMessage(GsonUtil.getGson().toJson(updateRoom));
    }

    /**
     * 开启转播
     */
    public void startRelay() {
        RtspRoomReq.StartRelay startRelay = new RtspRoomReq.StartRelay();
        sendMessage(GsonUtil.getGson().toJson(startRelay));
        // The local relay flag is updated even if the message was not sent.
        setRelay(true);
    }

    /**
     * 停止转播
     */
    public void stopRelay() {
        RtspRoomReq.StopRelay stopRelay = new RtspRoomReq.StopRelay();
        sendMessage(GsonUtil.getGson().toJson(stopRelay));
        setRelay(false);
    }

    /**
     * Updates the room only when the whole chain of objects exists; otherwise it does nothing.
     */
    public final void setRelay(boolean isRelay) {
        if (gStreamAppSub != null && gStreamAppSub.getMultiRoomBean() != null
                && gStreamAppSub.getMultiRoomBean().getMultiBean() != null
                && gStreamAppSub.getMultiRoomBean().getMultiBean().getRoom() != null) {
            gStreamAppSub.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(isRelay);
            gStreamAppSub.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(isRelay);
        }
    }

    /**
     * 申请操作权限
     */
    public void applayControl() {
        // Sent with no arguments; the reply comes back through multiPTask.
        RtspRoomReq.ApplyControl applyControl = new RtspRoomReq.ApplyControl();
        sendMessage(GsonUtil.getGson().toJson(applyControl));
    }

    /**
     * 处理操作权限
     */
    public void processControl(int msgId, int agreeResult, String userId) {
        // msgId, agreeResult and userId are passed to the request as given.
        RtspRoomReq.ProcessControl processControl = new RtspRoomReq.ProcessControl(msgId, agreeResult, userId);
        sendMessage(GsonUtil.getGson().toJson(processControl));
    }

    /**
     * 主播收回控制权
     */
    public void retractControl(List userId) {
        // The raw List is handed to the request unchanged.
        RtspRoomReq.RetractControl retractControl = new RtspRoomReq.RetractControl(userId);
        sendMessage(GsonUtil.getGson().toJson(retractControl));
    }

    /**
     * 放弃操作权
     */
    public void forgoControl() {
        // Sent with no arguments, like applayControl.
        RtspRoomReq.ForgoControl forgoControl = new RtspRoomReq.ForgoControl();
        sendMessage(GsonUtil.getGson().toJson(forgoControl));
    }

    /**
     * Reflects the last doRtsp call; it is false before the first one.
     */
    public boolean isEnableAllowMulti() {
        return mEnableAllowMulti;
    }

}
