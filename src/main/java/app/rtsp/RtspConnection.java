/*
 * Runs a WebSocket control channel to a streaming host that carries JSON requests and replies, and
 * walks a fixed negotiation before the stream counts as ready. In the StreamConfig path, onOpen
 * starts the heartbeat and sends conn. Each 200 reply in onMessage then sends the next request
 * (initStateSync, resolutionListGet, resolutionConfirm) until onSessionReady is called. The stage
 * field records how far that chain got, so a close or failure turns it into an error code and
 * hands off to reconnect, while notifyStatus reports each step with the milliseconds since the
 * previous one. The StreamConfiguration path uses currentStage, onStageChanged and the static
 * updateErrorCode and startReconnect instead. Both paths share socket, the connected, connecting
 * and disconnecting flags, the heartbeat timer fields and sendMessage.
 */
package app.rtsp;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspBitrateChangeRes;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspClipboardReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspCommonReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspNegotiateReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRes;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.pelritec.core.bean.event.ForceDisconnectEvent;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.utils.LogToFile;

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

import com.lornelia.base.util.MResource;

import app.stream.connection.StreamConfiguration;
import app.stream.connection.StreamConnection;
import app.stream2.StreamConfig;
import app.util2.GeneralUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.io.log.ConnectionInfo;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.ui.gameview.StatsRefreshTask;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.DateTimeUtil;

import rtsp.RtspConnectionListener;

/**
 * One WebSocket control connection to the game host ("RTSP" over JSON). Two ways in, one object:
 * connect(host, port, key, StreamConfig, GStreamAppSub) runs the full negotiation (conn,
 * initStateSync, resolution list and confirm) and reports to a ConnectionListener; the
 * connect(host, port, key, StreamConfiguration, GStreamApp) form opens the socket on a client with
 * three 2-second timeouts, reports each stage to the stream controller's on-screen log through
 * onStageChanged, and reports to an RtspConnectionListener. Both share the socket, the heartbeat
 * timer and the error codes by stage.
 */
public class RtspConnection {
    /**
     * Passed as the reason when sendConnClose closes the socket with code 1000, and handed to
     * closeSocket by every other close path.
     */
    private static final String CLOSE_REASON = "Anormalclosure";

    /**
     * Values of the JSON type field; onMessage switches on the reply's type against these, and the
     * send methods put them into outgoing requests.
     */
    private static final String RTSP_REQ_TYPE_HEARTBEAT = "heartbeat";
    private static final String RTSP_REQ_TYPE_CONN = "conn";
    private static final String RTSP_REQ_TYPE_INIT_STAGE_SYNC = "initStateSync";
    private static final String RTSP_REQ_TYPE_RESOLUTION_LIST_GET = "resolutionListGet";
    private static final String RTSP_REQ_TYPE_RESOLUTION_CONFIRM = "resolutionConfirm";
    private static final String RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE = "peripheralStateChange";
    private static final String RTSP_REQ_TYPE_SERVER_CLOSE = "serverClose";
    /**
     * This exact text is what goes on the wire and what onMessage compares against, so the
     * spelling must match the host's.
     */
    private static final String RTSP_REQ_TYPE_BITRATE_CHANGE = "birateChange";
    private static final String RTSP_REQ_TYPE_DESTROY_ROOM = "destroyRoom";
    private static final String RTSP_REQ_TYPE_UPDATE_ROOM = "updateRoom";
    private static final String RTSP_REQ_TYPE_START_RELAY = "startRelay";
    private static final String RTSP_REQ_TYPE_STOP_RELAY = "stopRelay";
    private static final String RTSP_REQ_TYPE_APPLY_CONTROL = "applyControl";
    private static final String RTSP_REQ_TYPE_PROCESS_CONTROL = "processControl";
    private static final String RTSP_REQ_TYPE_RETRACT_CONTROL = "retractControl";
    private static final String RTSP_REQ_TYPE_FORGO_CONTROL = "forgoControl";
    private static final String RTSP_REQ_TYPE_ANCHOR_ONLINE = "anchorOnline";
    private static final String RTSP_REQ_TYPE_ANCHOR_OFFLINE = "anchorOffline";
    private static final String RTSP_REQ_TYPE_CLIPBOARD = "cpboard";
    private static final String RTSP_REQ_TYPE_I_FRAME_REQ = "iFrameReq";
    private static final String RTSP_REQ_TYPE_CONN_CLOSE = "connClose";

    // Connection stages, reported to the listener and used to pick an error code
    private static final int RTSP_STAGE_INIT = 1;
    private static final int RTSP_STAGE_CONN_START = 2;
    private static final int RTSP_STAGE_INIT_STAGE_START = 3;
    private static final int RTSP_STAGE_RESOLUTION_LIST_START = 4;
    private static final int RTSP_STAGE_RESOLUTION_CONFIRM = 5;
    private static final int RTSP_STAGE_COMPLETE = 6;

    /**
     * Failure codes written to errorCode: 1001 to 1008 and 1012 or 1015 come from the stage a
     * close or failure happened in, 1003, 1005, 1007 and 1009 from a non-200 negotiation reply,
     * 1010, 1011 and 1016 from serverClose, 1013 from a heartbeat timeout and 1014 from each
     * reconnect timer run.
     */
    private static final int SOCKET_CONNECT_ERROR = 1001;
    private static final int RTSP_REQ_TYPE_CONN_ERROR = 1002;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR = 1003;
    private static final int RTSP_INIT_STAGE_ERROR = 1004;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR2 = 1005;
    private static final int RTSP_RESOLUTION_LIST_ERROR = 1006;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR3 = 1007;
    private static final int RTSP_RESOLUTION_CONFIRM_ERROR = 1008;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR4 = 1009;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR5 = 1010;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR6 = 1011;
    private static final int RTSP_DEFAULT_ERROR = 1012;
    private static final int HEARTBEAT_TIME_OUT_ERROR = 1013;
    private static final int ON_RECONNECT_ERROR = 1014;
    private static final int RTSP_ERROR = 1015;
    private static final int RTSP_REQ_TYPE_CONN_BACK_ERROR9 = 1016;

    /**
     * Set from the conn reply and handed to onSessionReady once resolutionConfirm succeeds;
     * volatile because it is written on the socket's callback thread.
     */
    private volatile String sessionId;
    /**
     * Last failure code, overwritten by whichever path fails last; reconnect's timer task resets
     * it to 1014 before reporting it.
     */
    public int errorCode = 0;
    /**
     * Starts at 0, so the first conn request carries 0; each 200 negotiation reply then replaces
     * it with the host's value, and every later request sends it.
     */
    public int clientId;
    /**
     * Volatile because the socket callbacks, the timer threads and callers all read or clear it;
     * null means sendMessage drops anything given to it.
     */
    public volatile WebSocket socket;
    private StreamConfig streamConfig;
    private String hostUrl;
    private ConnectionListener listener;
    /**
     * Stays null until resolutionConfirm succeeds, so heartbeat ticks before that send nothing,
     * because sendMessage skips empty text.
     */
    private String heartbeatJson;
    private RtspCommonReq heartbeatReq;

    private WebSocketListener socketListener;
    public TimerTask heartbeatTask;
    public Timer heartbeatTimer;
    private TimerTask reconnectTask;
    private  Timer reconnectTimer;
    /**
     * When true, reconnect and startReconnect return at once; connect resets it to false.
     */
    public boolean disconnecting;
    /**
     * Refreshed only when a heartbeat reply arrives (and when the heartbeat starts); the heartbeat
     * task compares against it for the 15 second timeout.
     */
    private long lastHeartbeatTime;
    private GStreamAppSub appSub;
    /**
     * Negotiation step, 1 to 6, set just before each request goes out, so on failure it names the
     * request that was pending.
     */
    private int stage;
    /**
     * Start of the interval that notifyStatus reports as cost; reset after each report and at each
     * socket open.
     */
    private long stageTimestamp;
    /**
     * Recomputed on every conn request from the allowMultiConn value sent; it forces video code 2
     * in initStateSync.
     */
    private boolean multiConnEnabled;
    /**
     * connecting is true from connect until the socket opens, closes or fails; connected is true
     * from onOpen until close or failure; either one makes both connect forms return early.
     */
    public boolean connecting;
    public boolean connected;

    // Used by the StreamConfiguration form of connect.
    public int retryIndex = 0;
    /** 心跳请求 */
    public RtspCommonReq heartbeatRequest;
    /**
     * connectTask pairs with timer; each pair is cancelled and cleared together.
     */
    public RtspTimerTask connectTask;
    public Timer timer;
    /** WebSocket 连接的回调 */
    public WebSocketListener connectTimeoutTask;
    /**
     * connect sets this to 1; onStageChanged branches on 1 and 6, and updateErrorCode maps 1 to 6
     * onto error codes.
     */
    public int currentStage = 0;
    public long lastRetryTime;
    public boolean pendingFlag;
    /**
     * Kept by the StreamConfiguration form of connect; the other form uses streamConfig instead.
     */
    public StreamConfiguration connectionConfig;
    public final Object stateLock = new Object();
    /**
     * onStageChanged casts this to StreamConnection, so another implementation makes every stage
     * report throw ClassCastException.
     */
    public RtspConnectionListener rtspListener;
    public GStreamApp gStreamApp;
    /**
     * Start of the interval logged by onStageChanged; reset at connect, at socket open and after
     * each report.
     */
    public long connectTimestamp;
    public volatile String statusText;
    /**
     * Full URL of the StreamConfiguration form, session key included.
     */
    public String host;
    public String sessionKey;

    public static Activity currentActivity;

    /**
     * Returns at once while connected or connecting. Otherwise it keeps the config and app data,
     * builds the URL with the key as a query parameter and creates a fresh listener that drives
     * the whole negotiation, then opens the socket. openSocket returns before the connection
     * exists, so every later step happens in the listener's callbacks.
     */
    public void connect(String host, int port, String remoteInputAesKey, StreamConfig config, GStreamAppSub mAppSub) {
        GSLog.info("RtspConnection conn conn connect " + host);
        if(connected || connecting) {
            GSLog.info("RtspConnection conn conn 状态判断： connected = " + connected + " ,connecting = " + connecting);
            return;
        }
        streamConfig = config;
        appSub = mAppSub;
        hostUrl = String.format(Locale.ENGLISH, "ws://%s:%d/?sessionKey=%s", host, port, remoteInputAesKey);
        // The session key is left out of the logs
        String loggedUrl = String.format(Locale.ENGLISH, "ws://%s:%d/", host, port);
        LogToFile.d("RtspConnection ", "mHost " + loggedUrl);
        notifyStatus("mHost = " + hostUrl);
        GSLog.info("RtspConnection -connect -> mHost " + loggedUrl);
        GSLog.info("RtspConnection conn conn connect host: " + host);
        GSLog.info("RtspConnection configuration: " + config.toString());
        GSLog.info("RtspConnection GStreamAppSub: " + mAppSub.toString());

        // The heartbeat request gets no clientId yet; the resolutionConfirm reply fills it in and
        // builds heartbeatJson.
        heartbeatReq = new RtspCommonReq();
        heartbeatReq. setType(RTSP_REQ_TYPE_HEARTBEAT);

        // Cleared so reconnect works again after an earlier disconnect on the same object.
        disconnecting = false;
        connecting = true;
        GSLog.info("RtspConnection conn conn connecting = " + connecting);
        socketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Restarts the cost clock, so the next status report measures from the moment the
                // socket opened.
                stageTimestamp = System.currentTimeMillis();
                connected = true;
                connecting = false;
                // Stops any reconnect timer still running from an earlier failure, so its task
                // cannot close this new socket.
                cancelReconnect();
                // The heartbeat starts before negotiation, so the 15 second reply timeout already
                // applies while conn and the later steps are pending.
                startHeartbeat();
                GSLog.info("RtspConnection conn conn onOpen");
                LogToFile.d("RtspConnection ", "onOpen");
                // First request of the chain; every following request is sent from onMessage after
                // a 200 reply.
                sendConnRequest();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                GSLog.info("RtspConnection conn conn onMessage " + text);
                // Text containing heartbeat stays out of the file log, to keep the five-second
                // heartbeat traffic out of it.
                if (!TextUtils.isEmpty(text) && !text.contains("heartbeat")) {
                    LogToFile.d("RtspConnection ", "onMessage " + text);
                }
                int code = 0;
                String type = "";
                RtspRes response = null;
                // A parse error is swallowed, leaving type as the empty string, so the switch
                // matches no case and the message is ignored; a null result does the same.
                try {
                    response = GsonUtil.getGson().k(text, RtspRes.class);
                    if(response != null) {
                        code = response.getResult();
                        type = response.getType();
                    }
                } catch (Exception e) {
                }

                // Negotiation cases send the next request on code 200; any other code sets that
                // step's error code and calls reconnect, which stops the chain.
                switch (type) {
                    case RTSP_REQ_TYPE_CONN:
                        if (code == 200) {

                            // The text is parsed a second time, and this copy's clientId is what
                            // initStateSync sends.
                            RtspRes response1 = GsonUtil.getGson().k(text, RtspRes.class);
                            clientId = response.getClientId();
                            if (listener != null) {
                                listener.onClientId(clientId);
                            }
                            sessionId = response.getSessionId();
                            GSLog.info("conn conn pelritec-common-c111 conn返回sessionId = " + sessionId);
                            // An empty sessionId ends the chain here: no further request is sent
                            // and reconnect is not called, so the connection stays open without
                            // finishing negotiation.
                            if(TextUtils.isEmpty(sessionId)) {
                                return;
                            }
                            notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connection")));
                            sendInitStateSync(response1.getClientId());
                        } else {
                            errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调1");
                            reconnect();
                            return;
                        }
                        break;
                    case RTSP_REQ_TYPE_INIT_STAGE_SYNC:
                        if (code == 200) {
                            clientId = response.getClientId();
                            notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_req")));
                            sendResolutionListGet();
                        } else {
                            errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR2;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调2");
                            reconnect();
                            return;
                        }
                        break;
                    case RTSP_REQ_TYPE_RESOLUTION_LIST_GET:
                        if (code == 200) {
                            clientId = response.getClientId();
                            notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_resolution_req")));
                            sendResolutionConfirm();
                        } else {
                            errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR3;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调3");
                            reconnect();
                            return;
                        }
                        break;
                    case RTSP_REQ_TYPE_RESOLUTION_CONFIRM:
                        if (code == 200) {
                            clientId = response.getClientId();
                            // Only now does the heartbeat text exist, carrying the confirmed
                            // clientId; earlier ticks had nothing to send.
                            heartbeatReq.setClientId(clientId);
                            heartbeatJson = GsonUtil.getGson().t(heartbeatReq);
                            notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_resolution_confirm")));
                            if(listener != null){
                                GSLog.info("conn conn pelritec-common-c111 connected sessionId = " +sessionId);
                                listener.onSessionReady(sessionId);
                            }
                            // Marks negotiation as done, so a later close or failure maps to 1015
                            // instead of a step error.
                            stage = RTSP_STAGE_COMPLETE;
                            notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connection_rtsp_complete")));
                        } else {
                            errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR4;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调4");
                            reconnect();
                            return;
                        }
                        break;
                    case  RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE:
                        if (code == 200) {
                            GSLog.info("-RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE--> ");
                        }
                        break;
                    case RTSP_REQ_TYPE_SERVER_CLOSE:
                        // A 200 serverClose with force 1 posts ForceDisconnectEvent and does not
                        // reconnect; any other force value gives 1010 and reconnects; a non-200
                        // serverClose gives 1011 and reconnects.
                        if (code == 200) {
                            GSLog.info("---> serverClose");
                            if(response.getForce() == 1){
                                errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR9;
                                EventBus.getDefault().post(new ForceDisconnectEvent());
                            }else{
                                errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR5;
                                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调5");
                                reconnect();
                            }
                        } else {
                            errorCode = RTSP_REQ_TYPE_CONN_BACK_ERROR6;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调6");
                            reconnect();
                        }
                        break;
                    case RTSP_REQ_TYPE_HEARTBEAT:
                        // The only place a reply refreshes the timeout clock; the heartbeat task
                        // checks it every 5 seconds.
                        lastHeartbeatTime = System.currentTimeMillis();
                        GSLog.info("OnMessage heartbeat");
                        break;

                    case RTSP_REQ_TYPE_BITRATE_CHANGE:
                        // The text is parsed again as a bitrate reply; a null result or a missing
                        // listener skips the callback.
                        RtspBitrateChangeRes response1 = GsonUtil.getGson().k(text, RtspBitrateChangeRes.class);
                        if(listener != null && response1 != null) {
                            listener.onBitrateChanged(response1.getBitrate());
                        }
                        break;

                    // Room and control messages are not handled here; the raw JSON goes to the
                    // listener unchanged.
                    case RTSP_REQ_TYPE_RETRACT_CONTROL:
                    case RTSP_REQ_TYPE_APPLY_CONTROL:
                    case RTSP_REQ_TYPE_FORGO_CONTROL:
                    case RTSP_REQ_TYPE_PROCESS_CONTROL:
                    case RTSP_REQ_TYPE_DESTROY_ROOM:
                    case RTSP_REQ_TYPE_ANCHOR_ONLINE:
                    case RTSP_REQ_TYPE_ANCHOR_OFFLINE:
                    case RTSP_REQ_TYPE_START_RELAY:
                    case RTSP_REQ_TYPE_STOP_RELAY:
                    case RTSP_REQ_TYPE_UPDATE_ROOM:
                        if(listener != null) {
                            listener.onServerMessage(text);
                        }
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
                super.onClosing(webSocket, code, reason);
                connecting = false;
                connected = false;
                GSLog.info("RtspConnection conn conn onClosing " + code + " reason " + reason);
                LogToFile.d("RtspConnection ", "onClosing " + code + " reason " +reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                GSLog.info("RtspConnection conn conn onClosed " + code + " reason " + reason);
                LogToFile.d("RtspConnection ", "onClosed " + code + " reason " + reason);
                connecting = false;
                connected = false;
                updateErrorCode();
                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调7");
                reconnect();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                GSLog.info("RtspConnection onFailure " + t.getMessage() + " reason " + response);
                LogToFile.d("RtspConnection ", "onFailure " + t.getMessage() + " reason " + response);
                connecting = false;
                connected = false;
                updateErrorCode();
                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调8");
                reconnect();
            }
        };
        // The cost clock starts before the socket call, so the first status report includes
        // connection setup time.
        stageTimestamp = System.currentTimeMillis();
        openSocket();
        // Set after openSocket has been called, so the dl_connect report goes out with stage 1.
        stage = RTSP_STAGE_INIT;
        notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connect")));
    }

    /**
     * disconnecting is set before the socket is cancelled, so any close or failure callback that
     * follows finds reconnect returning early; both timers are then stopped.
     */
    public void disconnect() {
        GSLog.info("-disConnect-> ");
        disconnecting = true;
        closeSocket(CLOSE_REASON);
        cancelReconnect();
        cancelHeartbeat();
    }

    /**
     * Synchronized with cancelHeartbeat and reconnect, so a restart cannot leave two heartbeat
     * timers running. Each tick either fails on timeout or sends heartbeatJson.
     */
    private synchronized void startHeartbeat() {
        cancelHeartbeat();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                GSLog.info("send heartbeat");
                // Example: last reply at 0 ms; a tick at 15000 ms passes (not greater than 15000),
                // and the tick at 20000 ms fails with 1013 and calls reconnect.
                if(System.currentTimeMillis() - lastHeartbeatTime > 1000 * 15) {
                    GSLog.info("HeartBeat timeout ");
                    errorCode = HEARTBEAT_TIME_OUT_ERROR;
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连回调9");
                    reconnect();
                    return;
                }
                sendMessage(heartbeatJson);
            }
        };
        // A daemon Timer, so it does not keep the process alive; a new one is needed because a
        // cancelled Timer cannot be scheduled again.
        heartbeatTimer = new Timer(true);
        // Resetting the clock here gives each new heartbeat a full 15 seconds before the first
        // timeout check can fail.
        lastHeartbeatTime = System.currentTimeMillis();
        // The first tick runs at once and then every 5000 ms.
        heartbeatTimer.schedule(heartbeatTask, 0, 1000 * 5);
    }

    /**
     * Safe to call repeatedly: both fields are null after the first call, so later calls do
     * nothing.
     */
    public synchronized void cancelHeartbeat(){
        if(heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }

        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps stage to an error code when the socket closes or fails; for example stage 2 (conn
     * pending) gives 1002, and stage 0 or anything unknown gives 1012.
     */
    private void updateErrorCode() {
        GSLog.info("-doSetErrorCode-> " + "mCurrentStage = " + stage);
        switch (stage) {
            case RTSP_STAGE_INIT:
                errorCode = SOCKET_CONNECT_ERROR;
                break;
            case RTSP_STAGE_CONN_START:
                errorCode = RTSP_REQ_TYPE_CONN_ERROR;
                break;
            case RTSP_STAGE_INIT_STAGE_START:
                errorCode = RTSP_INIT_STAGE_ERROR;
                break;
            case RTSP_STAGE_RESOLUTION_LIST_START:
                errorCode = RTSP_RESOLUTION_LIST_ERROR;
                break;
            case RTSP_STAGE_RESOLUTION_CONFIRM:
                errorCode = RTSP_RESOLUTION_CONFIRM_ERROR;
                break;
            case RTSP_STAGE_COMPLETE:
                errorCode = RTSP_ERROR;
                break;
            default:
                errorCode = RTSP_DEFAULT_ERROR;
                break;
        }
    }

    /**
     * 发送重连请求
     */
    private synchronized void reconnect() {
        if(disconnecting){
            GSLog.info("RtspConnection conn conn Rtsp里触发重连 return doDisconnect = " + disconnecting);
            return;
        }
        cancelHeartbeat();
        cancelReconnect();
        closeSocket(CLOSE_REASON);
        // Each run closes any socket still held, sets errorCode to 1014, reports it through
        // onReconnectError, then resets stage to 1 and the cost clock before reporting dl_connect.
        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                closeSocket(CLOSE_REASON);
                errorCode = ON_RECONNECT_ERROR;
                if(listener != null) {
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连回调");
                    listener.onReconnectError(errorCode);
                }
                stageTimestamp = System.currentTimeMillis();
                stage = RTSP_STAGE_INIT;
                notifyStatus(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "dl_connect")));
            }
        };
        reconnectTimer = new Timer(true);
        // Runs at once and then every 5000 ms until cancelReconnect is called, which onOpen and
        // disconnect do.
        reconnectTimer.schedule(reconnectTask, 0, 1000 * 5);
    }

    /**
     * Cancels the task and its timer and clears both fields, so a second call finds nothing to do.
     */
    private  synchronized void cancelReconnect(){
        if(reconnectTask !=  null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }

        if(reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    /**
     * Each call builds a new OkHttpClient with 5 second connect, read and write timeouts and no
     * automatic retry, so a failed attempt reaches onFailure instead of being retried silently.
     */
    private void openSocket() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
        GSLog.info("conn conn pelritec-common-c111 socket 打开链接");
        // newWebSocket returns before the handshake; the result arrives in socketListener's onOpen
        // or onFailure.
        socket = client.newWebSocket(new Request.Builder().url(hostUrl).build(), socketListener);
   }

    /**
     * WebSocket.cancel drops the connection at once, discarding queued messages without a close
     * handshake; socket is then null, so later sends are skipped.
     */
    private void closeSocket(String reason){
        if(socket!= null) {
            GSLog.info("conn conn pelritec-common-c111 主动closeSocket");
            socket.cancel();
            socket = null;
        }
    }

    /**
     * Does nothing when socket is null or the text is empty or null. WebSocket.send returns false
     * when the socket is closing, closed or its queue is full; that result is only logged.
     */
    public void sendMessage(String message) {
        if(!TextUtils.isEmpty(message) && !message.contains("heartbeat")){
            LogToFile.d("RtspConnection ", "sendMessage " + message);
        }
        if(socket != null && !TextUtils.isEmpty(message)) {
            boolean  callV = socket.send(message);
            GSLog.info("RtspConnection sendMessage " + message + " ,ret = " + callV);
        }
    }

    /**
     * Records stage 2, then builds the conn request with fixed client fields and the current
     * clientId, which is 0 on the first connection.
     */
    private void sendConnRequest() {
        stage = RTSP_STAGE_CONN_START;
        GSLog.info("RtspConnection doRtsp0 ");
        LogToFile.d("RtspConnection ", "doRtsp0 ");
        RtspReq req = new RtspReq();
        req.setClientChannel("tt");
        req.setClientId(clientId);
        req.setClientType(1);
        req.setCpboardShare(0);
        req.setMultiVersion(1);
        req.setClientVersion(1);
        req.setType(RTSP_REQ_TYPE_CONN);
        multiConnEnabled = false;
        // With multi-room data, its multi bean and allowMulticonn value are sent; otherwise
        // allowMultiConn is 0.
        if (appSub != null && appSub.getMultiRoomBean() != null) {
            GSLog.info("RtspConnection  doRtsp11 setAllowMultiConn " + appSub.getMultiRoomBean().getAllowMulticonn());
            req.setMulti(appSub.getMultiRoomBean().getMultiBean());
            req.setAllowMultiConn(appSub.getMultiRoomBean().getAllowMulticonn());
        } else {
            GSLog.info("RtspConnection  doRtsp22 setAllowMultiConn 0 ");
            req.setAllowMultiConn(0);
        }

        // Any nonzero allowMultiConn sets the flag, e.g. 1 makes initStateSync send video code 2
        // even when HEVC is supported.
        if(req.getAllowMultiConn() != 0) {
            multiConnEnabled = true;
        }
        sendMessage(GsonUtil.getGson().t(req));
        GSLog.info("RtspConnection doRtsp1" + " mEnableAllowMulti = " + multiConnEnabled);
        LogToFile.d("RtspConnection ", "doRtsp1 ");
    }

    /**
     * Records stage 3 and sends the stream parameters from streamConfig together with the clientId
     * taken from the conn reply.
     */
    private void sendInitStateSync(int clientId) {
        stage = RTSP_STAGE_INIT_STAGE_START;
        RtspNegotiateReq req = new RtspNegotiateReq();
        req.setAudioChannels(1);
        // Integer division, e.g. 20000 becomes 20 and 999 becomes 0.
        req.setBitrate(streamConfig.getBitrate()/1000);
        req.setCapslock(0);
        req.setNumlock(0);
        req.setFps(streamConfig.getRefreshRate());
        req.setClientId(clientId);
        // Example: HEVC supported and multi-connection off gives 3; HEVC supported but
        // multi-connection on gives 2.
        req.setVideoCode(streamConfig.isSupportsHevc() && !multiConnEnabled ? 3 : 2);
        req.setSampleRate(1);
        req.setEncodeWidth(streamConfig.getWidth());
        req.setEncodeHeight(streamConfig.getHeight());
        req.setType(RTSP_REQ_TYPE_INIT_STAGE_SYNC);
        sendMessage(GsonUtil.getGson().t(req));
    }

    /**
     * Records stage 4; the list request carries no values, so both are 0.
     */
    private void sendResolutionListGet() {
        stage = RTSP_STAGE_RESOLUTION_LIST_START;
        sendCommonRequest(RTSP_REQ_TYPE_RESOLUTION_LIST_GET, 0, 0);
    }

    /**
     * Records stage 5 and confirms the configured size, e.g. 1920 and 1080 as val1 and val2.
     */
    private void sendResolutionConfirm() {
        stage = RTSP_STAGE_RESOLUTION_CONFIRM;
        sendCommonRequest(RTSP_REQ_TYPE_RESOLUTION_CONFIRM, streamConfig.getWidth(), streamConfig.getHeight());
    }

    /**
     * The same request shape carries negotiation steps, bitrate changes, key-frame requests and
     * connClose, with clientId always taken from the field.
     */
    private void sendCommonRequest(String type, int val1, int val2) {
        RtspCommonReq req = new RtspCommonReq();
        req.setClientId(clientId);
        req.setType(type);
        req.setVal1(val1);
        req.setVal2(val2);
        sendMessage(GsonUtil.getGson().t(req));
    }

    /**
     * Sends clipboard text as the data of a cpboard request tagged with clientId.
     */
    public void sendClipboard(String mem) {
        RtspClipboardReq req = new RtspClipboardReq();
        req.setClientId(clientId);
        req.setData(mem);
        req.setType(RTSP_REQ_TYPE_CLIPBOARD);
        sendMessage(GsonUtil.getGson().t(req));
    }

    /**
     * The request's content comes from RtspRoomReq.ProcessControl's constructor; no clientId is
     * added here.
     */
    public void sendProcessControl(int action, int server_id, String keyname){
        RtspRoomReq.ProcessControl id = new RtspRoomReq.ProcessControl(action, server_id, keyname);
        sendMessage(GsonUtil.getGson().t(id));
    }

    public void sendApplyControl(){
        RtspRoomReq.ApplyControl apply = new RtspRoomReq.ApplyControl();
        sendMessage(GsonUtil.getGson().t(apply));
    }

    /**
     * The request is built from the given client id list and sent as is.
     */
    public void sendRetractControl(List<RtspRoomRes.ClientId> list) {
        RtspRoomReq.RetractControl retractControl = new RtspRoomReq.RetractControl(list);
        sendMessage(GsonUtil.getGson().t(retractControl));
    }

    public void sendForgoControl() {
        RtspRoomReq.ForgoControl forgoControl = new RtspRoomReq.ForgoControl();
        sendMessage(GsonUtil.getGson().t(forgoControl));
    }

    public void sendUpdateRoom() {
        RtspRoomReq.UpdateRoom updateRoom = new RtspRoomReq.UpdateRoom();
        sendMessage(GsonUtil.getGson().t(updateRoom));
    }

    /**
     * The local room relay flag is set after sending, whether or not send succeeded.
     */
    public void sendStartRelay() {
        RtspRoomReq.StartRelay startRelay = new RtspRoomReq.StartRelay();
        sendMessage(GsonUtil.getGson().t(startRelay));
        setRelayState(true);
    }

    /**
     * Like sendStartRelay, but clears the local relay flag after sending.
     */
    public void sendStopRelay() {
        RtspRoomReq.StopRelay stopRelay = new RtspRoomReq.StopRelay();
        sendMessage(GsonUtil.getGson().t(stopRelay));
        setRelayState(false);
    }

    public void sendDestroyRoom(String reason, String code) {
        RtspRoomReq.DestroyRoom destroyRoom = new RtspRoomReq.DestroyRoom(reason, code);
        sendMessage(GsonUtil.getGson().t(destroyRoom));
    }

    /**
     * The bitrate goes out as val1 exactly as given, unlike the division by 1000 in
     * sendInitStateSync.
     */
    public void requestBitrateChange(int bitrate) {
        sendCommonRequest(RTSP_REQ_TYPE_BITRATE_CHANGE, bitrate, 0);
    }

    /**
     * Sends iFrameReq with both values 0.
     */
    public void requestIdr() {
        GSLog.info("-doRequestIdr-> ");
        sendCommonRequest(RTSP_REQ_TYPE_I_FRAME_REQ, 0, 0);
    }

    /**
     * Without a listener nothing is reported and stageTimestamp is not reset, so the next report's
     * cost also covers this interval. Example: stageTimestamp 1000 and now 1350 gives cost 350.
     */
    private void notifyStatus(String message) {
        if(listener != null) {
            listener.onStatusUpdate(message, stage, (int) (System.currentTimeMillis() - stageTimestamp));
            stageTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * The connClose request is sent while the socket is still set. The socket field is cleared
     * before the graceful close with code 1000, so disconnect's closeSocket finds null and does
     * not cancel it, then stops both timers.
     */
    public void sendConnClose(){
        sendCommonRequest(RTSP_REQ_TYPE_CONN_CLOSE, 0, 0);
        disconnecting = true;
        WebSocket ws = socket;
        socket = null;
        if (ws != null) {
            ws.close(1000, CLOSE_REASON);
        }
        disconnect();
    }

    /**
     * Callbacks arrive on OkHttp's socket thread or a timer thread, not the Android main thread.
     */
    public interface ConnectionListener {
        void onStatusUpdate(String status, int stage, int cost);

        void onClientId(int clientId);

        void onServerMessage(String message);

        void onSessionReady(String sessionId);

        void onReconnectError(int errorCode);

        void onBitrateChanged(int bitrate);
    }

    /**
     * Reflects the last conn request sent; false before any.
     */
    public boolean isMultiConnEnabled(){
        return multiConnEnabled;

    }

    /**
     * Sets isRelay on the room only when every link from appSub down to the room is non-null.
     */
    private void setRelayState(boolean state){
        if(appSub != null && appSub.getMultiRoomBean() != null && appSub.getMultiRoomBean().getMultiBean() != null && appSub.getMultiRoomBean().getMultiBean().getRoom() != null )
        {
            appSub.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(state);
            appSub.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(state);
        }
    }



    public void onActivity(Activity activity) {
    }

    /**
     * Cancels each task before its timer and nulls both fields, so a second call does nothing.
     */
    public void cancelConnectTimer() {
        if (connectTask != null) {
            connectTask.cancel();
            connectTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Closes the connection by cancelling its call; clearing socket afterwards stops sendMessage
     * from writing to it.
     */
    public void closeSocket() {
        closeSocket(CLOSE_REASON);
    }

    /**
     * Returns at once while connected or connecting, so a repeated call does not open a second
     * socket; connecting stays true after this method returns.
     */
    public void connect(String host, int port, String sessionKey, StreamConfiguration context, GStreamApp gStreamApp) {
        GSLog.info("RtspConnection conn conn connect " + host);
        if (connected || connecting) {
            GSLog.info("RtspConnection conn conn 状态判断： connected = " + connected + " ,connecting = " + connecting);
            return;
        }
        this.connectionConfig = context;
        this.gStreamApp = gStreamApp;
        this.host = String.format(Locale.ENGLISH, "ws://%s:%d/?sessionKey=%s", host, port, sessionKey);
        LogToFile.d("RtspConnection ", "mHost " + this.host);
        // Runs before currentStage is set to 1, so this report carries whatever stage was left
        // from before (0 on a fresh instance).
        onStageChanged("mHost = " + this.host);
        GSLog.info("RtspConnection configuration: " + context);
        // Built once per connect with type heartbeat; sendMessage keeps any text containing
        // heartbeat out of the file log.
        heartbeatRequest = new RtspCommonReq();
        heartbeatRequest.setType(RTSP_REQ_TYPE_HEARTBEAT);
        disconnecting = false;
        connecting = true;
        // Only open and failure are overridden; this listener does not read replies, and onOpen
        // just restarts the elapsed-time clock.
        connectTimeoutTask = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connectTimestamp = System.currentTimeMillis();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                GSLog.info("RtspConnection onFailure " + t.getMessage() + " reason " + response);
                connecting = false;
                connected = false;
                // The error code comes from currentStage, not stage, so failures in this path map
                // through the static method.
                updateErrorCode(RtspConnection.this);
                startReconnect(RtspConnection.this);
            }
        };
        // Starting point for the elapsed time that onStageChanged measures.
        connectTimestamp = System.currentTimeMillis();
        // A separate client with 2 second timeouts and no automatic retry, so an unreachable host
        // fails within a few seconds.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        GSLog.info("conn conn pelritec-common-c111 socket 打开链接");
        // The socket is stored before currentStage becomes 1, so the stage-1 report below runs
        // with the socket already set.
        socket = okClient.newWebSocket(new Request.Builder().url(this.host).build(), connectTimeoutTask);
        this.currentStage = 1;
        onStageChanged(AppInfo.getContext().getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_connect")));
    }

    /**
     * Does nothing without a listener, and requires the listener to be a StreamConnection. When
     * connectionContext or its listener is null, the UI work is skipped but the timestamp is still
     * reset.
     */
    public void onStageChanged(String message) {
        if (rtspListener == null) {
            return;
        }
        // Copied into a local so the switch below uses the value read at the start of the report.
        int currentStage = this.currentStage;
        int timeInterval = (int) (System.currentTimeMillis() - this.connectTimestamp);
        app.stream.connection.ConnectionContext connectionContext = ((StreamConnection) rtspListener).connectionContext;
        Object streamConnection = connectionContext != null ? connectionContext.listener : null;
        if (streamConnection != null) {
            StreamConnectionController controller = (StreamConnectionController) streamConnection;
            // Posts a stats refresh carrying the current stage.
            HandlerHelper.getInstance().post(new StatsRefreshTask(controller, currentStage, 1));
            controller.logBuffer.append(" [").append(message).append("] ").append("\n");
            int mousePort = gStreamApp.getMousePort();
            // A nonzero mouse port means the wait hint follows a message mentioning mouse;
            // otherwise it follows one mentioning input.
            if (mousePort != 0) {
                if (message.contains("mouse")) {
                    controller.logBuffer.append(controller.activity.getString(R.string.dl_conn_please_wait));
                }
            } else if (message.contains("input")) {
                controller.logBuffer.append(controller.activity.getString(R.string.dl_conn_please_wait));
            }
            controller.gameView.setStartConnectedInfo(controller.logBuffer.toString());
            GSLog.info("-onStage-> stage = " + message + " , stageIndex = " + currentStage + " ,timeInterval = " + timeInterval + " ms");
            DlLiveChat.getInstance().updateConnectState(message, currentStage);
            switch (currentStage) {
                case 1:
                    // The loading view appears only on a first attempt when canRetry was already
                    // true; setting canRetry below means a later stage-1 report on a first
                    // attempt shows it.
                    if (controller.reconnectAttempts == 0 && controller.canRetry) {
                        controller.gameView.showLoadingView();
                    }
                    controller.canRetry = true;
                    controller.logBuffer.append(" [").append(message).append("] ");
                    controller.logBuffer.append("\n");
                    controller.gameView.setStartConnectedInfo(controller.logBuffer.toString());
                    // Records the stage-1 time, which stage 6 pairs with its own time.
                    controller.connectionTag = DateTimeUtil.getCurrentDate();
                    break;
                case 6:
                    String connectTime = DateTimeUtil.getCurrentDate();
                    new ConnectionInfo(controller.connectionTag, connectTime, 0, 0, 0, 0, 0, 0);
                    break;
                default:
                    break;
            }
        }
        // Reset so each report measures only the time since the previous one.
        connectTimestamp = System.currentTimeMillis();
    }

    /**
     * Packs clientId, the type and two integers into a request, serialises it through the shared
     * Gson instance and sends it.
     */
    public void sendRequest(int value1, int value2, String type) {
        RtspCommonReq request = new RtspCommonReq();
        request.setClientId(clientId);
        request.setType(type);
        request.setVal1(value1);
        request.setVal2(value2);
        sendMessage(GsonUtil.getGson().t(request));
    }

    /**
     * Does nothing unless every link from gStreamApp to room is non-null.
     */
    public void setRelay(boolean isRelay) {
        // Only a GStreamAppSub has multi-room data, so any other app type leaves the relay flag
        // unchanged.
        GStreamAppSub app = gStreamApp instanceof GStreamAppSub ? (GStreamAppSub) gStreamApp : null;
        if (app != null && app.getMultiRoomBean() != null && app.getMultiRoomBean().getMultiBean() != null
                && app.getMultiRoomBean().getMultiBean().getRoom() != null) {
            app.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(isRelay);
        }
    }

    public void setRtspConnectionListener(RtspConnectionListener listener) {
        this.rtspListener = listener;
    }

    /**
     * Maps the stage where a failure happened to an error code; failing in stage 3 gives 1004,
     * and stage 0 or any stage above 6 gives 1012.
     */
    public static void updateErrorCode(RtspConnection rtspConnection) {
        GSLog.info("-doSetErrorCode-> mCurrentStage = " + rtspConnection.currentStage);
        switch (rtspConnection.currentStage) {
            case 1: rtspConnection.errorCode = SOCKET_CONNECT_ERROR; break;
            case 2: rtspConnection.errorCode = RTSP_REQ_TYPE_CONN_ERROR; break;
            case 3: rtspConnection.errorCode = RTSP_INIT_STAGE_ERROR; break;
            case 4: rtspConnection.errorCode = RTSP_RESOLUTION_LIST_ERROR; break;
            case 5: rtspConnection.errorCode = RTSP_RESOLUTION_CONFIRM_ERROR; break;
            case 6: rtspConnection.errorCode = RTSP_ERROR; break;
            default: rtspConnection.errorCode = RTSP_DEFAULT_ERROR; break;
        }
    }

    /**
     * Does nothing while disconnecting; otherwise it stops both timers, cancels the socket and
     * schedules RtspTimerTask with argument 1 on a new heartbeat timer.
     */
    public static void startReconnect(RtspConnection rtspConnection) {
        // Locks on the instance so it cannot interleave with cancelHeartbeat; returns without
        // changes while a disconnect is under way.
        synchronized (rtspConnection) {
            if (rtspConnection.disconnecting) {
                GSLog.info("RtspConnection conn conn Rtsp里触发重连 return doDisconnect = " + rtspConnection.disconnecting);
                return;
            }
            // Both timers are stopped before the socket closes, so no old task runs against a
            // closed socket.
            rtspConnection.cancelConnectTimer();
            rtspConnection.cancelHeartbeat();
            rtspConnection.closeSocket();
            // A new Timer is created because a cancelled one cannot be reused; Timer(true) is a
            // daemon, so it does not keep the process alive.
            rtspConnection.heartbeatTask = new RtspTimerTask(rtspConnection, 1);
            rtspConnection.heartbeatTimer = new Timer(true);
            // First run is immediate, then once every 1000 ms until cancelHeartbeat stops it.
            rtspConnection.heartbeatTimer.schedule(rtspConnection.heartbeatTask, 0, 1000);
        }
    }
}
