/*
 * Builds the video decoder and stream configuration for a streaming session and reports session
 * statistics afterward. The constructor runs initDecoder, registers the surface callback, and then
 * runs applyDisplaySettings and initStreamSession. This order matters because the later steps read
 * prefConfig and decoderRenderer created by initDecoder. The fixed-IP branch of initStreamSession
 * also picks up the fps that applyDisplaySettings may have lowered. A crash counter in the
 * DecoderTombstone preferences is raised by the decoder's crash callback and cleared by
 * showDisconnectStats after a session without a crash. The statistics and overlay methods do
 * nothing until setStreamInfo supplies a connection.
 */
package app.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import adapter.GamesListenerAdapter;
import app.listener.ListenerFactory;
import app.stream.AudioRecorder;
import app.stream2.StreamConfig;
import app.stream2.StreamConnection;
import apps.StreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;
import decoder.CodecHelper;
import decoder.CrashListener;
import decoder.VideoRenderer;
import gl.GlRendererInfo;
import com.lornelia.base.util.MResource;

/**
 * 媒体和流服务助手，用于管理 VideoRenderer 和流配置。
 */
public class MediaHelper {
    public final Activity activity;
    public VideoRenderer decoderRenderer;
    public StreamConfig streamSession;
    public PreferenceConfiguration prefConfig;
    /**
     * Holds CrashCount, which is read when the renderer is created, raised in notifyCrash and
     * reset in showDisconnectStats.
     */
    public SharedPreferences crashPrefs;
    /**
     * Set only by the crash callback; showDisconnectStats uses it to decide whether to clear
     * CrashCount.
     */
    public boolean hadCrash;
    public StreamConnection streamInfo;
    public final IGamesListener gamesListener;
    /**
     * Created lazily by setOverlayEnabled and stopped by showDisconnectStats; null until the first
     * enable with a stream connection set.
     */
    public AudioRecorder performanceOverlay;


    /**
     * 初始化媒体助手。
     * 
     * @param activity 父 Activity
     * @param gamesListener 游戏回调
     * @param surfaceView 视频显示目标
     * @param surfaceCallback Surface 创建的回调
     */
    public MediaHelper(Activity activity, IGamesListener gamesListener , StreamView surfaceView, SurfaceHolder.Callback surfaceCallback) {
        this.activity = activity;
        this.gamesListener = gamesListener;
        String s = "-MediaHelper-0-> ";
        GSLog.info(s);

        initDecoder();
        String s1 = "-MediaHelper-1-> ";
        GSLog.info(s1);

        surfaceView.getHolder().addCallback(surfaceCallback);
        String s2 = "-MediaHelper-2-> ";
        GSLog.info(s2);

        applyDisplaySettings();
        String s3 = "-MediaHelper-3-> ";
        GSLog.info(s3);

        initStreamSession();
        String s4 = "-MediaHelper-4-> ";
        GSLog.info(s4);
    }

    /**
     * 初始化硬件解码器和预配置。
     */
    public final void initDecoder() {
        GlRendererInfo glInfo = GlRendererInfo.read(activity);
        CodecHelper.initialize(activity, glInfo.renderer);
        
        prefConfig = PreferenceConfiguration.readPreferences(activity);
        crashPrefs = activity.getSharedPreferences("DecoderTombstone", 0);

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager counts as an unmetered network; the flag is passed to the
        // renderer.
        boolean isMeteredNetwork = connectivityManager != null && connectivityManager.isActiveNetworkMetered();

        // The renderer receives the stored crash count at creation, so crashes from earlier
        // sessions that were not cleared are passed in too.
        decoderRenderer = new VideoRenderer(prefConfig, new CrashListener() {
            @Override
            public void notifyCrash(Exception exception) {
                int crashCount = crashPrefs.getInt("CrashCount", 0);
                // commit() writes synchronously, so the incremented count is stored before the
                // toast and the LeaveDesktopEvent are issued.
                crashPrefs.edit().putInt("CrashCount", crashCount + 1).commit();
                hadCrash = true;

                if (gamesListener != null) {
                    gamesListener.showToast(activity.getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_device_proces_data_slow_tip")));
                }
                EventBus.getDefault().post(new LeaveDesktopEvent(true));
            }

            @Override
            public void notifyError(int errorCode) {

            }
        }, crashPrefs.getInt("CrashCount", 0), isMeteredNetwork, false, glInfo.renderer);

        // The toast appears only when videoFormat is -1, the renderer reports no HEVC support and
        // a listener exists; prepare() runs in every case.
        if (prefConfig.videoFormat == -1 && !decoderRenderer.isHevcSupported() && gamesListener != null) {
            gamesListener.showToast(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_force_use_h265_error")));
        }
        decoderRenderer.prepare();

        // applyDisplaySettings calls selectRefreshRate again, so the window attributes are set
        // twice during construction.
        selectRefreshRate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.getWindow().setSustainedPerformanceMode(true);
        }
    }

    /**
     * 初始化 StreamConfig。
     */
    public final void initStreamSession() {
        // The fixed-IP branch is taken only when the flag is on and a non-empty address is stored;
        // it uses prefConfig fps and bitrate, while the other branch uses 50 and the bitrate from
        // SPController.
        if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false) && !TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""))) {
            // Bitrate values are multiplied by 1000, so a stored 8000 becomes 8000000. Adaptive
            // resolution follows bit 0 of the renderer capabilities: 3 enables it and 2 does not.
            // maxPacketSize is 1308 unless connectionType is -1, which gives 1040.
            streamSession = new StreamConfig.StreamConfigBuilder()
                    .resolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .refreshRate(prefConfig.fps)
                    .app(new StreamApp(activity.getResources().getString(MResource.getStringId(activity, "dl_lib_name")), 123465))
                    .bitrate(prefConfig.bitrate * 1000)
                    .sops(true)
                    .enableAdaptiveResolution((decoderRenderer.getCapabilities() & 1) != 0)
                    .playLocalAudio(true)
                    .maxPacketSize(SPController.getInstance().config.connectionType != -1 ? 1308 : 1040)
                    .remote(1 )
                    .supportsHevc(decoderRenderer.isHevcSupported())
                    .audioConfiguration(SPController.getInstance().config.audioConfigFlag ? 1 : 0)
                    .build();
        } else {
            // Apart from refresh rate and bitrate source this matches the builder above, so a
            // change to any shared setting must be made in both.
            streamSession = new StreamConfig.StreamConfigBuilder()
                    .resolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .refreshRate(50)
                    .app(new StreamApp(AppInfo.getContext().getString(MResource.getStringId(activity, "dl_lib_name")), 123465))
                    .bitrate(SPController.getInstance().getBitrate() * 1000)
                    .sops(true)
                    .enableAdaptiveResolution((decoderRenderer.getCapabilities() & 1) != 0)
                    .playLocalAudio(true)
                    .maxPacketSize(SPController.getInstance().config.connectionType != -1 ? 1308 : 1040)
                    .remote(1)
                    .supportsHevc(decoderRenderer.isHevcSupported())
                    .audioConfiguration(SPController.getInstance().config.audioConfigFlag ? 1 : 0)
                    .build();
        }
    }

    /**
     * 根据显示和编解码器能力配置视频设置。
     */
    public final void applyDisplaySettings() {
        String s = "----fps----> "+prefConfig.fps;
        GSLog.info(s);

        String string = " -----decoderRenderer.isHevcSupported()----> "+decoderRenderer.isHevcSupported();
        GSLog.info(string);

        String s1 = "-----prefConfig.bitrate---->"+prefConfig.bitrate;
        GSLog.info(s1);

                // selectRefreshRate also writes the window's preferred mode or rate as a side
                // effect.
                float displayRefreshRate = selectRefreshRate();
        String s2 = "Display refresh rate: " + displayRefreshRate;
        GSLog.info(s2);
        
        int roundedRefreshRate = Math.round(displayRefreshRate);
        // Applies only when the target fps is at or above the rounded display rate and frame
        // dropping is allowed or fps is unlocked; fps 30 on a 60 Hz display skips the whole block.
        if ((!prefConfig.disableFrameDrop || prefConfig.unlockFps) && prefConfig.fps >= roundedRefreshRate) {
            if (prefConfig.unlockFps) {
                decoderRenderer.enableFrameDrop();
                GSLog.info("Using drop mode for FPS > Hz");
            } else {
                // Rounded rates below 49 and blacklisted 50 Hz displays fall back to frame
                // dropping; otherwise fps drops to one below the display rate, so 59.94 Hz rounds
                // to 60 and sets fps to 59.
                if (roundedRefreshRate < 49) {
                    decoderRenderer.enableFrameDrop();
                    String s3 = "Bogus refresh rate: " + roundedRefreshRate;
                    GSLog.info(s3);
                } else if (roundedRefreshRate == 50 && decoderRenderer.isFrameRateBlacklisted()) {
                    decoderRenderer.enableFrameDrop();
                } else {
                    prefConfig.fps = roundedRefreshRate - 1;
                    String s3 = "Adjusting FPS target for screen to " + prefConfig.fps;
                    GSLog.info(s3);
                }
            }
        }


        // gamesListener is called here without a null check, so this method needs a listener; the
        // text has the form width*height, e.g. 1920*1080.
        gamesListener.refreshResolution(prefConfig.width + "*" + prefConfig.height);
        String fps = "----fps----> "+SPController.getInstance().config.fps;
        GSLog.info(fps);

        gamesListener.setSupportHevc(decoderRenderer.isHevcSupported());
    }

    /**
     * 选择最佳显示刷新率。
     * 
     * @return 最佳刷新率
     */
    public final float selectRefreshRate() {
        float refreshRate;
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();

        // On API 23+ only modes with the current physical resolution are considered unless
        // prefConfig.width is at least 3840. A candidate replaces the best mode when its rate is
        // at least as high but below 63 and its size is at least as large with width below 4096.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display.Mode bestMode = display.getMode();
            for (Display.Mode candidateMode : display.getSupportedModes()) {
                boolean isRefreshRateBetter = candidateMode.getRefreshRate() >= bestMode.getRefreshRate() &&
                        candidateMode.getRefreshRate() < 63.0f;

                boolean isResolutionBetter = candidateMode.getPhysicalWidth() >= bestMode.getPhysicalWidth() &&
                        candidateMode.getPhysicalHeight() >= bestMode.getPhysicalHeight() &&
                        candidateMode.getPhysicalWidth() < 4096;
                
                String s1 = "Examining display mode: " + candidateMode.getPhysicalWidth() + "x" + candidateMode.getPhysicalHeight() +
                        "x" + candidateMode.getRefreshRate();
                GSLog.info(s1);
                
                // The empty branch skips size changes. Example: the current mode is 1080x2400 at
                // 60 Hz, candidates of the same size are at 60 and 90 Hz, and prefConfig.width is
                // 1920. 90 fails the below-63 test and 60 ties, so 60 Hz is selected.
                if (prefConfig.width < 3840 &&
                        (display.getMode().getPhysicalWidth() != candidateMode.getPhysicalWidth() ||
                        display.getMode().getPhysicalHeight() != candidateMode.getPhysicalHeight())) {
                } else if (isRefreshRateBetter && isResolutionBetter) {
                    bestMode = candidateMode;
                }
            }

            String s2 = "Selected display mode: " + bestMode.getPhysicalWidth() + "x" + bestMode.getPhysicalHeight() +
                    "x" + bestMode.getRefreshRate();
            GSLog.info(s2);

            windowLayoutParams.preferredDisplayModeId = bestMode.getModeId();
            refreshRate = bestMode.getRefreshRate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            refreshRate = display.getRefreshRate();

            // On API 21 and 22 the loop keeps the last accepted rate in array order, not the
            // highest, and when fps is 60 or lower it skips rates of 63 and above. With rates [60,
            // 90, 120], fps 60 gives 60 and fps 90 gives 120.
            for (float candidateRate : display.getSupportedRefreshRates()) {
                String s3 = "Examining refresh rate: " + candidateRate;
                GSLog.info(s3);
                
                if (prefConfig.fps <= 60 && candidateRate >= 63.0f) {
                } else {
                    refreshRate = candidateRate;
                }
            }
            
            String s4 = "Selected refresh rate: " + refreshRate;
            GSLog.info(s4);

            windowLayoutParams.preferredRefreshRate = refreshRate;
        } else {
            refreshRate = display.getRefreshRate();
        }
        
        // Applies the preferred mode or rate chosen above; below API 21 the attributes are written
        // back unchanged.
        activity.getWindow().setAttributes(windowLayoutParams);

        // On API 19–22 the screen and stream aspect ratios are compared only to write a log line;
        // nothing else depends on the result.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22) {
            Point screenSize = new Point(0, 0);
            Point screenSize1 = screenSize;
            display.getSize(screenSize1);

            double screenAspectRatio = (double) screenSize1.y / screenSize1.x;
            double streamAspectRatio = (double) SPController.getInstance().config.height / SPController.getInstance().config.width;

            if (Math.abs(screenAspectRatio - streamAspectRatio) < 0.001) {
                GSLog.info("Stream has compatible aspect ratio with output display");
            }
        }

        return refreshRate;
    }

    /**
     * 初始化输入处理器。
     * 
     * @return 输入处理器实例
     */
    public GamesListenerAdapter createInputHandler(IGamesListener gamesListener) {
        return ListenerFactory.create(gamesListener);
    }

    /**
     * 获取当前的流会话信息。
     * 
     * @return StreamConfig 实例
     */
    public StreamConfig getStreamSession() {
        return streamSession;
    }

    /**
     * 返回解码器的硬件延迟（毫秒）。
     */
    public int getHardwareLatency() {
        return decoderRenderer.getDecodeLatency();
    }

    /**
     * 返回视频解码渲染器。
     */
    public VideoRenderer getDecoderRenderer() {
        return decoderRenderer;
    }


    /**
     * 计算并记录流断开连接统计信息。
     */
    public void showDisconnectStats() {
        // Clearing when this session had no crash means CrashCount only grows across consecutive
        // sessions that crash.
        if (!hadCrash && crashPrefs.getInt("CrashCount", 0) != 0) {
            crashPrefs.edit()
                    .putInt("CrashCount", 0)
                    .putInt("LastNotifyCrashCount", 0)
                    .apply();
        }


        if (performanceOverlay != null) {
            performanceOverlay.stop();
        }

        // Show latency statistics
        if (streamInfo != null) {
            int videoCodec = decoderRenderer.getVideoFormat();
            int totalLatency = decoderRenderer.getTotalLatency();
            int decodeLatency = decoderRenderer.getDecodeLatency();

            StringBuilder stringBuilder = new StringBuilder();

            // A positive total latency is listed with the hardware latency under it; the
            // hardware-only label is used only when total is 0 or below and decode latency is
            // positive.
            if (totalLatency > 0) {
                stringBuilder.append(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_client_latency")))
                        .append(" ")
                        .append(totalLatency)
                        .append(" ms\n");

                if (decodeLatency > 0) {
                    stringBuilder.append(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_client_latency_hw")))
                            .append(" ")
                            .append(decodeLatency)
                            .append(" ms\n");
                }
            } else if (decodeLatency > 0) {
                stringBuilder.append(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_hardware_latency")))
                        .append(" ")
                        .append(decodeLatency)
                        .append(" ms\n");
            }

            int averageLatency = streamInfo.getAverageLatency();
            if (averageLatency != 0) {
                stringBuilder.append(activity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_network_latency")))
                        .append(" ")
                        .append(streamInfo.getAverageLatency())
                        .append(" ms\n");
            }

            // 512 is labelled H.265 HDR, 256 H.265 and 1 H.264, and other values add no tag; with
            // all latencies 0 and codec 1 the text is just " [H.264]".
            if (videoCodec == 512) {
                stringBuilder.append(" [H.265 HDR]");
            } else if (videoCodec == 256) {
                stringBuilder.append(" [H.265]");
            } else if (videoCodec == 1) {
                stringBuilder.append(" [H.264]");
            }

            // A non-empty report is always logged, but shown as a toast only in develop mode.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                if (AppInfo.isDevelopMode()) {
                    gamesListener.showToast(stringBuilder.toString());
                    String s = "------> " + stringBuilder.toString();
                    GSLog.info(s);
                }
                String disconnect = "----disconnect---->" + stringBuilder.toString();
                GSLog.info(disconnect);
            }
        }
    }

    /**
     * 启用或禁用性能覆盖层，需要时先创建。
     * 
     * @param enabled 是否启用覆盖层
     */
    public void setOverlayEnabled(boolean enabled) {
        // Parsed as (!enabled && performanceOverlay == null) || streamInfo == null: nothing
        // happens without a stream connection, and disabling before any overlay exists does
        // nothing.
        if (!enabled && performanceOverlay == null || streamInfo == null) {
            return;
        }
        // Created on first use with the current streamInfo; a later setStreamInfo does not
        // recreate it.
        if (performanceOverlay == null) {
            performanceOverlay = new AudioRecorder(activity, streamInfo, gamesListener);
        }
        if (enabled) {
            performanceOverlay.start();
        } else {
            performanceOverlay.stopRecording();
        }
    }

    public void setStreamOption(int grade) {
        if (streamSession != null) {
            // Does nothing before initStreamSession has built the session.
            streamSession.updateBitrate(grade);
        }
    }


    /**
     * 设置流信息对象。
     * 
     * @param streamInfo StreamConnection 实例
     */
    public void setStreamInfo(StreamConnection streamInfo) {
        this.streamInfo = streamInfo;
    }
}
