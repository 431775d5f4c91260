/*
 * Runs one streaming session: it opens a control session through RtspConnection, and when that
 * session reports connected with a session id, it starts the native media streams through
 * DLStreamBridge. Hostnames are resolved on a background thread before connecting, and IP literals
 * connect on the calling thread. A static one-permit semaphore pairs doStart with stop, and both
 * do their native setup or teardown while holding the DLStreamBridge class lock. Input events are
 * written into shared little-endian buffers and handed to the bridge: in reliable mode each event
 * is sent at once, otherwise mouse state accumulates in one MousePacket under mLock and a
 * background thread flushes it every 30 ms. RtspConnection callbacks are forwarded to the
 * NvConnectionListener held in the ConnectionContext.
 */
package com.lornelia.games.communication.dlstream;

import android.app.Activity;
import android.content.Context;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.io.data.SPController;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.communication.dlstream.av.audio.AudioRenderer;
import com.lornelia.games.communication.dlstream.av.video.VideoDecoderRenderer;
import com.lornelia.games.communication.dlstream.input.KeyboardPacket;
import com.lornelia.games.communication.dlstream.input.KeyboardPacket2;
import com.lornelia.games.communication.dlstream.input.LogInput;
import com.lornelia.games.communication.dlstream.input.MousePacket;
import com.lornelia.games.communication.dlstream.input.MousePacket2;
import com.lornelia.games.communication.dlstream.input.MultiControllerDevicePacket;
import com.lornelia.games.communication.dlstream.input.MultiControllerPacket;
import com.lornelia.games.communication.dlstream.rstp.RtspConnection;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.binding.helper.InputHelper;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent;
import com.lornelia.pelritec.core.event.SendMouseEvent;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.utils.GSLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Following the pelritec protocol sequence, this class is in charge of managing
 * the control stream managed in Java and the data streams managed by native code
 */
public class NvConnection implements RtspConnection.OnRtspConnectionListener {

    /////////////////////控制赛道输入/////////////////////
    public final ByteBuffer mMouseByteBuffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Each packet kind has its own 128-byte scratch buffer; toWire serializes into it and the
     * whole backing array is passed to the bridge with the packet's own length, so only the
     * leading bytes are sent.
     */
    public final ByteBuffer mKeyboardBuffer  = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    public final ByteBuffer mControllerBuffer  = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    public final ByteBuffer mControllerDeviceBuffer  = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);

    /**
     * In unreliable mode this packet collects mouse position, buttons and wheel between flushes;
     * the sender thread in doStart sends it, resets it and serializes it again.
     */
    public final MousePacket mMousePacket        = new MousePacket();
    public final KeyboardPacket mKeyboardPacket  = new KeyboardPacket();
    /**
     * Guards mMousePacket, mKeyboardPacket and their buffers between the input methods and the
     * unreliable-mode sender thread.
     */
    public final Lock mLock                      = new ReentrantLock();
    /**
     * Time of the last key 0x8 event in unreliable mode; the sender thread reports that key with
     * action 3 if it came under 50 ms ago, else action 4, e.g. event at 1000 ms gives 3 at 1030
     * and 4 at 1060.
     */
    public long timeStamp;
    /**
     * These event objects are created once and posted again for every matching input.
     */
    public final SendMouseEvent mMouseSendDown = new SendMouseEvent(1);//鼠标点击指令
    public final SendMouseEvent mMouseSendMove = new SendMouseEvent(3);//鼠标移动指令
    public final InterruptComboKeyEvent mInterruptComboKey = new InterruptComboKeyEvent(true);//中断组合按键
    public float mouseSpeed;
    //--------------- 新鼠标 键盘 2
    public short mDeltaX;
    /**
     * Last normalized absolute position from sendRepairMouseMove; reliable-mode button and scroll
     * packets reuse it so they land where the cursor last moved.
     */
    public short mDeltaY;
    /**
     * Relative motion carried into one reliable move packet and then zeroed, so button and scroll
     * packets built afterwards carry zero relative motion.
     */
    public short mRelativeAxisX;
    public short mRelativeAxisY;
    //--------------- 新鼠标 键盘 2


    public final GStreamAppSub mGstreamApp;
    /**
     * Replaced with a new, freshly wired instance in start when needResetRtspConnection is set.
     */
    public RtspConnection mRtspConnection = new RtspConnection();
    public final String mSessionKey;
    public String host;
    /**
     * Static, so every instance shares it; the unreliable sender thread loops while it is false.
     */
    public static boolean isStop=true;
    public static boolean isConnecting=true;
    /**
     * Set by stop(false) after the control session is closed, so the next start builds a new
     * RtspConnection.
     */
    public boolean needResetRtspConnection;
    public InetAddress mInetAddress=null;
    public VideoDecoderRenderer mVideoDecoderRenderer;
    public AudioRenderer mAudioRenderer;

    /**
     * One permit: doStart takes it before setting up the bridge and stop gives it back.
     */
    public static final Semaphore connectionAllowed = new Semaphore(1);
    /**
     * True until the first start, which logs the attempt as "connect"; later starts log
     * "reconnection".
     */
    public boolean reconnection = true;

    public final StreamConfiguration mConfiguration;
    public long mEstablishConnectionTimestamp;
    /**
     * Selects the input path: true sends each event at once, false batches through the sender
     * thread; read from preferences with default true.
     */
    public static boolean mIsReliable;

    /**
     * Milliseconds since the most recent start call.
     */
    public long getEstablishConnectionTime() {
        return System.currentTimeMillis() - mEstablishConnectionTimestamp;
    }

    static {
        // Loaded once when the class loads, so the mode is known before any instance starts; start
        // reads it again.
        mIsReliable = SPController.getInstance().getBooleanValue("key_reliable_mode", true);
    }
    public  LogInput logInput = new LogInput();
    public  Date date;
    /**
     * Sets isStop so the sender thread exits, tears down the native streams, and when no reconnect
     * is wanted also closes the control session; the permit is released in both cases.
     */
    public void stop(boolean isNeedReconnected) {
        isStop=true;
        long startMs=System.currentTimeMillis();

        GSLog.info("-DLStreamBridge-stopConnection-> ");
         // Uses the same class lock as doStart's setup, so native teardown and setup cannot
         // interleave.
         synchronized (DLStreamBridge.class) {
             GSLog.info("conn conn 底层断开链接 isNeedReconnected = "+ isNeedReconnected);
            DLStreamBridge.stopConnection();
            DLStreamBridge.cleanupBridge();
        }

        long nowMs=System.currentTimeMillis();
        long elapsedMs=nowMs-startMs;
        GSLog.info("--stop-consume-0> "+elapsedMs+" ms");
        if(!isNeedReconnected) {
            GSLog.info("conn conn 发送connClose 指令");

            // Closing the control session leaves this RtspConnection closed, hence the flag that
            // forces a new one on the next start.
            mRtspConnection.doCloseConnection();
            needResetRtspConnection = true;
            nowMs=System.currentTimeMillis();
            elapsedMs=nowMs-startMs;
            GSLog.info("--stop-consume-1> "+elapsedMs+" ms");
        }else{
            needResetRtspConnection = false;
        }

        // Lets a waiting or later doStart pass its acquire.
        connectionAllowed.release();
        nowMs=System.currentTimeMillis();
        elapsedMs=nowMs-startMs;
        GSLog.info("--stop-consume-2> "+elapsedMs+" ms");
    }

    /**
     * Starts without the reconnect-only flag.
     */
    public void start(AudioRenderer audioRenderer,VideoDecoderRenderer videoDecoderRenderer){
        start(audioRenderer,videoDecoderRenderer,false);
    }



    /**
     * Only begins the control session; native streams start later, when RtspConnection calls
     * connected, which runs doStart with the renderers stored here.
     */
    public void start(AudioRenderer audioRenderer,VideoDecoderRenderer videoDecoderRenderer,boolean onlyReconnect){
        //记录连接时间
        if (reconnection){
            date = new Date();
            String time = date.getTime()+"";
            logInput.set("connect",time,host);
            reconnection =false;
        }else {
            date = new Date();
            String time = date.getTime()+"";
            logInput.set("reconnection",time,host);
        }

        // Read again on every start so a preference change takes effect for the next session.
        mIsReliable = SPController.getInstance().getBooleanValue("key_reliable_mode", true);

        mEstablishConnectionTimestamp = System.currentTimeMillis();

        isStop = false;
        // Kept in fields because doStart runs from the connected callback, not from here.
        mAudioRenderer=audioRenderer;
        mVideoDecoderRenderer=videoDecoderRenderer;
        // The new instance needs the Activity and this listener, as in the constructor; the cast
        // fails if the context is not an Activity.
        if (needResetRtspConnection){
            mRtspConnection=new RtspConnection();
            mRtspConnection.setActivity((Activity) context.context);
            mRtspConnection.setRtspConnectionListener(this);
        }



        // An IP literal connects directly on the calling thread; a hostname is resolved on a new
        // thread because InetAddress.getByName can block on DNS.
        if (CommonUtil.isIp(host)) {
            GSLog.info("conn conn NvConnection里 RtsConnection start0");
            this.mRtspConnection.connect(host, context.negotiateControlPort, mSessionKey, mConfiguration, mGstreamApp);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Resolve the hostname to an IP address
                        mInetAddress = InetAddress.getByName(host);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    // When resolution failed and mInetAddress is null, the attempt ends with
                    // connectionTerminated(2000) and no connect.
                    if (mInetAddress!=null){
                        // The resolved text replaces host; if CommonUtil.isIp rejects it, it is
                        // wrapped in square brackets, the form used for IPv6 literals in host
                        // strings.
                        host=mInetAddress.getHostAddress();
                        if (!CommonUtil.isIp(host)){
                            host = "[" + host + "]";
                        }
                        try{
                            GSLog.info("conn conn NvConnection里 RtsConnection start1");
                            mRtspConnection.connect(host, context.negotiateControlPort, mSessionKey, mConfiguration, mGstreamApp);
                        }catch (Exception e){
                            GSLog.info("conn conn NvConnection里 connectionTerminated0 2000");
                            context.connListener.connectionTerminated(2000);
                        }
                    }else {
                        GSLog.info("conn conn NvConnection里 connectionTerminated1 2000");
                        context.connListener.connectionTerminated(2000);
                    }
                }
            }).start();
        }

    }


    /**
     * Runs after the control session has a session id: starts the sender thread in unreliable
     * mode, waits for the connection permit, then sets up and starts the native streams.
     */
    public final void doStart(AudioRenderer audioRenderer,VideoDecoderRenderer videoDecoderRenderer)
    {

        isConnecting=true;
        if (!mIsReliable){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each cycle sends the current mouse packet, resets and reserializes it, then
                    // sends the derived state of key 0x8, and sleeps 30 ms.
                    while (!isStop) {
                        try {
                            GSLog.info("---sendInputPacket---> ");

                            mLock.lock();

                            // Sends whatever the last toWire left in the buffer, i.e. all mouse
                            // updates made since the previous cycle.
                            DLStreamBridge.sendInputPacket(mMouseByteBuffer.array(), mMousePacket.getPacketLength());

                            // After the reset the buffer holds a cleared packet, so the next cycle
                            // sends that unless new input arrives first.
                            mMousePacket.reset();
                            mMousePacket.toWire(mMouseByteBuffer);

                            long now = System.currentTimeMillis();
                            if (now - timeStamp < 50) {
                                mKeyboardPacket.setKeyCode((short) 0x8, (byte) 3, (byte) 0);
                            } else {
                                mKeyboardPacket.setKeyCode((short) 0x8, (byte) 4, (byte) 0);
                            }

                            mKeyboardPacket.toWire(mKeyboardBuffer);

                            DLStreamBridge.sendInputPacket(mKeyboardBuffer.array(), mKeyboardPacket.getPacketLength());

                            // Unlocked before the sleep so input methods can update the packets
                            // during the 30 ms gap.
                            mLock.unlock();
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        VideoDecoderRenderer renderTarget = videoDecoderRenderer;

        // startConnection below reads these context fields.
        this.context.videoCapabilities = renderTarget.getCapabilities();
        this.context.serverAddress=host;
        GSLog.info("---NvConnection---> start 0");

        try {
            // Blocks until a previous session's stop has released the permit; if interrupted, the
            // failure is reported and nothing is started.
            connectionAllowed.acquire();
        } catch (InterruptedException e) {
            context.connListener.displayMessage(e.getMessage());
            context.connListener.stageFailed("Acquire the connection", 0);
            return;
        }
        GSLog.info("---NvConnection---> start 1");

        // Same class lock as stop.
        synchronized (DLStreamBridge.class) {
            DLStreamBridge.setupBridge(renderTarget, audioRenderer,this.context.connListener, this);
            //设置最大码率
            DLStreamBridge.SetBridgeBitRate(mConfiguration.getBitrate());
            // In the call below HEVC is requested only when multi-session mode is off and the
            // configuration reports HEVC support, e.g. multi on gives false whatever the support;
            // multi mode is passed as 1 or 0.
            GSLog.info("-DLStreamBridge-startConnection-> isEnableAllowMulti = " + mRtspConnection.isEnableAllowMulti());
            //这里如果当前是多开则使用H264
            DLStreamBridge.startConnection(
                    context.serverAddress,
                    context.sessionId,
                    context.negotiatedFps,
                    context.negotiatedWidth,
                    context.negotiatedHeight,
                    context.negotiateControlPort,
                    0x64,
                    0,
                    0,
                    context.streamConfig.getAudioConfiguration(),
                    (mRtspConnection.isEnableAllowMulti() || !context.streamConfig.getHevcSupported()) ? false : true,
                    context.negotiateHdr,
                    0, 0, 0,
                    1,
                    mRtspConnection.isEnableAllowMulti() ? 1 : 0,
                    context.streamConfig.getModel());
        }
        GSLog.info("---NvConnection---> start 3");
    }

    /**
     * Holds the negotiated ports, sizes, session id and listener read by RtspConnection callbacks
     * and by startConnection.
     */
    public final ConnectionContext context;

    public ConnectionContext getConnContext(){
        return context;
    }

    /**
     * 构造方法
     *
     * @param context      传递过来的Activity  用于初始化配置文件的
     * @param gStreamAppSub    请求启动云游戏获取到的启动信息（就是开始游戏http请求返回的相关数据）
     * @param nvConnectionListener    通知Activity的接口，主要是通知视频解码器和音频解码器的
     * @param streamConfiguration    音视频配置信息
     */
    public NvConnection(Context context, GStreamAppSub gStreamAppSub,String host, NvConnectionListener nvConnectionListener, StreamConfiguration streamConfiguration){
        super();

        // The host argument is not read; host, ports, session key and app id all come from
        // gStreamAppSub.
        this.mGstreamApp = gStreamAppSub;
        this.host=gStreamAppSub.getHost();
        this.mSessionKey = gStreamAppSub.getSessionKey();  //云游戏sessionKey
        this.context = new ConnectionContext(context);
        this.context.connListener = nvConnectionListener; //Activity传递的接口
        this.context.streamConfig = streamConfiguration;
        this.context.rtspTcpPort = gStreamAppSub.getRtspTcpPort(); //获取到RTSP请求的端口
        this.mConfiguration = streamConfiguration;

        this.context.sessionKey=gStreamAppSub.getSessionKey();
        this.context.negotiateVideoPort =gStreamAppSub.getVideoPort(); //获取到视频请求的端口
        this.context.negotiateAudioPort = gStreamAppSub.getAudioPort(); //获取到音频请求的端口
        this.context.negotiateControlPort = gStreamAppSub.getControlPort(); //获取到控制请求的端口
        this.context.negotiateTestNetDelayPort = gStreamAppSub.getTestNetDelayPort(); //测试网络时延端口
        // With network-delay testing turned off in preferences (default on), the test port is set
        // to 0.
        this.context.isEnableTestNetDelay = SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true);
        if (!this.context.isEnableTestNetDelay){
            this.context.negotiateTestNetDelayPort = 0;
        }
        this.context.appId=gStreamAppSub.getAppId();
        mouseSpeed = SPController.getInstance().getMouseSpeed();
        this.context.negotiateMousePort = gStreamAppSub.getMousePort();


        // Size, frame rate and bitrate are taken from the stream configuration as the negotiated
        // values.
        this.context.negotiatedWidth  = streamConfiguration.getWidth();   // 协商宽度
        this.context.negotiatedHeight = streamConfiguration.getHeight();  // 协商高度
        this.context.negotiatedFps = streamConfiguration.getRefreshRate();// 协商帧率
        this.context.negotiatedBitrate = streamConfiguration.getBitrate();
        // Wires the first RtspConnection; start repeats this for replacements.
        mRtspConnection.setActivity((Activity) this.context.context);
        mRtspConnection.setRtspConnectionListener(this);
    }


    //自己实现其他功能的方法

    @Override
    public void connected(String sessionId) {
        // Stored before doStart because startConnection reads context.sessionId.
        context.sessionId=sessionId;
        doStart(mAudioRenderer,mVideoDecoderRenderer);
    }

    @Override
    public void onStage(String  stageName, int  stageStep, int result) {
        // Forwarded only when a listener is set; otherwise the stage report is dropped.
        if(context!=null&&context.connListener!=null){
            context.connListener.onStage(stageName, stageStep, result);
        }

    }

    @Override
    public void reconnect(int errorCode) {
        // Stops the sender thread loop and notifies the listener, first of termination with the
        // given code and then of the reconnect request; no DLStreamBridge call is made here.
        isStop=true;
        isConnecting=true;
        GSLog.info("-reconnect-> 0");

        if(context!=null){
            if(context.connListener!=null) {
                GSLog.info("conn conn NvConnection里 回调connectionTerminated");
                context.connListener.connectionTerminated(errorCode);
            }
        }
        GSLog.info("-DLStreamBridge-stopConnection-> 0");
        GSLog.info("-reconnect-> 1");
        if(context!=null){
            if(context.connListener!=null) {
                context.connListener.reconnect();
            }
        }
    }

    @Override
    public void setClientId(int id) {
        // Forwarded only when a listener is set.
        if (context!=null){
            if (context.connListener!=null) {
                context.connListener.setClientId(id);
            }
        }
    }

    /**
     * Asks the server for a key frame over the control session.
     */
    public void requestIdr(){
        this.mRtspConnection.doRequestIdr();
    }

    public void sendClipboardData(String data){
        this.mRtspConnection.doClipboard(data);
    }

    /**
     * Room and relay requests go straight to the current RtspConnection.
     */
    public void destroyRoom(String userId, String roomId) {
        this.mRtspConnection.destroyRoom(userId, roomId);
    }

    public void updateRoom() {
        this.mRtspConnection.updateRoom();
    }

    public void startRelay() {
        this.mRtspConnection.startRelay();
    }

    public void stopRelay() {
        this.mRtspConnection.stopRelay();
    }



    /**
     * Control-hand-over requests are also forwarded unchanged to RtspConnection.
     */
    public void applayControl() {
        this.mRtspConnection.applayControl();
    }

    public void processControl(int action, int timeout, String panelUserId) {
        this.mRtspConnection.processControl(action, timeout, panelUserId);
    }

    public void retractControl(List<RtspRoomRes.ClientId> panelList) {
        this.mRtspConnection.retractControl(panelList);
    }

    public void forgoControl() {
        this.mRtspConnection.forgoControl();
    }

    @Override
    public void multiPTask(String content){
        // Forwarded only when a listener is set.
        if(context!=null){
            if(context.connListener!=null) {
                context.connListener.multiPTask(content);
            }
        }
    }



    ///////////////////////////////////////控制链路输入字段/////////////////////////////////////////////////////////////

    public void sendMouseMove(final float deltaX, final float deltaY, final int absX, final boolean absDistance) {
    }

    /**
     * Posts a move event, then either sends a reliable move packet at once or updates the batched
     * unreliable packet.
     */
    public void sendRepairMouseMove(final float deltaX, final float deltaY,
                                    final int absX,
                                    final boolean absDistance,
                                    final float lastAbsX, final float lastAbsY)  {

        EventBus.getDefault().post(mMouseSendMove);

        if (mIsReliable) {//可靠性传输

            // 坐标按画面尺寸归一化到 0~32767
            mDeltaX = (short) Math.min(32767.0F / ConstantData.DL_CONTENT_WIDTH * (deltaX + InputHelper.mCursorHotX), 32767.0F);
            // Coordinates scale to 0..32767 and are capped at 32767; with a content width of 1920,
            // deltaX 960 and hot spot 0 give 32767/1920*960 = 16383.5, stored as 16383.
            mDeltaY = (short) Math.min(32767.0F / ConstantData.DL_CONTENT_HEIGHT * (deltaY + InputHelper.mCursorHotY), 32767.0F);

            // The last absolute values are truncated to short and carried as relative motion in
            // this packet only.
            mRelativeAxisX = (short) lastAbsX;
            mRelativeAxisY = (short) lastAbsY;
            //发送一个移动无点击的状态
            MousePacket2 mousePacket2 = new MousePacket2((byte)0,(byte)0,mDeltaX,mDeltaY, mRelativeAxisX,mRelativeAxisY, (byte) 0,(byte) 0);

            mRelativeAxisX = 0;
            mRelativeAxisY = 0;

            // Reliable mode sends each move immediately, without mLock.
            mousePacket2.toWire(mMouseByteBuffer);
            DLStreamBridge.sendInputPacket(mMouseByteBuffer.array(), mousePacket2.getPacketLength());

        } else {
            // Unreliable mode only updates the shared packet; the sender thread sends it on its
            // next cycle, and this path adds no hot-spot offset or cap.
            mLock.lock();
            mMousePacket.setAbsX((short) (32767.0F / ConstantData.DL_CONTENT_WIDTH * deltaX));
            mMousePacket.setAbsY((short) (32767.0F / ConstantData.DL_CONTENT_HEIGHT * deltaY));
            mMousePacket.setRelX((short) lastAbsX);
            mMousePacket.setRelY((short) lastAbsY);
            mMousePacket.toWire(mMouseByteBuffer);
            mLock.unlock();
        }
    }

    /**
     * Presses check the combo-key interrupt by default; releases in the next overload do not.
     */
    public void sendMouseButtonDown(final byte mouseButton, final float deltaX, final float deltaY) {
        sendMouseButtonDown(mouseButton, deltaX, deltaY, true);
    }

    public void sendMouseButtonUp(final byte mouseButton,final float deltaX,final float deltaY) {
        sendMouseButtonUp(mouseButton, deltaX, deltaY, false);
    }

    /**
     * Posts a click event, then sends a reliable press (action 0x07) at the last moved position,
     * or sets the button in the batched packet.
     */
    public void sendMouseButtonDown(final byte mouseButton, final float deltaX, final float deltaY, boolean isCheckComboKey) {
        EventBus.getDefault().post(mMouseSendDown);
        if (isCheckComboKey) {
            EventBus.getDefault().post(mInterruptComboKey);
        }

        if (mIsReliable) {//可靠性传输

            //发送按下状态
            MousePacket2 mousePacket2 = new MousePacket2((byte)0x07,mouseButton,mDeltaX,mDeltaY, mRelativeAxisX,mRelativeAxisY, (byte) 0,(byte) 0);

            GSLog.info("-sendMouseButtonDown--> mouseButton = "+mouseButton+" ,mDeltaX = "+mDeltaX+" ,mDeltaY = "+mDeltaY+
                    " ,mRelativeAxisX = "+mRelativeAxisX+" ,mRelativeAxisY = "+mRelativeAxisY);

            mousePacket2.toWire(mMouseByteBuffer);
            DLStreamBridge.sendInputPacket(mMouseByteBuffer.array(), mousePacket2.getPacketLength());

        } else {
            mLock.lock();
            // Only the pressed button is set; other held buttons stay held, as in reliable mode.
            if (1 == mouseButton) {
                // Button codes map 1 to left, 3 to right and 2 to middle; any other code leaves
                // the batched packet unchanged.
                mMousePacket.setLeftMouseButton(true);
            }
            if (3 == mouseButton) {
                mMousePacket.setRightMouseButton(true);
            }
            if (2 == mouseButton) {
                mMousePacket.setMiddleMouseButton(true);
            }
            mMousePacket.toWire(mMouseByteBuffer);
            mLock.unlock();
        }
    }

    /**
     * Reliable releases use action 0x08 at the last moved position; unreliable ones clear the
     * button in the batched packet.
     */
    public void sendMouseButtonUp(final byte mouseButton,final float deltaX,final float deltaY, boolean isCheckComboKey){
        if (isCheckComboKey) {
            EventBus.getDefault().post(mInterruptComboKey);
        }

        if (mIsReliable) {//可靠性传输

            //发送抬起状态
            MousePacket2 mousePacket2 = new MousePacket2((byte)0x08,mouseButton,mDeltaX,mDeltaY, mRelativeAxisX,mRelativeAxisY, (byte) 0,(byte) 0);

            GSLog.info("-sendMouseButtonUp--> mouseButton = "+mouseButton+" ,mDeltaX = "+mDeltaX+" ,mDeltaY = "+mDeltaY+
                    " ,mRelativeAxisX = "+mRelativeAxisX+" ,mRelativeAxisY = "+mRelativeAxisY);

            mousePacket2.toWire(mMouseByteBuffer);
            DLStreamBridge.sendInputPacket(mMouseByteBuffer.array(), mousePacket2.getPacketLength());

        } else {
            mLock.lock();
            if (1 == mouseButton) {
                mMousePacket.setLeftMouseButton(false);
            }
            if (3 == mouseButton) {
                mMousePacket.setRightMouseButton(false);
            }
            if (2 == mouseButton) {
                mMousePacket.setMiddleMouseButton(false);
            }
            mMousePacket.toWire(mMouseByteBuffer);
            mLock.unlock();
        }
    }

    /**
     * Type 0x03 changes bitrate, 0x0c reports a controller connect state and 0x02 sends
     * ctrl+shift+esc; other types do nothing.
     */
    public void sendSpecialOperate(short operateType, int reversedValuesOne, int reversedValuesTwo, int reversedValuesThree, int reversedValuesFour) {
        GSLog.info("-sendSpecialOperate--> specialOperate = "+operateType+" ,reversedValuesOne = "+reversedValuesOne+" ,reversedValuesTwo = "+reversedValuesTwo);

        if (operateType == 0x03) {
            // A nonzero second value changes bitrate only over the control session; otherwise the
            // native bridge cap is set as well.
            if(reversedValuesTwo!=0){
                this.mRtspConnection.doChangeBitrate(reversedValuesOne);
                return;
            }

             //不可靠性传输
            DLStreamBridge.SetBridgeBitRate(reversedValuesOne);
            //可靠性传输
            this.mRtspConnection.doChangeBitrate(reversedValuesOne);
        }
        else if (operateType == 0x0c) { //手柄连接状态
            MultiControllerDevicePacket multiControllerDevicePacket = new MultiControllerDevicePacket();
            multiControllerDevicePacket.setDeviceAction((byte)reversedValuesOne);
            // Controller numbers arrive zero-based and go out one-based, e.g. controller 0 becomes
            // device 1.
            multiControllerDevicePacket.setDeviceId((byte)(reversedValuesTwo + 1));
            multiControllerDevicePacket.toWire(mControllerDeviceBuffer);
            DLStreamBridge.sendInputPacket(mControllerDeviceBuffer.array(), multiControllerDevicePacket.getPacketLength());
        }
        else if (operateType == 0x02) {//退出键
            //通过 ctrl + shift + esc 发送

            sendKeyboardInput((short) 0xA2, (byte) 3, (byte) 0);//ctrl
            sendKeyboardInput((short) 0xA0, (byte) 3, (byte) 0);//shift

            // Action 3 presses and 4 releases here; each key goes through sendKeyboardInput, so it
            // follows the mode chosen by mIsReliable and posts the combo interrupt.
            sendKeyboardInput((short) 0x1B, (byte) 3, (byte) 0);//esc
            try {
                // Esc is held 50 ms, blocking the calling thread, before release; modifiers are
                // then released in reverse order.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendKeyboardInput((short) 0x1B, (byte) 4, (byte) 0);

            sendKeyboardInput((short) 0xA0, (byte) 4, (byte) 0);//shift
            sendKeyboardInput((short) 0xA2, (byte) 4, (byte) 0);//ctrl
        }
    }

    /**
     * Builds a new packet per call and sends it at once in either mode; controller 0 becomes
     * device 1.
     */
    public void sendControllerInput(final short controllerNumber, final short activeGamepadMask, final short buttonFlags,
                                    final byte leftTrigger, final byte rightTrigger, final short leftStickX, final short leftStickY,
                                    final short rightStickX, final short rightStickY) {
        MultiControllerPacket multiControllerPacket = new MultiControllerPacket();
        multiControllerPacket.setDeviceId((byte)(controllerNumber + 1));
        multiControllerPacket.setButtonFlags(buttonFlags);
        multiControllerPacket.setLeftTrigger(leftTrigger);
        multiControllerPacket.setRightTrigger(rightTrigger);
        multiControllerPacket.setLeftThumbX(leftStickX);
        multiControllerPacket.setLeftThumbY(leftStickY);
        multiControllerPacket.setRightThumbX(rightStickX);
        multiControllerPacket.setRightThumbY(rightStickY);
        multiControllerPacket.toWire(mControllerBuffer);
        DLStreamBridge.sendInputPacket(mControllerBuffer.array(), multiControllerPacket.getPacketLength());
    }


    /////////////////////// 发送键盘输入
    public void sendUnicodeKeyboardInput(int keyName, int unicode)
    {
    }

    public void sendKeyboardInput(final short keyCode, final byte keyAction, final byte modifiers) {
        sendKeyboardInput(keyCode, keyAction, modifiers, true);
    }

    /**
     * Reliable mode sends a KeyboardPacket2 with the key code cut to one byte, so codes above 0xFF
     * lose their high bits; unreliable mode sends under mLock, except key 0x8.
     */
    public void sendKeyboardInput(final short keyCode, final byte keyAction, final byte modifiers, boolean isCheckComboKey) {
        if (isCheckComboKey) {
            EventBus.getDefault().post(mInterruptComboKey);
        }

        if (mIsReliable) {//可靠性传输
            KeyboardPacket2 keyboardPacket2 = new KeyboardPacket2(keyAction,(byte) keyCode,modifiers,(byte) 0);
            keyboardPacket2.toWire(mKeyboardBuffer);
            DLStreamBridge.sendInputPacket(mKeyboardBuffer.array(), keyboardPacket2.getPacketLength());

        } else {
            // In unreliable mode key 0x8 is never sent from here; only its time is recorded and
            // the sender thread derives its press state.
            if (keyCode==0x8){
                timeStamp = System.currentTimeMillis();
               return;
            }
            mLock.lock();
            mKeyboardPacket.setKeyCode(keyCode, keyAction, modifiers);
            mKeyboardPacket.toWire(mKeyboardBuffer);
            DLStreamBridge.sendInputPacket(mKeyboardBuffer.array(), mKeyboardPacket.getPacketLength());
            mLock.unlock();

        }
    }

    public void sendMouseScroll(final byte scrollNumber) {
        sendMouseScroll(scrollNumber, true);
    }

    /**
     * Reliable mode sends the wheel value at once at the last moved position; unreliable mode
     * stores it for the next sender cycle.
     */
    public void sendMouseScroll(final byte scrollNumber, boolean isCheckComboKey) {
        if (isCheckComboKey) {
            EventBus.getDefault().post(mInterruptComboKey);
        }
        if (mIsReliable) {//可靠性传输

             //发送滚轮状态
            MousePacket2 mousePacket2 = new MousePacket2((byte)0,(byte)0,mDeltaX,mDeltaY, mRelativeAxisX,mRelativeAxisY, scrollNumber,(byte) 0);
            mousePacket2.toWire(mMouseByteBuffer);
            DLStreamBridge.sendInputPacket(mMouseByteBuffer.array(), mousePacket2.getPacketLength());

        } else {
            mLock.lock();
            mMousePacket.setWheel(scrollNumber);
            mMousePacket.toWire(mMouseByteBuffer);
            mLock.unlock();
        }
    }


    ///////////////////////////////////////控制链路输入字段/////////////////////////////////////////////////////////////


    public void sendAudioInput(final int audiormDevice, final int frameIndex,final byte[] audioData) {
        // Sends the frame with the fixed values shown and the array's length as the data size.
        DLStreamBridge.sendAudioPacket(2, audiormDevice, frameIndex, 48000, audioData.length, audioData);
    }

    /**
     * Value comes directly from the native bridge.
     */
    public int getAverageNetworkLatency() {
        return DLStreamBridge.getAverageNetworkLatency();
    }

}
