/*
 * Builds the video decoder and the stream configuration for one streaming session, and owns both
 * until release. The constructor runs a fixed sequence. First it reads preferences and creates the
 * MediaCodecDecoderRenderer. Then it registers the surface callback, picks a display mode and may
 * lower the target frame rate. Last it builds the StreamConfiguration from stored settings. After
 * construction the caller hands in the NvConnection through setConn, which setAudioTask needs
 * before it can record. The decoder's crash listener and release share the tombstone preferences
 * counter and the mIsReportCrash flag, so a session without a crash clears the count a crashed
 * session left.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.MResource;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.binding.PlatformBinding;
import com.lornelia.games.binding.audio.AndroidAudioRenderer;
import com.lornelia.games.binding.video.CrashListener;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.binding.video.MediaCodecHelper;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.games.communication.dlstream.http.NvApp;
import com.lornelia.games.preferences.GLPreferences;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent;
import com.lornelia.pelritec.core.task.AudioRecordTask;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;

/**
 * <pre>
 *     desc   : 媒体相关配置init
 * </pre>
 */
public class MediaHelper {
    public final Activity mActivity;
    public final IGamesListener mListener;
    /**
     * Static, so every instance shares one value; initStreamConfig passes it to setModel in both
     * of its branches.
     */
    public static int models;
    /**
     * Created lazily by setAudioTask with the connection that is current at that moment; a later
     * setConn does not change the connection an existing task holds.
     */
    public AudioRecordTask mAudioRecordTask;
    public StreamConfiguration mStreamConfig;  // 架流相关配置
    public PreferenceConfiguration mPrefConfig;    // 用户设置信息
    /**
     * Created in initPefConfig; initView, initStreamConfig and the getters all dereference it, so
     * they depend on initPefConfig having run first.
     */
    public MediaCodecDecoderRenderer mMCDecoderRender;
    /**
     * Null until setConn is called; setAudioTask does nothing without it, and release skips the
     * latency summary without it.
     */
    public NvConnection mNvConn;       // 架流控制
    /**
     * Stored in the private "DecoderTombstone" file under the key CrashCount. The crash listener
     * raises the count by one per crash, and release sets it back to zero.
     */
    public SharedPreferences mTombstonePrefs;  // 解码失败的次数
    /**
     * Set only by the crash listener. When it is still false at release, release resets the stored
     * crash count.
     */
    public boolean mIsReportCrash; // 是否报错

    public MediaHelper(Activity activity, IGamesListener listener, StreamView streamView, SurfaceHolder.Callback streamCallback) {
        mActivity = activity;
        mListener = listener;
        GSLog.info("-MediaHelper-0-> ");
        // Must run first, because it creates mPrefConfig and mMCDecoderRender, which initView and
        // initStreamConfig read.
        initPefConfig();          // 配置初始化
        GSLog.info("-MediaHelper-1-> ");
        streamView.getHolder().addCallback(streamCallback);     // 视频渲染设置
        GSLog.info("-MediaHelper-2-> ");
        // Runs before initStreamConfig because it may lower mPrefConfig.fps, and the fixed-IP
        // branch of initStreamConfig passes that value to setRefreshRate.
        initView();             // 初始化视频相关
        GSLog.info("-MediaHelper-3-> ");
        initStreamConfig();     // 架流配置相关
        GSLog.info("-MediaHelper-4-> ");
    }

    /**
     * MediaCodecHelper is initialized with the GL renderer before the decoder is constructed, and
     * the same renderer string is passed to the decoder too.
     */
    public final void initPefConfig() {
        GLPreferences glPrefs = GLPreferences.readPreferences(mActivity);
        MediaCodecHelper.initialize(mActivity, glPrefs.glRenderer);
        mPrefConfig = PreferenceConfiguration.readPreferences(mActivity);    // 用户配置
        // Mode 0 is Context.MODE_PRIVATE.
        mTombstonePrefs = mActivity.getSharedPreferences("DecoderTombstone", 0);    // 解码失败相关记录
        ConnectivityManager connMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);    // 更改网络连接相关
        // Stays false when no ConnectivityManager is available, so the decoder is then told the
        // network is unmetered.
        boolean meteredNetwork = false;
        if (connMgr != null) {
            meteredNetwork = connMgr.isActiveNetworkMetered();
        }
        // Besides the preferences and the listener, the decoder receives the persisted crash count
        // from earlier sessions, the metered flag, a constant false and the GL renderer.
        mMCDecoderRender = new MediaCodecDecoderRenderer(
                mPrefConfig, new CrashListener() {
            @Override
            public void notifyCrash(Exception e) {
                // The count is read and incremented here. The value written is what the next
                // session's decoder receives as its crash count.
                mTombstonePrefs.edit()
                        .putInt("CrashCount", mTombstonePrefs.getInt("CrashCount", 0) + 1)
                        .commit(); // 只是使用commit会强制数据立即写入
                mIsReportCrash = true;
                if (mListener != null) {
                    mListener.showToast(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_device_proces_data_slow_tip")));
                }
                // Posts a LeaveDesktopEvent carrying true on the default EventBus, for whatever
                // subscribers handle leaving the session.
                EventBus.getDefault().post(new LeaveDesktopEvent(true));
            }

            @Override
            public void notifyPfs(int level) {
            }

        },
                mTombstonePrefs.getInt("CrashCount", 0),
                meteredNetwork,
                false,
                glPrefs.glRenderer
        );

        // 不支持HEVC解码时提示
        if (mPrefConfig.videoFormat == -1 && !mMCDecoderRender.isHevcSupported()) {
            // The toast is shown only when videoFormat is -1 and the decoder reports no HEVC
            // support; a null listener suppresses it.
            if (mListener != null) {
                mListener.showToast(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_force_use_h265_error")));
            }
        }

        mMCDecoderRender.isAvcSupported();

        // The returned refresh rate is not used here, but the chosen display mode is already
        // applied to the window. initView calls this method again and uses the rate it returns.
        prepareDisplayForRendering();
        // 持续性能模式
        if (Build.VERSION.SDK_INT >= 24) {
            // setSustainedPerformanceMode exists only from API 24 onwards, hence the version
            // guard.
            mActivity.getWindow().setSustainedPerformanceMode(true);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void initStreamConfig() {
        boolean isUsedIpAddress = SPController.getInstance().getBooleanValue("key_use_fixed_ip", false);
        boolean isIpNotEmpty = !TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""));
        // The fixed-IP path is taken only when the flag is set and the stored IP string is
        // non-empty. It uses the fps and bitrate from PreferenceConfiguration, and its fps may
        // already have been lowered by initView.
        if (isUsedIpAddress && isIpNotEmpty) {
            // 架流配置信息
            mStreamConfig = new StreamConfiguration.Builder()
                    .setResolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .setRefreshRate(mPrefConfig.fps)
                    .setApp(new NvApp(mActivity.getResources().getString(MResource.getStringId(mActivity, "dl_lib_name")), 123465))
                    .setBitrate(mPrefConfig.bitrate * 1000)
                    .setEnableSops(true)
                    .enableAdaptiveResolution((mMCDecoderRender.getCapabilities() & 1) != 0)
                    .enableLocalAudioPlayback(true)
                    .setMaxPacketSize(SPController.getInstance().config.videoFormat == -1 ? 1024 + 16 : 1308)
                    .setRemote(1)
                    .setModel(models)
                    .setHevcSupported(mMCDecoderRender.isHevcSupported())
                    .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 1 : 0)
                    .build();
        } else {
            // The default path ignores mPrefConfig. It uses a fixed 60 fps and the bitrate stored
            // in SPController.
            mStreamConfig = new StreamConfiguration.Builder()
                    .setResolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .setRefreshRate(60)
                    .setApp(new NvApp(AppInfo.getContext().getString(MResource.getStringId(mActivity, "dl_lib_name")), 123465))
                    .setBitrate(SPController.getInstance().getBitrate() * 1000)
                    .setEnableSops(true)
                    .enableAdaptiveResolution((mMCDecoderRender.getCapabilities() & 1) != 0)
                    .enableLocalAudioPlayback(true)
                    .setMaxPacketSize(SPController.getInstance().config.videoFormat == -1 ? 1024 + 16 : 1308)
                    .setRemote(1)
                    .setModel(models)
                    .setHevcSupported(mMCDecoderRender.isHevcSupported())
                    .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 1 : 0)
                    .build();
        }
        // A stored bitrate of 0 multiplied by 1000 is still 0, so it is replaced with 4,000,000,
        // which follows the same ×1000 convention.
        if(mStreamConfig.getBitrate() == 0) {
            mStreamConfig.setBitrate(4 * 1000 * 1000);    // default
        }
    }

    /**
     * Reads the display rate that prepareDisplayForRendering selected and compares it with the
     * requested fps. The frame-rate branch runs only when the requested fps is at least the
     * rounded rate and either frame drop is allowed or fps is unlocked. With a 60 fps request on a
     * 60 Hz screen and no unlock, fps becomes 59. On a 30 Hz screen, legacy frame-drop rendering
     * is enabled instead.
     */
    public final void initView() {
        GSLog.info("----fps----> " + mPrefConfig.fps);
        GSLog.info(" -----decoderRenderer.isHevcSupported()----> " + mMCDecoderRender.isHevcSupported());
        GSLog.info("-----prefConfig.bitrate---->" + mPrefConfig.bitrate);
        float fps = prepareDisplayForRendering();
        GSLog.info("Display refresh rate: " + fps);
        // Rounds the refresh rate, so a 59.94 Hz mode counts as 60, and 60 fps ≥ 60 enters the
        // adjustment branch.
        int refreshRate = Math.round(fps);
        // 串流帧率不低于屏幕刷新率时调整帧率或开启丢帧模式
        if ((!mPrefConfig.disableFrameDrop || mPrefConfig.unlockFps) &&
                mPrefConfig.fps >= refreshRate) {

            if(mPrefConfig.unlockFps) {
                // 解锁FPS:开启丢帧模式
                mMCDecoderRender.enableLegacyFrameDropRendering();
                GSLog.info("Using drop mode for FPS > Hz");
            }
            else if (refreshRate < 49) {
                // 刷新率过低，开启丢帧模式
                mMCDecoderRender.enableLegacyFrameDropRendering();
                GSLog.info("Bogus refresh rate: " + refreshRate);
            }
            else if (refreshRate == 50 && mMCDecoderRender.is49FpsBlacklisted()) {
                // 50Hz屏幕且解码器不支持49 FPS，开启丢帧模式
                mMCDecoderRender.enableLegacyFrameDropRendering();
            }
            else {
                // 其他情况将目标帧率设为比刷新率低1
                mPrefConfig.fps = refreshRate - 1;
                GSLog.info("Adjusting FPS target for screen to " + mPrefConfig.fps);
            }
        }
        // Reports the resolution as "width*height", for example "1920*1080", taken from the user
        // preferences.
        mListener.refreshResolution(mPrefConfig.width + "*" + mPrefConfig.height);
        GSLog.info("----fps----> " + SPController.getInstance().config.fps);
        mListener.setSupportHevc(mMCDecoderRender.isHevcSupported());
    }


    /**
     * <pre>
     *     desc    : 窗口刷新率选择
     * </pre>
     */
    public final float prepareDisplayForRendering() {
        // Starts from the current mode and replaces it with each candidate that is at least as
        // fast and at least as large as the current best. A candidate is also skipped unless its
        // refresh rate is below 63 and its width below 4096. On a panel offering 60, 90 and 120 Hz
        // at one resolution, the 90 and 120 Hz modes fail the < 63 test, so 60 Hz is kept.
        Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams windowLayoutParams = mActivity.getWindow().getAttributes();

        Display.Mode bestMode = display.getMode();
        for (Display.Mode candidate : display.getSupportedModes()) {
            // 只选刷新率不低于当前所选且低于63Hz、分辨率不低于当前所选且宽度低于4096的模式
            boolean refreshRateIsGood  = candidate.getRefreshRate() >= bestMode.getRefreshRate() && candidate.getRefreshRate() < 63;
            boolean resolutionIsGood = candidate.getPhysicalWidth() >= bestMode.getPhysicalWidth() && candidate.getPhysicalHeight() >= bestMode.getPhysicalHeight() && candidate.getPhysicalWidth() < 4096;
            GSLog.info(("Examining display mode: " + candidate.getPhysicalWidth() + "x" + candidate.getPhysicalHeight() + "x" + candidate.getRefreshRate()));
            // 串流宽度低于3840时只考虑与当前分辨率相同的模式
            if (mPrefConfig.width >= 3840 || display.getMode().getPhysicalWidth() == candidate.getPhysicalWidth() && display.getMode().getPhysicalHeight() == candidate.getPhysicalHeight()) {
                if (refreshRateIsGood && resolutionIsGood) {
                    bestMode = candidate;
                }
            }
        }

        GSLog.info("Selected display mode: " + bestMode.getPhysicalWidth() + "x" + bestMode.getPhysicalHeight() + "x" + bestMode.getRefreshRate());
        // The preferred mode ID takes effect only once the modified attributes are written back
        // with setAttributes below.
        windowLayoutParams.preferredDisplayModeId = bestMode.getModeId();
        float selectedFps = bestMode.getRefreshRate(); // 选择的刷新率--显示模式的刷新率

        mActivity.getWindow().setAttributes(windowLayoutParams);
        return selectedFps;
    }

    /**
     * The argument is in kbps and is stored ×1000, the same convention as in initStreamConfig; the
     * call is ignored while mStreamConfig is null.
     */
    public void setBitrate(int bitrateKbps) {
        if (mStreamConfig != null) {
            mStreamConfig.setBitrate(bitrateKbps * 1000);
        }
    }

    public StreamConfiguration getConfig() {
        return mStreamConfig;
    }

    public MediaCodecDecoderRenderer getVideoDecoder() {
        return mMCDecoderRender;
    }

    public int getHwLatency() {
        return mMCDecoderRender.getAverageDecoderLatency();
    }

    public void setConn(NvConnection conn) {
        mNvConn = conn;
    }

    public void setAudioTask(boolean start) {
        // A stop request with no task is a no-op. Without a connection, neither start nor stop
        // does anything, and no task is created.
        if (!start && mAudioRecordTask == null)return;
        if (mNvConn == null)return;
        if (mAudioRecordTask == null) {
            mAudioRecordTask = new AudioRecordTask(mActivity, mNvConn, mListener);
        }
        if (start) {
            mAudioRecordTask.startRecord();
        } else {
            mAudioRecordTask.stopRecord();
        }
    }

    public AndroidAudioRenderer getAudioRenderer(IGamesListener listener) {
       return PlatformBinding.getAudioRenderer(listener);
    }

    /**
     * 资源释放
     */
    public void release() {
        // 本次未崩溃则重置崩溃计数
        if (!mIsReportCrash && mTombstonePrefs.getInt("CrashCount", 0) != 0) {
            // Only a session that reported no crash resets the count, and only if the count is
            // non-zero. LastNotifyCrashCount is cleared with it, and apply writes the change
            // asynchronously, unlike the commit in the crash listener.
            mTombstonePrefs.edit()
                    .putInt("CrashCount", 0)
                    .putInt("LastNotifyCrashCount", 0) // 当计数重置时，清除最后一个计数也
                    .apply();
        }
        if (mAudioRecordTask != null) {
            mAudioRecordTask.releaseEncoder();
        }
        if (mNvConn != null) {
            // The summary is built only when a connection was set. A latency that is zero or
            // negative is left out of the summary.
            int averageEndToEndLat = mMCDecoderRender.getAverageEndToEndLatency();
            int averageDecoderLat = mMCDecoderRender.getAverageDecoderLatency();
            int activeVideoFormat = mMCDecoderRender.getActiveVideoFormat();
            StringBuilder info = new StringBuilder();
            // With end-to-end latency 35 and decoder latency 8, two lines are added: client
            // latency then hardware decode latency. With only a decoder latency, the
            // dl_conn_hardware_latency label is used instead.
            if (averageEndToEndLat > 0) {
                info.append(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_client_latency"))).append(" ").append(averageEndToEndLat).append(" ms").append("\n");
                if (averageDecoderLat > 0) {
                    // 有端到端延迟时再附加解码延迟
                    info.append(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_client_latency_hw"))).append(" ").append(averageDecoderLat).append(" ms").append("\n");
                }
            } else if (averageDecoderLat > 0) {
                // 没有端到端延迟数据时只显示解码延迟
                info.append(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_hardware_latency"))).append(" ").append(averageDecoderLat).append(" ms").append("\n");
            }
            if (mNvConn.getAverageNetworkLatency() != 0) {
                info.append(mActivity.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_network_latency"))).append(" ").append(mNvConn.getAverageNetworkLatency()).append(" ms").append("\n");
            }
            // Format codes 512, 256 and 1 append the tags shown; any other code adds no tag.
            if (activeVideoFormat == 512) {
                info.append(" [H.265 HDR]");
            } else if (activeVideoFormat == 256) {
                info.append(" [H.265]");
            } else if (activeVideoFormat == 1) {
                info.append(" [H.264]");
            }
            if (!TextUtils.isEmpty(info.toString())) {
                // The summary is shown as a toast only in develop mode, but it is logged whenever
                // it is non-empty.
                if (AppInfo.isDevelopMode()) {
                    mListener.showToast(info.toString());
                    GSLog.info("------> " + info.toString());
                }
                GSLog.info("----disconnect---->" + info.toString());
            }
        }
    }
}
