/*
 * Static bridge between the "dlstream" native library and the Java streaming objects. Class
 * initialization loads the library and calls init. The bridge methods forward video decode units,
 * audio samples, cursor data, messages and network statistics to the video renderer, audio
 * renderer and listener held in static fields. setupBridge must install those objects first; until
 * then, or after cleanupBridge, the forwarding methods do nothing or return a fallback code. The
 * same static state also tracks received frames for a once-per-second FPS report, the latest
 * round-trip time, the bitrate used by the bitrate switch methods, and an optional raw frame dump
 * to external storage.
 */
package com.lornelia.games.communication.jni;

import android.os.Environment;

import com.lornelia.base.components.AppInfo;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.communication.dlstream.av.audio.AudioRenderer;
import com.lornelia.games.communication.dlstream.av.video.VideoDecoderRenderer;
import com.lornelia.games.communication.dlstream.rstp.RtspConnection;
import com.lornelia.games.communication.dlstream.rstp.io.data.MessageForDisplay;
import com.lornelia.pelritec.core.utils.GSLog;
import com.getkeepsafe.relinker.ReLinker;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DLStreamBridge {

    /**
     * Codec flags: H.264 sits in the low byte and both H.265 variants in the high byte. ANDing a
     * format set with VIDEO_FORMAT_MASK_H264 or VIDEO_FORMAT_MASK_H265 shows which codec family it
     * contains, e.g. 0x0101 & 0xFF00 is nonzero.
     */
    public static final int VIDEO_FORMAT_H264 = 0x0001;
    public static final int VIDEO_FORMAT_H265 = 0x0100;
    public static final int VIDEO_FORMAT_H265_MAIN10 = 0x0200;

    public static final int VIDEO_FORMAT_MASK_H264 = 0x00FF;
    public static final int VIDEO_FORMAT_MASK_H265 = 0xFF00;

    public static final int DR_OK = 0;
    public static final int DR_NEED_IDR = -1;

    public static final int BUFFER_TYPE_PICDATA = 0x00;
    public static final int BUFFER_TYPE_SPS = 0x01;
    public static final int BUFFER_TYPE_PPS = 0x02;
    public static final int BUFFER_TYPE_VPS = 0x03;


    public static final int CAPABILITY_DIRECT_SUBMIT = 0x1;
    /**
     * Packs a slice count into the top byte of a capability word, e.g. 4 becomes 0x04000000. This
     * leaves the low bits free for flags such as CAPABILITY_DIRECT_SUBMIT.
     */
    public static int CAPABILITY_SLICES_PER_FRAME(byte slices) {
        return slices << 24;
    }
    public static final int CAPABILITY_REFERENCE_FRAME_INVALIDATION_AVC = 0x2;
    public static final int CAPABILITY_REFERENCE_FRAME_INVALIDATION_HEVC = 0x4;

    public static final int AUDIO_CONFIGURATION_STEREO = 0;
    public static final int AUDIO_CONFIGURATION_51_SURROUND = 1;

    public static final int NOTIFY_MESSAGE_REQUEST_IRD = 1;

    static {
        // The library must be loaded before init, because init is a native method and cannot link
        // without it.
        ReLinker.loadLibrary(AppInfo.getContext(), "dlstream");
        init();
    }

    // 静态变量用于保存视频数据相关的设备信息
    public static VideoDecoderRenderer videoDecoderRenderer;
    public static AudioRenderer audioRenderer;
    public static NvConnectionListener connectionListener;
    /**
     * cleanupBridge does not clear this field, and the bitrate methods call it without a null
     * check.
     */
    public static NvConnection connection;
    public static RtspConnection.OnRtspConnectionListener staticListener;

    /**
     * Stores the arguments, in order, as video renderer, audio renderer, listener and connection.
     */
    public static void setupBridge(VideoDecoderRenderer controller, AudioRenderer conn,NvConnectionListener listener, NvConnection connection) {
        videoDecoderRenderer = controller;
        audioRenderer = conn;
        connectionListener = listener;
        DLStreamBridge.connection = connection;
    }

    /**
     * Clears the three objects that callbacks forward to, so later callbacks become no-ops;
     * connection stays set.
     */
    public static void cleanupBridge() {
        videoDecoderRenderer = null;
        audioRenderer = null;
        connectionListener = null;
    }


    /**
     * Returns the renderer's buffer check result, or -1 when no renderer is installed.
     */
    public static int bridegeDrBufferCheck() {
        if (videoDecoderRenderer != null) {
           return videoDecoderRenderer.BufferCheck();
        } else {
            return -1;
        }
    }


    /**
     * Counts decode units from both submit methods since the last FPS report;
     * bridgeClNotifyNetworkInfo resets it.
     */
    public static int recvFrameTotalCount = 0;
    /**
     * Limits the type 3 connectionStarted signal to once per setup; bridgeDrSetup clears it.
     */
    public static boolean hasNotifyConnected = false;

    /**
     * Time of the last FPS report. Because it starts at 0, the first network-info call reports at
     * once.
     */
    public static long fpsTimeStamp;

    /**
     * Counts the unit and may raise connectionStarted. It then passes the unit to the renderer and
     * returns its status, or 0 when there is no renderer.
     */
    public static int bridgeDrSubmitDecodeUnit(byte[] decodeUnitData, int decodeUnitLength, int decodeUnitType, int frameNumber, long timeStamp) {
        recvFrameTotalCount++;
        // The first clause fires on a type 3 unit if nothing has been signalled since setup. The
        // second fires on a type 11 unit (11 - 10 == 1) regardless of hasNotifyConnected. Both
        // need isConnecting, which is cleared at once, so at most one fires per connecting phase.
        if ((NvConnection.isConnecting && decodeUnitType == 3 && !hasNotifyConnected && connectionListener!= null) || (NvConnection.isConnecting && decodeUnitType -10 ==1 && connectionListener!= null)){
            NvConnection.isConnecting = false;
            connectionListener.connectionStarted();
            GSLog.info("DLStreamBridge  connectionStarted");
            hasNotifyConnected = true;
        }

        if (videoDecoderRenderer != null) {
            int re = videoDecoderRenderer.submitDecodeUnit(decodeUnitData, decodeUnitLength, decodeUnitType, frameNumber, timeStamp);
            // A DR_NEED_IDR result is only logged here and still returned to the caller; this path
            // issues no key-frame request.
            if (re == DR_NEED_IDR) {
                GSLog.info("--requestIdr-> ");
            }
            return re;
        }
        return 0;
    }
    /**
     * Handles connection start the same way as bridgeDrSubmitDecodeUnit. It then hands the unit,
     * with its receive and play times, to submitDecodeUnitImmediately. It returns -1 rather than 0
     * when no renderer is installed.
     */
    public static int bridgeDrSubmitDecodeUnitFromQueue(byte[] decodeUnitData, int decodeUnitLength, int decodeType, int frameNumber, long receiveTimeMs,int playTimeMs){

        recvFrameTotalCount++;
        if ((NvConnection.isConnecting && decodeType == 3 && !hasNotifyConnected && connectionListener!= null) || (NvConnection.isConnecting && decodeType -10 ==1 && connectionListener!= null)){
            NvConnection.isConnecting = false;
            connectionListener.connectionStarted();
            GSLog.info("DLStreamBridge  connectionStarted");
            hasNotifyConnected = true;
        }

        if (videoDecoderRenderer != null) {
            return videoDecoderRenderer.submitDecodeUnitImmediately(decodeUnitData, decodeUnitLength, decodeType, frameNumber, receiveTimeMs,playTimeMs);

        }
        return -1;

    }

    public static void renderFrame(){
        if (videoDecoderRenderer != null) {
            videoDecoderRenderer.RenderFrame();
        }
    }

    public static void releaseFrame(){
        if (videoDecoderRenderer != null) {
            videoDecoderRenderer.ReleaseFrame();
        }
    }

    /**
     * Resets hasNotifyConnected so a new session can signal connectionStarted again. Returns the
     * renderer's setup result, or -1 without a renderer.
     */
    public static int bridgeDrSetup(int width, int height, int redrawRate, int drFlags) {
        GSLog.info("DLStreamBridge  bridgeDrSetup " + width + " " + height + " " + redrawRate + " " + drFlags);
        hasNotifyConnected = false;
        if (videoDecoderRenderer != null) {
            return videoDecoderRenderer.setup(width, height, redrawRate, drFlags);
        } else {
            return -1;
        }
    }


    public static void bridgeDrStart() {
        GSLog.info("DLStreamBridge  bridgeDrStart ");
        if (videoDecoderRenderer != null) {
            videoDecoderRenderer.start();
        }
    }

    public static void bridgeDrStop() {
        GSLog.info("DLStreamBridge  bridgeDrStop ");
        if (videoDecoderRenderer != null) {
            videoDecoderRenderer.stop();
        }
    }

    public static void bridgeDrCleanup() {
        GSLog.info("DLStreamBridge  bridgeDrCleanup ");
        if (videoDecoderRenderer != null) {
            videoDecoderRenderer.cleanup();
        }
    }

    /**
     * Returns the audio renderer's setup result, or -2 when none is installed, unlike the -1 used
     * by video setup.
     */
    public static int bridgeArInit(int channelCount) {

        GSLog.info("DLStreamBridge  bridgeArInit " + channelCount);
        if (audioRenderer != null) {
            return audioRenderer.setup(channelCount);
        } else {
            return -2;
        }
    }

    public static void bridgeArStart() {
        GSLog.info("DLStreamBridge  bridgeArStart ");
        if (audioRenderer != null) {
            audioRenderer.start();
        }
    }

    public static void bridgeArStop() {
        GSLog.info("DLStreamBridge  bridgeArStop ");
        if (audioRenderer != null) {
            audioRenderer.stop();
        }
    }

    public static void bridgeArCleanup() {
        GSLog.info("DLStreamBridge  bridgeArCleanup ");
        if (audioRenderer != null) {
            audioRenderer.cleanup();
        }
    }

    public static void bridgePlaySample(short[] audioData) {
        if (audioRenderer != null) {
            audioRenderer.playDecodeAudio(audioData);
        }
    }

    /**
     * Forwards cursor data to the listener. When byteCount is 7, it also sends message 50 with
     * parameter 0.
     */
    public static void bridgeClNotifyMouseCursor(byte[] data, int len, int byteCount, int x, int y) {
        if (connectionListener != null) {
            connectionListener.notifyMouseCursor(data, len, byteCount, x, y);
            if (byteCount == 7) {
                connectionListener.notifyMessage(50, 0);
            }
        }
    }

    //调用就是请求关键帧的
    public static void bridgeClNotifyMessage(int messageId, int param) {
        // Only NOTIFY_MESSAGE_REQUEST_IRD is handled, and it becomes requestIdr on the listener;
        // other ids and param are ignored.
        switch (messageId) {
            case NOTIFY_MESSAGE_REQUEST_IRD:
                if (connectionListener != null) {
                    connectionListener.requestIdr();
                }
                break;
        }
    }

    public static void bridgeDisplayMessage(String message) {
        if (connectionListener == null) {
            return;
        }
        // Wraps the raw text in MessageForDisplay and serializes it with Gson, so the listener
        // receives a JSON string instead of the original text.
        MessageForDisplay info = new MessageForDisplay(message);
        Gson gson = new Gson();
        message = gson.toJson(info);
        connectionListener.displayMessage(message);
    }

    public static void fecIndicatorStatistics(int videoFrameType, int rtpPacketType, short frameTotalPkgNum,
                                              short frameCurPkgSeq) {
        // The values are widened to float, so the text shows a decimal part, e.g. frame type 3
        // prints as 3.0.
        float []hashDatas = {videoFrameType,rtpPacketType,frameTotalPkgNum,frameCurPkgSeq};
        String message =
                "业务帧类型" +  hashDatas[0] +
                        "  rtp包类型" + hashDatas[1] +
                        " 该业务帧的包总数" + hashDatas[2] +
                        "该包在业务帧中的包编号" + hashDatas[3];

        GSLog.info("DLStreamBridge " + message + "");
        // Each call also appends the line to fecLog.txt through FileUtils, so every packet costs a
        // file open, write and close.
        FileUtils.fileWrite(message);
    }

    public static void bridgeClNotifyNetworkInfo(float fpacketLossRate, int rtt, int rttVariance) {
        GSLog.info("DLStreamBridge  bridgeClNotifyNetworkInfo lossRate = " + fpacketLossRate + " ,rtt = " + rtt);
        // Stored before the listener check so that getAverageNetworkLatency reflects the newest
        // rtt even with no listener installed.
        mRtt = rtt;
        if (connectionListener == null) {
            return;
        }
        // Normalizes the loss rate to 0..100: the sign is dropped and values above 100 become 100.
        // NaN passes both comparisons and is set to 0 by the check below. Example: -3.14159
        // becomes 3.14159, then 3.14 after rounding.
        float lossRate = Math.abs(fpacketLossRate);
        lossRate = lossRate > 100f ? 100f : lossRate;
        lossRate = lossRate < 0f ? 0f : lossRate;
        if (Double.isInfinite(lossRate) || Double.isNaN(lossRate)) {
            lossRate = 0f;
        }
        // Rounds to two decimals with HALF_UP. The BigDecimal is built from the exact float value,
        // so 2.675f, stored slightly below 2.675, rounds to 2.67.
        BigDecimal b = new BigDecimal(lossRate);
        lossRate = b.setScale(2, RoundingMode.HALF_UP).floatValue();

        connectionListener.notifyPacketLossRate(lossRate);
        connectionListener.notifyNetworkDelay(rtt);

        // At most once per second, sends the number of units received since the last report as the
        // FPS, capped at 60, then restarts the count at 0. The window is checked only when this
        // method runs, so e.g. 75 units over 1.2 s report 60.
        if (System.currentTimeMillis() - fpsTimeStamp >= 1000) {
            if (recvFrameTotalCount >= 60) {
                recvFrameTotalCount = 60;
            }
            connectionListener.notifyRealFps(recvFrameTotalCount);
            fpsTimeStamp = System.currentTimeMillis();
            recvFrameTotalCount = 0;
        }
    }

    /**
     * Latest rtt from bridgeClNotifyNetworkInfo, returned as is without any averaging.
     */
    public static int mRtt = 0;
    public static  int getAverageNetworkLatency(){
        return  mRtt;
    }



    /**
     * Server frame number of the previous dumped frame. A smaller incoming number is taken as a
     * new stream and starts a new dump folder.
     */
    public static int lastFrameNumber = -1;
    public static boolean writeInit = false;
    public static void writeToLocal(int frameNumber, byte[] decodeUnitData, int decodeType){
        if(!writeInit || frameNumber < lastFrameNumber){
            initializeWriter();
        }
        // 使用FileOutputStream写入二进制数据
        try {
            if (dataOutputStream != null){
                // Flushed per frame so the dump is complete up to the last frame written.
                dataOutputStream.write(decodeUnitData);
                dataOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 写入日志信息
        if (logWriter != null) {
            String currentTime = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            String frameType = (decodeType == 3) ? "I" : "P";
            String logEntry = "视频帧号:" + currentFrameNumber + "服务端帧号：" + frameNumber + "," + currentTime + "," + frameType + "帧 大小:" + decodeUnitData.length + "字节";
            logWriter.println(logEntry);
            logWriter.flush();
        }

        // 更新帧号
        currentFrameNumber++;
        lastFrameNumber = frameNumber;
    }

    public  static String folderCurrentTime = null;
    public static  File dataFile = null;
    public static FileOutputStream dataOutputStream = null;
    public static File logFile = null;
    public static PrintWriter logWriter = null;
    public static int currentFrameNumber = 0;
    /**
     * Creates a folder named by the current second under external storage and opens fresh
     * frameData.bin and frameLog.txt in it. If the folder cannot be created, it returns before
     * touching the streams, so any earlier streams stay in use.
     */
    public static void initializeWriter(){
        currentFrameNumber = 0;
        writeInit = true;
        folderCurrentTime = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        File frameDir = new File(Environment.getExternalStorageDirectory(), "dalongWrite/files/" + folderCurrentTime + "/");

        // 创建存储目录（如果不存在）
        if (!frameDir.exists() && !frameDir.mkdirs()) {
            frameDir.getAbsolutePath();
            return;
        }

        dataFile = new File(frameDir, "frameData.bin");

        logFile = new File(frameDir, "frameLog.txt");


        try {
            // Closes the previous streams before replacing them, so a restart does not keep the
            // old file handles open.
            if (dataOutputStream != null) {
                dataOutputStream.close();
            }
            if (logWriter != null) {
                logWriter.close();
            }
            dataOutputStream = new FileOutputStream(dataFile);
            // The PrintWriter is created with auto-flush on println.
            logWriter = new PrintWriter(new FileWriter(logFile), true);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int bitRate = 0;
    /**
     * Values above 10000 are taken as bits per second and converted to kbps, e.g. 8000000 becomes
     * 8000. Values of 10000 or less are stored unchanged, so 5000 stays 5000.
     */
    public static void SetBridgeBitRate(int bps)
    {
        if(bps > 10000)
            bitRate = bps/1000;
        else
            bitRate = bps;
    }

    public static int getBridgeBitRate()
    {
        return bitRate;
    }
    /**
     * Sends special operation 3 with 8000 through connection, but only when the stored rate is
     * 2000 or less. connection must have been set by setupBridge.
     */
    public static void upToHighBitrate()
    {
        if(bitRate > 2000 ) //之前已经是最高码率就不发opt了
            return;
        connection.sendSpecialOperate((short) 3,8000,1,0,0);
    }

    /**
     * Sends the stored bitRate with the same operation under the same 2000 threshold, so it acts
     * only in the cases where upToHighBitrate acts.
     */
    public static void downToLastBitrate()
    {
        if(bitRate > 2000 ) //之前已经是最高码率就不发opt了
            return;
        connection.sendSpecialOperate((short) 3,bitRate,1,0,0);
    }

    /**
     * Called once from the static initializer, after the library is loaded.
     */
    public static native void init();
    public static native int startConnection(String address, String appVersion,
                                             int width, int height, int fps,
                                             int bitrate, int packetSize, int streamingRemotely,
                                             int audioConfiguration, int supportedVideoFormats,
                                             boolean streamingLocalAudio, boolean persistGamepadsAfterDisconnect,
                                             int apiVersion, int riKeyId, int riKeyIdLow,
                                             int serverCodecModeSupport, int lri_battery_status, int lri_battery_percent);

    public static native void stopConnection();
    public static native void sendInputPacket(byte[] data, short type);

    public static native void sendAudioPacket(int type, int length, int sequenceNumber, int csrc, int count, byte[] payload);
}
