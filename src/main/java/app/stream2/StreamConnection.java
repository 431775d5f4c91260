/*
 * Drives one game-streaming session. An RtspConnection negotiates the session, and once it reports
 * the session ready, the native DLStreamBridge is set up and started with the stored config. User
 * input goes out in one of two modes read from preferences. In reliable mode each key, mouse and
 * scroll action is serialized and sent at once; otherwise the calls only update shared mouse and
 * keyboard state under sendLock, and a background thread sends both about every 30 ms. Callbacks
 * from the RTSP connection are forwarded to the StreamListener held in the shared context.
 */
package app.stream2;

import android.app.Activity;
import android.content.Context;

import app.rtsp.RtspConnection;
import app.rtsp.RtspConnection.ConnectionListener;
import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.io.data.SPController;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.binding.helper.StreamInputHandler;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent;
import com.lornelia.pelritec.core.event.SendMouseEvent;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.utils.GSLog;

import input.GamepadInputPacket;
import input.GamepadStatePacket;
import input.KeyStatePacket;
import input.KeyboardPacket;
import input.MouseStatePacket;
import input.RumblePacket;

import session.StreamSession;
import keys.KeyInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StreamConnection implements ConnectionListener {
    //键盘和鼠标输入包
    public final MouseStatePacket mouseState = new MouseStatePacket();
    public final KeyboardPacket keyState = new KeyboardPacket();
    /**
     * These event objects are created once and posted again on every input call, so subscribers
     * receive the same instance each time.
     */
    public final SendMouseEvent leftMouseEvent = new SendMouseEvent(1);
    public final SendMouseEvent rightMouseEvent = new SendMouseEvent(3);
    public final InterruptComboKeyEvent interruptKeyEvent = new InterruptComboKeyEvent(true);
    public final String sessionKey;
    public final StreamContext streamContext;
    public String host;
    public StreamSession session;
    public KeyInfo keyInfo;
    //网络指令
    public RtspConnection client;
    public final GStreamAppSub appSub;
    public long connectStartTime;
    /**
     * Set by stopConnection(false), after which startConnection builds a fresh RtspConnection
     * before connecting.
     */
    public boolean closed;
    //底层码流
    public static boolean stopped = true;
    /**
     * Guards mouseState, keyState, mouseBuffer and keyBuffer between input calls and the polling
     * thread in non-reliable mode. The reliable-mode paths do not take it.
     */
    public final Lock sendLock = new ReentrantLock();
    /**
     * Time of the last key-code-8 call in non-reliable mode. The polling thread reports key 8 with
     * map 3 while fewer than 50 ms have passed since then, and with map 4 afterwards.
     */
    public long lastKeepAliveTime;
    /**
     * Single permit shared by all instances. startBridge acquires it and stopConnection releases
     * it, so a second startBridge blocks until a stop.
     */
    public static final Semaphore connectionSemaphore = new Semaphore(1);
    public final StreamConfig config;
    public InetAddress resolvedAddress = null;
    public float mouseSpeed;
    public static boolean reconnectPending = true;
    //可靠模式
    public static boolean reliableMode = SPController.getInstance().getBooleanValue("key_reliable_mode", true);


    public void onTouchMove(float deltaX, float deltaY, int pointerCount, boolean isScrollMove) {

    }

    public void onKeyboardEvent(int keyCode, int state) {

    }

    /**
     * Dispatches on specialOperate: 3 asks the RTSP connection for the bitrate in
     * reversedValuesOne, 12 sends one key state packet, and 2 plays a key combo. Any other value
     * is only logged.
     */
    public void sendSpecialOperate(short specialOperate, int reversedValuesOne, int reversedValuesTwo, int reservedThree, int reservedFour) {
        GSLog.info("-sendSpecialOperate--> specialOperate = " + specialOperate +
                " ,reversedValuesOne = " + reversedValuesOne + " ,reversedValuesTwo = " + reversedValuesTwo);
        //Bitrate change
        if (specialOperate == 3) {
            client.requestBitrateChange(reversedValuesOne);
        } else if (specialOperate == 12) {
            KeyStatePacket keyStatePacket = new KeyStatePacket();
            keyStatePacket.setModifiers((byte) reversedValuesOne);
            // The key code is sent one higher than given and cut to 8 bits. For example,
            // reversedValuesTwo 4 sends 5, and 300 sends 301, whose low byte is 45.
            keyStatePacket.setKeyCode((byte) (reversedValuesTwo + 1));
            keyStatePacket.serialize(specialBuffer);
            DLStreamBridge.sendInputPacket(specialBuffer.array(), keyStatePacket.getLength());
        } else if (specialOperate == 2) {
            //依次按下再松开 Ctrl、Shift、Esc
            sendKey((short) 162, (byte) 3, (byte) (0));
            sendKey((short) 160, (byte) 3, (byte) (0));
            sendKey((short) 27, (byte) 3, (byte) (0));
            // Each key is sent with map 3, then the 50 ms pause blocks the calling thread before
            // the releases. The releases use map 4 and go out in reverse order. An interrupt
            // during the pause is only logged, and the releases still follow.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendKey((short) 27, (byte) 4, (byte) (0));
            sendKey((short) 160, (byte) 4, (byte) (0));
            sendKey((short) 162, (byte) 4, (byte) (0));
        }

    }

    /**
     * Copies host, session key and control port from appSub, and the screen size and refresh rate
     * from the config, into a new StreamContext. It then creates the RtspConnection with this
     * object as its listener. The context must be an Activity, because the RTSP client receives it
     * cast to one.
     */
    public StreamConnection(Context context, GStreamAppSub appSub, String applicationName, StreamListener listener, StreamConfig inputStreamConfig) {
        this.appSub = appSub;
        this.host = this.appSub.getHost();
        this.sessionKey = this.appSub.getSessionKey();
        this.streamContext = new StreamContext(context);
        this.streamContext.listener = listener;
        this.streamContext.config = inputStreamConfig;
        //rtsp 端口
        this.appSub.getRtspTcpPort();
        this.config = inputStreamConfig;
        //token
        this.appSub.getSessionKey();
        //码流传输端口
        this.appSub.getVideoPort();
        //音频端口
        this.appSub.getAudioPort();
        //控制端口
        this.streamContext.controlPort = this.appSub.getControlPort();
        //网速测试端口
        this.appSub.getTestNetDelayPort();
        //是否测试网速
        SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true);
        //appid
        this.appSub.getAppId();
        //鼠标速度
        this.mouseSpeed = SPController.getInstance().getMouseSpeed();
        //鼠标端口
        this.appSub.getMousePort();
        //分辨率宽
        this.streamContext.width = inputStreamConfig.getWidth();
        //分辨率高
        this.streamContext.height = inputStreamConfig.getHeight();
        this.streamContext.refreshRate = inputStreamConfig.getRefreshRate();
        //码流大小
        this.streamContext.config.getBitrate();

        client = new RtspConnection();
        client.onActivity((Activity) this.streamContext.context);
        client.setListener(this);
    }

    /**
     * 鼠标包缓冲区
     */
    public final ByteBuffer mouseBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * 键盘包缓冲区
     */
    public final ByteBuffer keyBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);

    /**
     * Each packet kind has its own 128-byte little-endian buffer. This keeps a controller or
     * special packet from overwriting mouse or key bytes that the polling thread is about to send.
     */
    public final ByteBuffer inputBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    public final ByteBuffer specialBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);

    /**
     * 发送应用指令
     */
    public void sendAppCommand(int cmdType, int cmdCode, String cmdValue) {
        client.sendProcessControl(cmdType, cmdCode, cmdValue);
    }

    public void notifyClientReady() {
        client.requestIdr();
    }

    public void updateClientList(List<RtspRoomRes.ClientId> roomClientList) {
        client.sendRetractControl(roomClientList);
    }

    public void sendAudioData(int payloadType, int timestamp, byte[] byteArray) {
        // Audio is sent as 2 channels at 48000 Hz, with the length taken from the array.
        DLStreamBridge.sendAudioPacket(2, payloadType, timestamp, 48000, byteArray.length, byteArray);
    }

    public void sendTextMessage(String msg) {
        client.sendClipboard(msg);
    }

    /**
     * Fills a new gamepad packet, serializes it into inputBuffer and sends its first getLength
     * bytes. This path is the same in both modes and takes no lock.
     */
    public void sendControllerInput(short inputId, short controllerNumber, short activeGamepadMask, byte lt, byte rt, short lx, short ly, short rx, short ry) {
        GamepadInputPacket inputPacket = new GamepadInputPacket();
        inputPacket.setControllerIndex((byte) controllerNumber);
        inputPacket.setButtons((short) activeGamepadMask);
        inputPacket.setLeftTrigger((byte) lt);
        inputPacket.setRightTrigger((byte) rt);
        inputPacket.setLeftStickX((short) lx);
        inputPacket.setLeftStickY((short) ly);
        inputPacket.setRightStickX((short) rx);
        inputPacket.setRightStickY((short) ry);
        inputPacket.serialize(inputBuffer);
        DLStreamBridge.sendInputPacket(inputBuffer.array(), inputPacket.getLength());
    }

    public void sendKey(short keyCode, byte keyMap, byte keyDirection) {
        sendKeyEvent(keyCode, keyMap, keyDirection, true);
    }

    public void sendKeyEvent(short keyCode, byte keyMap, byte keyDirection, boolean needInterrupt) {
        if (needInterrupt) {
            EventBus.getDefault().post(interruptKeyEvent);
        }
        if (reliableMode) {
            // The key code is narrowed to a byte that keeps its low 8 bits, so 162 is stored as
            // -94 with the same bit pattern.
            RumblePacket rumblePacket = new RumblePacket(keyMap, (byte) keyCode, keyDirection, (byte) (0));
            rumblePacket.serialize(keyBuffer);
            DLStreamBridge.sendInputPacket(keyBuffer.array(), rumblePacket.getLength());
        } else {
            // Key code 8 is never written to keyState here; only its time is kept, and the polling
            // thread turns that into a press lasting about 50 ms. For example, a call at t=0 makes
            // a poll at t=20 report map 3, and the next poll near t=50 report map 4.
            if (keyCode == 8) {
                lastKeepAliveTime = System.currentTimeMillis();
                return;
            }
            // Nothing is sent here; keyBuffer goes out on the polling thread's next pass.
            sendLock.lock();
            keyState.updateKey(keyCode, keyMap, keyDirection);
            keyState.serialize(keyBuffer);
            sendLock.unlock();
        }
    }

    public void pressMouseButton(byte mouseButton, float x, float y) {
        sendMouseButtonDown(mouseButton, x, y, true);
    }

    public void sendMouseButtonDown(byte mouseButton, float x, float y, boolean needInterrupt) {
        EventBus.getDefault().post(leftMouseEvent);
        if (needInterrupt) {
            EventBus.getDefault().post(interruptKeyEvent);
        }
        if (reliableMode) {
            // Uses the position and relative values left by sendTouchMove, and after a move the
            // relative pair is already zero. The packet differs from the release packet only in
            // its first argument: 7 here and 8 there.
            GamepadStatePacket stateInputPacket = new GamepadStatePacket((byte) 7,
                    mouseButton, mouseDeltaX, mouseDeltaY, mouseRelativeX, mouseRelativeY, (byte) 0, (byte) 0);
            GSLog.info("-sendMouseButtonDown--> mouseButton = " + mouseButton
                    + " ,mDeltaX = " + mouseDeltaX + " ,mDeltaY = " + mouseDeltaY + " ,mRelativeAxisX = " + mouseRelativeX + " ,mRelativeAxisY = " + mouseRelativeY);
            stateInputPacket.serialize(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), stateInputPacket.getLength());
        } else {
            sendLock.lock();
            // Buttons 1, 3 and 2 map to left, right and middle. Only the pressed one is set, so
            // other held buttons stay held.
            if (1 == mouseButton) {
                mouseState.setLeftButton(true);
            }
            if (3 == mouseButton) {
                mouseState.setRightButton(true);
            }
            if (2 == mouseButton) {
                mouseState.setMiddleButton(true);
            }
            // Serializing inside the lock keeps the polling thread from sending a half-written
            // buffer.
            mouseState.serialize(mouseBuffer);
            sendLock.unlock();
        }
    }

    public void releaseMouseButton(byte mouseButton, float x, float y) {
        // Passes false, so releases post no interrupt event, while presses do.
        sendMouseButtonUp(mouseButton, x, y, false);
    }

    /**
     * Last values from sendTouchMove, reused by button and scroll packets in reliable mode. The
     * relative pair is zeroed right after each move packet is built.
     */
    public short mouseDeltaX;
    public short mouseDeltaY;
    public short mouseRelativeX;
    public short mouseRelativeY;

    public void sendMouseButtonUp(byte mouseButton, float x, float y, boolean needInterrupt) {
        if (needInterrupt) {
            EventBus.getDefault().post(interruptKeyEvent);
        }
        if (reliableMode) {
            GamepadStatePacket stateInputPacket = new GamepadStatePacket((byte) 8,
                    mouseButton, mouseDeltaX, mouseDeltaY, mouseRelativeX, mouseRelativeY, (byte) 0, (byte) 0);
            GSLog.info("-sendMouseButtonUp--> mouseButton = " + mouseButton
                    + " ,mDeltaX = " + mouseDeltaX + " ,mDeltaY = " + mouseDeltaY + " ,mRelativeAxisX = " + mouseRelativeX + " ,mRelativeAxisY = " + mouseRelativeY);
            stateInputPacket.serialize(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), stateInputPacket.getLength());
        } else {
            // Clears only the named button, mirroring the press path, so other held buttons stay
            // down.
            sendLock.lock();
            if (1 == mouseButton) {
                mouseState.setLeftButton(false);
            }
            if (3 == mouseButton) {
                mouseState.setRightButton(false);
            }
            if (2 == mouseButton) {
                mouseState.setMiddleButton(false);
            }
            mouseState.serialize(mouseBuffer);
            sendLock.unlock();
        }
    }

    public void sendScroll(byte scrollClicks) {
        sendScrollEvent(scrollClicks, true);
    }

    public void sendScrollEvent(byte scrollClicks, boolean needInterrupt) {
        if (needInterrupt) {
            EventBus.getDefault().post(interruptKeyEvent);
        }
        if (reliableMode) {
            // A scroll packet carries the clicks in its seventh argument together with the last
            // position, and has first argument 0 like a move.
            GamepadStatePacket stateInputPacket = new GamepadStatePacket((byte) 0, (byte) 0,
                    mouseDeltaX, mouseDeltaY, mouseRelativeX, mouseRelativeY, scrollClicks, (byte) 0);
            stateInputPacket.serialize(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), stateInputPacket.getLength());
        } else {
            sendLock.lock();
            // The wheel value stays until the polling thread sends it and resets the state on its
            // next pass.
            mouseState.setWheel(scrollClicks);
            mouseState.serialize(mouseBuffer);
            sendLock.unlock();
        }
    }

    public void sendTouchMove(float x, float y, int id, boolean globtrackle, float edgefx, float edgefy) {
        EventBus.getDefault().post(rightMouseEvent);
        if (reliableMode) {
            // Maps x plus the render offset onto 0..32767 across the content width, clamping only
            // the top. For example, with a width of 1920, a value of 960 maps to 16383, and any
            // value past 1920 gives 32767.
            mouseDeltaX = (short) Math.min(32767f / ConstantData.DL_CONTENT_WIDTH * (x + StreamInputHandler.renderOffsetX), 32767);
            mouseDeltaY = (short) Math.min(32767f / ConstantData.DL_CONTENT_HEIGHT * (y + StreamInputHandler.renderOffsetY), 32767);
            mouseRelativeX = (short) edgefx;
            mouseRelativeY = (short) edgefy;
            GamepadStatePacket stateInputPacket = new GamepadStatePacket((byte) 0, (byte) 0,
                    mouseDeltaX, mouseDeltaY, mouseRelativeX, mouseRelativeY, (byte) 0, (byte) 0);
            // Because this zeroing happens after the packet is built, a following button or scroll
            // packet repeats the position but not the edge values.
            mouseRelativeX = 0;
            mouseRelativeY = 0;
            stateInputPacket.serialize(mouseBuffer);
            DLStreamBridge.sendInputPacket(mouseBuffer.array(), stateInputPacket.getLength());
        } else {
            sendLock.lock();
            // This path scales x and y without the render offset and without the clamp, and writes
            // the edge values as the absolute fields.
            mouseState.setMoveX((short) (32767f / ConstantData.DL_CONTENT_WIDTH * x));
            mouseState.setMoveY((short) (32767f / ConstantData.DL_CONTENT_HEIGHT * y));
            mouseState.setAbsoluteX((short) edgefx);
            mouseState.setAbsoluteY((short) edgefy);
            mouseState.serialize(mouseBuffer);
            sendLock.unlock();
        }
    }

    public void startConnection(StreamSession session, KeyInfo keyInfo, boolean isReconnect) {
        reliableMode = SPController.getInstance().getBooleanValue("key_reliable_mode", true);
        this.connectStartTime = System.currentTimeMillis();
        stopped = false;
        this.session = session;
        this.keyInfo = keyInfo;
        if (this.closed) {
            client = new RtspConnection();
            client.onActivity((Activity) this.streamContext.context);
            client.setListener(this);
        }
        // An IP host connects on the calling thread. A name is resolved on a new thread, because
        // getByName can block on a DNS lookup.
        if (CommonUtil.isIp(this.host)) {
            GSLog.info("conn conn NvConnection里 RtsConnection start0");
            client.connect(this.host, this.streamContext.controlPort, sessionKey, config, appSub);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        resolvedAddress = InetAddress.getByName(host);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    if (resolvedAddress != null) {
                        // The resolved address replaces host, so later connects skip the lookup. A
                        // result that CommonUtil.isIp rejects is wrapped in square brackets before
                        // connecting.
                        host = resolvedAddress.getHostAddress();
                        if (!CommonUtil.isIp(host)) {
                            host = "[" + host + "]";
                        }
                        try {
                            GSLog.info("conn conn NvConnection里 RtsConnection start1");
                            client.connect(host, streamContext.controlPort, sessionKey, config, appSub);
                        } catch (Exception e) {
                            GSLog.info("conn conn NvConnection里 connectionTerminated0 2000");
                            // A failed lookup and a connect exception both report code 2000 to the
                            // listener rather than throwing, since this runs on its own thread.
                            streamContext.listener.onTerminated(2000);
                        }
                    } else {
                        GSLog.info("conn conn NvConnection里 connectionTerminated1 2000");
                        streamContext.listener.onTerminated(2000);
                    }

                }

            }).start();
        }
    }

    public final void startBridge(StreamSession session, KeyInfo keyInfo) {
        reconnectPending = true;
        // In non-reliable mode the polling thread starts before the semaphore wait, so it runs
        // even while this call blocks. It loops until the static stopped flag is set.
        if (!reliableMode) {
            //定时发送鼠标和按键状态
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!StreamConnection.isStopped()) {
                        try {
                            GSLog.info("---sendInputPacket---> ");
                            sendLock.lock();
                            // Sends the mouse bytes, then resets and reserializes the state, so
                            // each pass starts from a reset mouse state.
                            DLStreamBridge.sendInputPacket(mouseBuffer.array(), mouseState.getLength());
                            mouseState.resetState();
                            mouseState.serialize(mouseBuffer);
                            long now = System.currentTimeMillis();
                            // With a 50 ms window and a 30 ms sleep, a single keep-alive call is
                            // reported as pressed for one or two passes.
                            if (now - lastKeepAliveTime < 50) {
                                //Key Down
                                keyState.updateKey((short) 8, (byte) 3, (byte) (0));
                            } else {
                                //Key Up
                                keyState.updateKey((short) 8, (byte) 4, (byte) (0));
                            }
                            keyState.serialize(keyBuffer);
                            DLStreamBridge.sendInputPacket(keyBuffer.array(), keyState.getLength());
                            sendLock.unlock();

                            // Sleeping after the unlock lets input calls take the lock between
                            // passes.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        this.streamContext.keyData = keyInfo.getKeyData();
        this.streamContext.host = this.host;
        GSLog.info("---NvConnection---> start 0");
        try {
            // If interrupted while waiting, it reports the error and an alert and returns without
            // starting the bridge.
            connectionSemaphore.acquire();
        } catch (InterruptedException e) {
            this.streamContext.listener.onError(e.getMessage());
            this.streamContext.listener.onAlert("Acquire the connection", 0);
            return;
        }
        GSLog.info("---NvConnection---> start 1");
        // Locking on the DLStreamBridge class keeps setup and start from overlapping with
        // stopConnection's stop and cleanup, which lock the same class.
        synchronized (DLStreamBridge.class) {

            DLStreamBridge.setupBridge(keyInfo, session, this.streamContext.listener);
            GSLog.info("-DLStreamBridge-startConnection-> isEnableAllowMulti = " + client.isMultiConnEnabled());
            // With multi-connection enabled, HEVC is forced off and the last argument is 1.
            // Otherwise the config's HEVC flag is passed and the last argument is 0.
            DLStreamBridge.startConnection(this.streamContext.host, this.streamContext.sessionId, this.streamContext.refreshRate, this.streamContext.width, this.streamContext.height, this.streamContext.controlPort, 100, 0, 0, this.streamContext.config.getAudioConfiguration(),
                    client.isMultiConnEnabled() ? false : this.streamContext.config.isSupportsHevc(), this.streamContext.key, 0, 0, 0, 1, client.isMultiConnEnabled() ? 1 : 0);
        }
        GSLog.info("---NvConnection---> start 3");

    }

    public void connect(StreamSession session, KeyInfo keyInfo) {
        startConnection(session, keyInfo, false);
    }

    public void closeClient() {
        client.sendApplyControl();
    }

    public void sendRoomCommand(String roomGroupId, String clientID) {
        client.sendDestroyRoom(roomGroupId, clientID);
    }

    public void releaseClient() {
        client.disconnect();
    }

    public void sendStartRelayOnReset() {
        client.sendStartRelay();
    }


    /**
     * 获取延迟
     */
    public int getAverageLatency() {
        return DLStreamBridge.getAverageNetworkLatency();
    }

    /**
     * 停止链接
     *
     * @param isNeedReconnected
     */
    public void stopConnection(boolean isNeedReconnected) {
        // Setting stopped first makes the polling loop exit at its next check, before the native
        // stop.
        stopped = true;
        long start = System.currentTimeMillis();
        GSLog.info("-DLStreamBridge-stopConnection-> ");
        synchronized (DLStreamBridge.class) {

            GSLog.info("conn conn 底层断开链接 isNeedReconnected = " + isNeedReconnected);
            DLStreamBridge.stopConnection();
            DLStreamBridge.cleanupBridge();
        }
        GSLog.info("--stop-consume-0> " + (System.currentTimeMillis() - start) + " ms");
        // Without reconnect, the RTSP side is told to close and closed is set, so the next
        // startConnection makes a new RtspConnection. With reconnect, the current client is kept.
        if (!isNeedReconnected) {
            GSLog.info("conn conn 发送connClose 指令");
            client.sendConnClose();
            this.closed = true;
            GSLog.info("--stop-consume-1> " + (System.currentTimeMillis() - start) + " ms");
        } else {
            this.closed = false;
        }
        // The permit is released in both branches, which lets the next startBridge acquire it.
        connectionSemaphore.release();
        GSLog.info("--stop-consume-2> " + (System.currentTimeMillis() - start) + " ms");

    }

    public void enableClientFeature() {
        client.sendEnableFeature();
    }

    public void disableClientFeature() {
        client.sendUpdateRoom();
    }

    @Override
    public void onStatusUpdate(String token, int code, int muid) {
        if (streamContext != null && streamContext.listener != null) {
            streamContext.listener.onStatusChanged(token, code, muid);
        }
    }

    @Override
    public void onClientId(int time) {
        if (streamContext != null && streamContext.listener != null) {
            streamContext.listener.onStatusCode(time);
        }
    }

    @Override
    public void onServerMessage(String msg) {
        if (streamContext != null && streamContext.listener != null) {
            streamContext.listener.onMessage(msg);
        }
    }

    @Override
    public void onSessionReady(String sessionId) {

        // The id is stored before startBridge, so the bridge is set up with this session's id.
        streamContext.sessionId = sessionId;
        startBridge(session, keyInfo);
    }

    @Override
    public void onReconnectError(int errorCode) {
        // Sets stopped so the polling thread exits. It then tells the listener that the session
        // ended with this code and that a reconnect is under way, in that order.
        stopped = true;
        reconnectPending = true;
        GSLog.info("-reconnect-> " + "0");
        if (streamContext != null && streamContext.listener != null) {
            GSLog.info("conn conn NvConnection里 回调connectionTerminated");
            streamContext.listener.onTerminated(errorCode);
        }
        GSLog.info("-DLStreamBridge-stopConnection-> " + "0");
        GSLog.info("-reconnect-> " + "1");
        if (streamContext != null && streamContext.listener != null) {
            streamContext.listener.onReconnecting();
        }
    }

    public static boolean isStopped() {
        return stopped;
    }

    @Override
    public void onBitrateChanged(int bitrate) {
        if (streamContext != null && streamContext.listener != null) {
            // Scales the reported bitrate by 1000 before passing it with message id 5, so 8000
            // becomes 8000000.
            streamContext.listener.notifyMessage(5, bitrate * 1000);
        }
    }

    public StreamContext getStreamContext() {
        return streamContext;
    }

    /**
     * Measured from the last startConnection call. Before any call connectStartTime is 0, so this
     * returns the current epoch time in milliseconds.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - connectStartTime;
    }
}
