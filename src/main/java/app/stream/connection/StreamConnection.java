/*
 * Owns one streaming session. It builds the RTSP client from a GStreamApp and StreamConfiguration,
 * connects and disconnects it, and encodes controller, keyboard, mouse and special input into
 * little-endian packets for DLStreamBridge.sendInputPacket. reliableMode picks the input path.
 * When it is true, each event is written and sent at once, and the length argument equals the
 * bytes written. When it is false, mouse and key events only update mouseState and keyState in the
 * shared buffers, and a ConnectionWorker loop sends them while isStopped is false.
 */
package app.stream.connection;

import android.app.Activity;

import com.lornelia.games.binding.audio.AndroidAudioRenderer;
import app.pelritec.task.AssistantListener;
import task.ContentOffset;
import app.rtsp.RtspConnection;
import rtsp.RtspConnectionListener;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.io.data.SPController;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspClipboardReq;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent;
import com.lornelia.pelritec.core.event.SendMouseEvent;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;
import org.greenrobot.eventbus.EventBus;

import tracking.EventTracker;
import stats.StatsCallback;
import packet.KeyboardPacket;
import packet.MousePacket;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

public final class StreamConnection implements RtspConnectionListener {
    /**
     * Single permit that disconnect releases once per call, whether or not a reconnect follows.
     */
    public static final Semaphore connectionSemaphore = new Semaphore(1);//连接信号量
    /**
     * Static and shared by every instance: it is read at class load and re-read on each connect,
     * so a changed setting takes effect from the next connection.
     */
    public static boolean reliableMode = SPController.getInstance().getBooleanValue("key_reliable_mode", true);//可靠模式
    public final GStreamApp app;
    public final ConnectionContext connectionContext;
    public final ByteBuffer mouseBuffer;//鼠标缓冲区
    public final ByteBuffer keyboardBuffer;//键盘缓冲区
    /**
     * Holds the 15-byte controller packet, which is rewritten from offset 0 on each
     * sendControllerState.
     */
    public final ByteBuffer controlBuffer;
    public final ByteBuffer specialBuffer;
    public final SendMouseEvent mouseButtonEvent;//鼠标按钮事件
    public final SendMouseEvent mouseMoveEvent;//鼠标移动事件
    public final InterruptComboKeyEvent comboKeyEvent;
    public final MousePacket mouseState;//鼠标状态
    public final KeyboardPacket keyState;
    public final ReentrantLock inputLock;//输入锁
    public final String sessionKey;
    public final StreamConfiguration streamConfig;
    public final EventTracker eventTracker;
    public AndroidAudioRenderer streamCallback;
    public StatsCallback statsCallback;
    /**
     * Last absolute pointer position, capped at 32767, from the direct path of sendMousePosition;
     * button and scroll packets resend it as their position.
     */
    public short mouseDeltaX;
    public short mouseDeltaY;
    public float mouseSpeed;
    /**
     * Set only by sendKeyboardEvent for key 8 outside reliable mode; the input loop compares it
     * with the clock to choose key 8's action.
     */
    public long lastSpecialKeyTime;
    public Date connectTime;
    public boolean firstConnect;
    /**
     * Set by disconnect(false) after the RTSP socket is closed, so that connect builds a new
     * RtspConnection; disconnect(true) clears it so the client is reused.
     */
    public boolean needsRecreate;
    public RtspConnection rtspClient;
    public InetAddress resolvedAddress;
    public String host;
    public static boolean isReady = true;
    /**
     * Starts true so no input loop runs before connect; connect clears it and disconnect sets it
     * again.
     */
    public static boolean isStopped = true;

    public StreamConnection(Activity activity, GStreamApp app, AssistantListener listener, StreamConfiguration config) {
        this.mouseButtonEvent = new SendMouseEvent(1);
        this.mouseMoveEvent = new SendMouseEvent(3);
        this.comboKeyEvent = new InterruptComboKeyEvent(true);
        // Each buffer has 128 bytes, more than any packet here needs, and is little-endian, so
        // putShort(0x1234) stores 0x34 and then 0x12.
        this.mouseBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
        this.keyboardBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
        this.controlBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
        this.specialBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
        this.mouseState = new MousePacket((byte)2);
        KeyboardPacket keyPacket = new KeyboardPacket((byte)1);
        keyPacket.pressedKeys = new LinkedList<>();
        keyPacket.keyBytes = new byte[6];
        this.keyState = keyPacket;
        this.inputLock = new ReentrantLock();
        this.rtspClient = new RtspConnection();
        this.resolvedAddress = null;
        this.eventTracker = new EventTracker(7);
        this.firstConnect = true;
        this.app = app;
        this.host = app.getHost();
        this.sessionKey = app.getSessionKey();
        this.connectionContext = new ConnectionContext();
        this.connectionContext.activity = activity;
        this.connectionContext.listener = listener;
        this.connectionContext.config = config;
        app.getRtspTcpPort();
        this.streamConfig = config;
        app.getSessionKey();
        app.getVideoPort();
        app.getAudioPort();
        this.connectionContext.controlPort = app.getControlPort();
        app.getTestNetDelayPort();
        SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true);
        app.getAppId();
        this.mouseSpeed = SPController.getInstance().getMouseSpeed();
        app.getMousePort();
        this.connectionContext.width = config.width;
        this.connectionContext.height = config.height;
        this.connectionContext.refreshRate = config.refreshRate;
        RtspConnection.currentActivity = this.connectionContext.activity;
        this.rtspClient.setRtspConnectionListener(this);
    }

    public final void disconnect(boolean isNeedReconnected) {
        // Set first, so the input loop ends at its next check before the bridge is stopped.
        isStopped = true;
        long startTime = System.currentTimeMillis();
        GSLog.info("-DLStreamBridge-stopConnection-> ");
        synchronized(DLStreamBridge.class) {
            GSLog.info("conn conn 底层断开链接 isNeedReconnected = " + isNeedReconnected);
            DLStreamBridge.stopConnection();
            DLStreamBridge.cleanupBridge();
        }

        GSLog.info("--stop-consume-0> " + (System.currentTimeMillis() - startTime) + " ms");
        // Full close: send connClose to the server, mark the client closed, shut its output, input
        // and socket, then require a new client on the next connect. A reconnect keeps the client
        // as it is.
        if (!isNeedReconnected) {
            GSLog.info("conn conn 发送connClose 指令");
            RtspConnection rtspClient = this.rtspClient;
            rtspClient.sendRequest(0, 0, "connClose");
            GSLog.info("-disConnect-> ");
            rtspClient.isClosed = true;
            rtspClient.closeOutput();
            rtspClient.closeInput();
            rtspClient.closeSocket();
            this.needsRecreate = true;
            GSLog.info("--stop-consume-1> " + (System.currentTimeMillis() - startTime) + " ms");
        } else {
            this.needsRecreate = false;
        }

        connectionSemaphore.release();
        GSLog.info("--stop-consume-2> " + (System.currentTimeMillis() - startTime) + " ms");
    }

    /**
     * Goes over the RTSP channel, not the input bridge, as a cpboard request carrying the client's
     * id and the text.
     */
    public final void sendClipboard(String text) {
        RtspConnection rtspClient = this.rtspClient;
        RtspClipboardReq req = new RtspClipboardReq();
        req.setClientId(rtspClient.clientId);
        req.setData(text);
        req.setType("cpboard");
        rtspClient.sendMessage(GsonUtil.getGson().toJson(req));
    }

    /**
     * Writes 15 bytes from offset 0: type 3, a 1-based controller index (index 0 is sent as 1),
     * the button flags, both triggers, then four stick axes as little-endian shorts, and a
     * trailing 0.
     */
    public final void sendControllerState(short controllerIndex, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        this.controlBuffer.rewind();
        this.controlBuffer.put((byte)3);
        this.controlBuffer.put((byte)(controllerIndex + 1));
        this.controlBuffer.putShort(buttonFlags);
        this.controlBuffer.put(leftTrigger);
        this.controlBuffer.put(rightTrigger);
        this.controlBuffer.putShort(leftStickX);
        this.controlBuffer.putShort(leftStickY);
        this.controlBuffer.putShort(rightStickX);
        this.controlBuffer.putShort(rightStickY);
        this.controlBuffer.put((byte)0);
        DLStreamBridge.sendInputPacket(this.controlBuffer.array(), (short)15);
    }

    /**
     * In reliable mode this sends a 5-byte packet at once: type 5, action, the key code's low
     * byte, modifiers, then 0; code 162 fits, but 300 would become 44. Otherwise key 8 only
     * records its time for the input loop, and any other key updates keyState under inputLock for
     * the next loop send.
     */
    public final void sendKeyboardEvent(short keyCode, byte keyAction, byte modifiers, boolean interruptCombo) {
        if(interruptCombo) {
            EventBus.getDefault().post(this.comboKeyEvent);
        }

        if(reliableMode) {
            this.keyboardBuffer.rewind();
            this.keyboardBuffer.put((byte)5);
            this.keyboardBuffer.put(keyAction);
            this.keyboardBuffer.put((byte)keyCode);
            this.keyboardBuffer.put(modifiers);
            this.keyboardBuffer.put((byte)0);
            DLStreamBridge.sendInputPacket(this.keyboardBuffer.array(), (short)5);
        } else if(keyCode == 8) {
            this.lastSpecialKeyTime = System.currentTimeMillis();
        } else {
            this.inputLock.lock();
            this.keyState.update(keyCode, keyAction);
            this.keyState.writeTo(this.keyboardBuffer);
            this.inputLock.unlock();
        }

    }

    /**
     * The direct packet is 13 bytes: type 6, subtype 7 for a press, the button, the last absolute
     * position, zero relative motion, zero scroll, then 0. Buttons are 1 left, 2 middle and 3
     * right.
     */
    public final void sendMouseButtonDown(byte button, boolean interruptCombo) {
        EventBus.getDefault().post(this.mouseButtonEvent);
        if(interruptCombo) {
            EventBus.getDefault().post(this.comboKeyEvent);
        }

        if(reliableMode) {
            short deltaX = this.mouseDeltaX;
            short deltaY = this.mouseDeltaY;
            GSLog.info("-sendMouseButtonDown--> mouseButton = " + button + " ,mDeltaX = " + this.mouseDeltaX + " ,mDeltaY = " + this.mouseDeltaY + " ," + "mRelativeAxisX = " + 0 + " ,mRelativeAxisY = " + 0);
            this.mouseBuffer.rewind();
            this.mouseBuffer.put((byte)6);
            this.mouseBuffer.put((byte)7);
            this.mouseBuffer.put(button);
            this.mouseBuffer.putShort(deltaX);
            this.mouseBuffer.putShort(deltaY);
            this.mouseBuffer.putShort((short)0);
            this.mouseBuffer.putShort((short)0);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.put((byte)0);
            DLStreamBridge.sendInputPacket(this.mouseBuffer.array(), (short)13);
        } else {
            this.inputLock.lock();
            MousePacket mouseState = this.mouseState;
            // Only the pressed button's flag is set, so other held buttons stay held in the
            // buffered state: button 3 sets right true and leaves left and middle as they were.
            if(1 == button) {
                mouseState.setLeftButton(true);
            }

            if(3 == button) {
                mouseState.setRightButton(true);
            }

            if(2 == button) {
                mouseState.setMiddleButton(true);
            }
            mouseState.writeTo(this.mouseBuffer);
            this.inputLock.unlock();
        }

    }

    /**
     * Uses the same 13-byte layout as a press, with subtype 8. The buffered path clears only the
     * released button, leaves the others held, and runs under inputLock.
     */
    public final void sendMouseButtonUp(byte button, boolean interruptCombo) {
        if(interruptCombo) {
            EventBus.getDefault().post(this.comboKeyEvent);
        }

        if(reliableMode) {
            short deltaX = this.mouseDeltaX;
            short deltaY = this.mouseDeltaY;
            GSLog.info("-sendMouseButtonUp--> mouseButton = " + button + " ,mDeltaX = " + this.mouseDeltaX + " ,mDeltaY = " + this.mouseDeltaY + " ," + "mRelativeAxisX = " + 0 + " ,mRelativeAxisY = " + 0);
            this.mouseBuffer.rewind();
            this.mouseBuffer.put((byte)6);
            this.mouseBuffer.put((byte)8);
            this.mouseBuffer.put(button);
            this.mouseBuffer.putShort(deltaX);
            this.mouseBuffer.putShort(deltaY);
            this.mouseBuffer.putShort((short)0);
            this.mouseBuffer.putShort((short)0);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.put((byte)0);
            DLStreamBridge.sendInputPacket(this.mouseBuffer.array(), (short)13);
        } else {
            this.inputLock.lock();
            MousePacket mouseState = this.mouseState;
            if(1 == button) {
                mouseState.setLeftButton(false);
            }

            if(3 == button) {
                mouseState.setRightButton(false);
            }

            if(2 == button) {
                mouseState.setMiddleButton(false);
            }

            mouseState.writeTo(this.mouseBuffer);
            this.inputLock.unlock();
        }

    }

    /**
     * The direct packet uses subtype 0 and button 0 and puts the amount at byte 11, after the two
     * position shorts and the two relative shorts. The buffered path stores the amount in
     * mouseState.scroll, which the input loop clears after one send.
     */
    public final void sendMouseScroll(byte scrollAmount, boolean interruptCombo) {
        if(interruptCombo) {
            EventBus.getDefault().post(this.comboKeyEvent);
        }

        if(reliableMode) {
            short deltaX = this.mouseDeltaX;
            short deltaY = this.mouseDeltaY;
            this.mouseBuffer.rewind();
            this.mouseBuffer.put((byte)6);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.putShort(deltaX);
            this.mouseBuffer.putShort(deltaY);
            this.mouseBuffer.putShort((short)0);
            this.mouseBuffer.putShort((short)0);
            this.mouseBuffer.put(scrollAmount);
            this.mouseBuffer.put((byte)0);
            DLStreamBridge.sendInputPacket(this.mouseBuffer.array(), (short)13);
        } else {
            this.inputLock.lock();
            this.mouseState.scroll = scrollAmount;
            this.mouseState.writeTo(this.mouseBuffer);
            this.inputLock.unlock();
        }

    }

    /**
     * The direct path maps screen coordinates onto a 32767-wide range: scale is 32767 / content
     * size, ContentOffset is added, and the result is capped at 32767. With width 1920, x 960 and
     * offset 0, 960 × 17.07 gives 16383, kept in mouseDeltaX for later button and scroll packets.
     */
    public final void sendMousePosition(float x, float y, float relativeX, float relativeY) {
        EventBus.getDefault().post(this.mouseMoveEvent);
        if(reliableMode) {
            float scaleX = 32767.0F / ConstantData.DL_CONTENT_WIDTH;
            this.mouseDeltaX = (short)((int)Math.min((x + ContentOffset.offsetX) * scaleX, 32767.0F));
            float scaleY = 32767.0F / ConstantData.DL_CONTENT_HEIGHT;
            this.mouseDeltaY = (short)((int)Math.min((y + ContentOffset.offsetY) * scaleY, 32767.0F));
            short deltaX = this.mouseDeltaX;
            short deltaY = this.mouseDeltaY;
            this.mouseBuffer.rewind();
            this.mouseBuffer.put((byte)6);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.putShort(deltaX);
            this.mouseBuffer.putShort(deltaY);
            this.mouseBuffer.putShort((short)relativeX);
            this.mouseBuffer.putShort((short)relativeY);
            this.mouseBuffer.put((byte)0);
            this.mouseBuffer.put((byte)0);
            DLStreamBridge.sendInputPacket(this.mouseBuffer.array(), (short)13);
        } else {
            this.inputLock.lock();
            // The buffered path scales each axis by its content size and adds ContentOffset; the
            // worker sends the relative parts and then zeroes them.
            float scale = 32767.0F / ConstantData.DL_CONTENT_WIDTH;
            this.mouseState.positionX = (short)((int)((x + ContentOffset.offsetX) * scale));
            float scaleY = 32767.0F / ConstantData.DL_CONTENT_HEIGHT;
            this.mouseState.positionY = (short)((int)(scaleY * (y + ContentOffset.offsetY)));
            this.mouseState.relativeX = (short)((int)relativeX);
            this.mouseState.relativeY = (short)((int)relativeY);
            this.mouseState.writeTo(this.mouseBuffer);
            this.inputLock.unlock();
        }

    }

    /**
     * Only operations 3, 12 and 2 act; any other value is just logged.
     */
    public final void sendSpecialOperate(short operation, int valueOne, int valueTwo) {
        GSLog.info("-sendSpecialOperate--> specialOperate = " + operation + " ,reversedValuesOne = " + valueOne + " ,reversedValuesTwo = " + valueTwo);
        // Bitrate change: the request always goes to the server over RTSP, and when valueTwo is 0
        // the local bridge bit rate is first set to valueOne.
        if(operation == 3) {
            if(valueTwo != 0) {
                this.rtspClient.sendRequest(valueOne, 0, "birateChange");
            } else {
                DLStreamBridge.SetBridgeBitRate(valueOne);
                this.rtspClient.sendRequest(valueOne, 0, "birateChange");
            }
        } else if(operation == 12) {
            // Three-byte packet: type 4, then valueTwo plus one, then the low byte of valueOne.
            this.specialBuffer.rewind();
            this.specialBuffer.put((byte)4);
            this.specialBuffer.put((byte)(valueTwo + 1));
            this.specialBuffer.put((byte)valueOne);
            DLStreamBridge.sendInputPacket(this.specialBuffer.array(), (short)3);
        } else if(operation == 2) {
            // Presses keys 162, 160 and 27 with action 3, holds them for 50 ms on the calling
            // thread, then releases them with action 4 in reverse order.
            this.sendKeyboardEvent((short)162, (byte)3, (byte)0, true);
            this.sendKeyboardEvent((short)160, (byte)3, (byte)0, true);
            this.sendKeyboardEvent((short)27, (byte)3, (byte)0, true);

            try {
                Thread.sleep(50L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }

            this.sendKeyboardEvent((short)27, (byte)4, (byte)0, true);
            this.sendKeyboardEvent((short)160, (byte)4, (byte)0, true);
            this.sendKeyboardEvent((short)162, (byte)4, (byte)0, true);
        }
    }

    /**
     * Logs the attempt as connect the first time and as reconnection afterwards, with the
     * epoch-millisecond time and the host.
     */
    public final void connect(AndroidAudioRenderer streamCallback, StatsCallback statsCallback) {
        if(this.firstConnect) {
            this.connectTime = new Date();
            this.eventTracker.track("connect", this.connectTime.getTime() + "", this.host);
            this.firstConnect = false;
        } else {
            this.connectTime = new Date();
            this.eventTracker.track("reconnection", this.connectTime.getTime() + "", this.host);
        }

        reliableMode = SPController.getInstance().getBooleanValue("key_reliable_mode", true);
        System.currentTimeMillis();
        // Cleared before connecting so an input loop started for this session keeps running.
        isStopped = false;
        this.streamCallback = streamCallback;
        this.statsCallback = statsCallback;
        // A client closed by disconnect(false) is replaced by a fresh one, which is registered
        // with this listener again.
        if (this.needsRecreate) {
            this.rtspClient = new RtspConnection();
            RtspConnection.currentActivity = this.connectionContext.activity;
            this.rtspClient.setRtspConnectionListener(this);
        }
        // A numeric host connects on the calling thread; a name goes to ConnectionWorker mode 0,
        // which resolves it on a new thread and then connects or reports loss 2000.
        if (CommonUtil.isIp(host)) {
            GSLog.info("conn conn NvConnection里 RtsConnection start0");
            ConnectionContext context = this.connectionContext;
            this.rtspClient.connect(host, context.controlPort, sessionKey, streamConfig, app);
        } else {
            new Thread(new ConnectionWorker(this, 0)).start();
        }
    }
}
