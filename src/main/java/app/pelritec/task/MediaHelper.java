/*
 * Sets up video decoding and stream settings for a game session, and later switches microphone
 * capture on or off. The constructor reads device info and saved preferences, builds the
 * StreamConfig renderer, applies a display mode and hooks the stream view's surface callback. It
 * then fills the StreamConfiguration from stored settings, caps the fps target or picks a
 * frame-drop mode against the display's refresh rate, and reports resolution and HEVC support to
 * the listener. setAudioCapture does nothing until decoderCallback has been assigned.
 */
package app.pelritec.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.w_2;
import androidx.media3.common.util.j_2;
import androidx.media3.exoplayer.audio.s_2;

import app.decoder.DecodeTimingStats;
import app.decoder.StreamConfig;
import app.model.ObservableBuffer;
import app.stream.AudioEncoder;
import app.stream.connection.StreamConfiguration;
import app.stream.connection.StreamConnection;
import app.util2.GeneralUtils;
import com.lornelia.base.communication.websocketg.business.MultiTaskThread;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;
import sdk.acceleration.DeviceInfo2;

public final class MediaHelper {
   public final Activity activity;
   public final IGamesListener listener;
   public final PreferenceConfiguration prefConfig;
   public final SharedPreferences decoderPrefs;
   public final StreamConfig decoderRenderer;
   public final StreamConfiguration streamConfig;
   /**
    * Stays null after construction; setAudioCapture returns without acting while it is null.
    */
   public StreamConnection decoderCallback;
   public boolean ready;
   /**
    * Created lazily by setAudioCapture on the first request and reused afterwards.
    */
   public AudioEncoder audioRecorder;

   public MediaHelper(Activity activity, IGamesListener listener, StreamView streamView, GameView streamCallback) {
      this.activity = activity;
      this.listener = listener;
      GSLog.info("-MediaHelper-0-> ");
      DeviceInfo2 hardwareInfo = DeviceInfo2.read(activity);
      DecodeTimingStats.initialize(activity, hardwareInfo.renderer);
      PreferenceConfiguration temp = PreferenceConfiguration.readPreferences(activity);
      this.prefConfig = temp;
      this.decoderPrefs = activity.getSharedPreferences("DecoderTombstone", 0);
      ConnectivityManager meteredNetworkDetector = (ConnectivityManager)activity.getSystemService("connectivity");
      // Treated as unmetered when the connectivity service is unavailable.
      boolean meteredNetwork = meteredNetworkDetector != null && meteredNetworkDetector.isActiveNetworkMetered();
      PreferenceConfiguration rendererPrefs = this.prefConfig;
      w_2 reloadCallback = new w_2(this, 10);
      // The crash count is kept in its own preferences file and defaults to 0, so a fresh install
      // passes 0 to StreamConfig.
      int lastCrashCount = this.decoderPrefs.getInt("CrashCount", 0);
      this.decoderRenderer = new StreamConfig(rendererPrefs, reloadCallback, lastCrashCount, meteredNetwork, hardwareInfo.renderer);
      // A video format preference of -1 with no HEVC decoder only raises a toast, and construction
      // continues. The null check here does not make a null listener work, since refreshResolution
      // and setSupportHevc are called on it unconditionally at the end.
      if (this.prefConfig.videoFormat == -1 && this.decoderRenderer.hevcDecoder == null && listener != null) {
         listener.showToast(activity.getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_force_use_h265_error")));
      }

      this.decoderRenderer.getClass();
      // This first call already sets the preferred display mode on the window; its returned rate
      // is discarded, and the second call below supplies the rate used for the fps logic.
      this.applyBestDisplayMode();
      if (Build.VERSION.SDK_INT >= 24) {
         s_2.u(activity.getWindow());
      }

      GSLog.info("-MediaHelper-1-> ");
      streamView.getHolder().addCallback(streamCallback);
      GSLog.info("-MediaHelper-2-> ");
      // Fixed-IP mode needs both the flag and a non-empty address. Both branches fill the same
      // defaults and then overwrite them, differing only in refresh rate (the fps preference
      // versus a fixed 60) and in bitrate source (the preference bitrate versus SPController's
      // stored bitrate).
      if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false) && !TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""))) {
         this.streamConfig = new StreamConfiguration();
         this.streamConfig.app = new ObservableBuffer();
         this.streamConfig.width = 1280;
         this.streamConfig.height = 720;
         this.streamConfig.refreshRate = 60;
         this.streamConfig.bitrate = 10000;
         this.streamConfig.maxPacketSize = 1024;
         this.streamConfig.playLocalAudio = true;
         this.streamConfig.enableAdaptiveResolution = false;
         this.streamConfig.audioChannelMask = 3;
         this.streamConfig.audioChannelCount = 2;
         this.streamConfig.supportsHevc = false;
         int width = SPController.getInstance().config.width;
         int height = SPController.getInstance().config.height;
         this.streamConfig.width = width;
         this.streamConfig.height = height;
         this.streamConfig.refreshRate = this.prefConfig.fps;
         activity.getResources().getString(GeneralUtils.getStringResourceId(activity, "dl_lib_name"));
         this.streamConfig.app = new ObservableBuffer();
         // The stored bitrate is multiplied by 1000, so 8000 becomes 8,000,000.
         this.streamConfig.bitrate = this.prefConfig.bitrate * 1000;
         this.streamConfig.playLocalAudio = true;
         this.streamConfig.enableAdaptiveResolution = (this.decoderRenderer.getCapabilities() & 1) != 0;
         this.streamConfig.remote = true;
         // The packet size is 1040 when the stored video format is -1, otherwise 1308.
         this.streamConfig.maxPacketSize = SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308;
         this.streamConfig.connectionMode = 1;
         this.streamConfig.supportsHevc = this.decoderRenderer.hevcDecoder != null;
         // The surround flag maps to configuration 1 with 6 channels and mask 252; otherwise
         // configuration 0 uses 2 channels and mask 3.
         int audioConfig = SPController.getInstance().config.enable51Surround ? 1 : 0;
         if (audioConfig == 0) {
            this.streamConfig.audioChannelMask = 3;
            this.streamConfig.audioChannelCount = 2;
         } else {
            if (audioConfig != 1) {
               throw new IllegalArgumentException("Invalid audio configuration");
            }

            this.streamConfig.audioChannelMask = 252;
            this.streamConfig.audioChannelCount = 6;
         }

         this.streamConfig.audioConfiguration = audioConfig;
      } else {
         this.streamConfig = new StreamConfiguration();
         this.streamConfig.app = new ObservableBuffer();
         this.streamConfig.width = 1280;
         this.streamConfig.height = 720;
         this.streamConfig.refreshRate = 60;
         this.streamConfig.bitrate = 10000;
         this.streamConfig.maxPacketSize = 1024;
         this.streamConfig.playLocalAudio = true;
         this.streamConfig.enableAdaptiveResolution = false;
         this.streamConfig.audioChannelMask = 3;
         this.streamConfig.audioChannelCount = 2;
         this.streamConfig.supportsHevc = false;
         int width = SPController.getInstance().config.width;
         int height = SPController.getInstance().config.height;
         this.streamConfig.width = width;
         this.streamConfig.height = height;
         this.streamConfig.refreshRate = 60;
         AppInfo.getContext().getString(GeneralUtils.getStringResourceId(activity, "dl_lib_name"));
         this.streamConfig.app = new ObservableBuffer();
         this.streamConfig.bitrate = SPController.getInstance().getBitrate() * 1000;
         this.streamConfig.playLocalAudio = true;
         this.streamConfig.enableAdaptiveResolution = (this.decoderRenderer.getCapabilities() & 1) != 0;
         this.streamConfig.remote = true;
         this.streamConfig.maxPacketSize = SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308;
         this.streamConfig.connectionMode = 1;
         this.streamConfig.supportsHevc = this.decoderRenderer.hevcDecoder != null;
         int audioConfig = SPController.getInstance().config.enable51Surround ? 1 : 0;
         if (audioConfig == 0) {
            this.streamConfig.audioChannelMask = 3;
            this.streamConfig.audioChannelCount = 2;
         } else {
            if (audioConfig != 1) {
               throw new IllegalArgumentException("Invalid audio configuration");
            }

            this.streamConfig.audioChannelMask = 252;
            this.streamConfig.audioChannelCount = 6;
         }

         this.streamConfig.audioConfiguration = audioConfig;
      }

      // A stored bitrate of 0 is still 0 after the multiply, so it is replaced by 4,000,000.
      if (this.streamConfig.bitrate == 0) {
         this.streamConfig.bitrate = 4000000;
      }

      GSLog.info("-MediaHelper-3-> ");

      GSLog.info("----fps----> " + this.prefConfig.fps);
      GSLog.info(" -----decoderRenderer.isHevcSupported()----> " + (this.decoderRenderer.hevcDecoder != null));
      GSLog.info("-----prefConfig.bitrate---->" + this.prefConfig.bitrate);
      // Reapplies the same mode selection; the returned rate is rounded below (59.94 becomes 60)
      // and compared with the fps target.
      float displayRefreshRate = this.applyBestDisplayMode();
      GSLog.info("Display refresh rate: " + displayRefreshRate);
      int refreshRate = Math.round(displayRefreshRate);
      // Adjustment happens only when frame dropping is allowed or fps is unlocked, and the fps
      // target is at least the display rate. Unlocked fps, a rate under 49, or a 50 Hz display
      // with a blacklisted decoder all switch to legacy frame-drop rendering. Otherwise the target
      // drops to one below the display rate, so fps 60 on a 60 Hz screen becomes 59.
      if ((!this.prefConfig.disableFrameDrop || this.prefConfig.unlockFps) && this.prefConfig.fps >= refreshRate) {
         if (this.prefConfig.unlockFps) {
            GSLog.info("Legacy frame drop rendering enabled");
            this.decoderRenderer.legacyFrameDropRendering = true;
            GSLog.info("Using drop mode for FPS > Hz");
         } else if (refreshRate < 49) {
            GSLog.info("Legacy frame drop rendering enabled");
            this.decoderRenderer.legacyFrameDropRendering = true;
            GSLog.info("Bogus refresh rate: " + refreshRate);
         } else if (refreshRate == 50 && this.decoderRenderer.decoderInfo != null && DecodeTimingStats.isDecoderInList(this.decoderRenderer.decoderInfo.getName(), DecodeTimingStats.blacklisted50HzDecoders)) {
            GSLog.info("Legacy frame drop rendering enabled");
            this.decoderRenderer.legacyFrameDropRendering = true;
         } else {
            this.prefConfig.fps = refreshRate - 1;
            StringBuilder adjustBuilder = new StringBuilder("Adjusting FPS target for screen to ");
            j_2.w(this.prefConfig.fps, adjustBuilder);
         }
      }

      // The resolution text comes from the preference width and height, for example "1920*1080",
      // not from the stream configuration filled above.
      listener.refreshResolution(this.prefConfig.width + "*" + this.prefConfig.height);
      StringBuilder fpsBuilder = new StringBuilder("----fps----> ");
      j_2.w(SPController.getInstance().config.fps, fpsBuilder);
      listener.setSupportHevc(this.decoderRenderer.hevcDecoder != null);
      GSLog.info("-MediaHelper-4-> ");
   }

   /**
    * Starts from the current mode and accepts a candidate whose refresh rate is at least the best
    * so far but under 63 Hz, and whose physical size is at least as large with width under 4096.
    * Unless the preferred width is 3840 or more, the size must equal the current mode's, so only
    * the rate can change. Ties are accepted, so the last equal mode wins; a 60 Hz panel offering
    * 90 and 120 keeps 60.
    */
   public final float applyBestDisplayMode() {
      Display display = this.activity.getWindow().getWindowManager().getDefaultDisplay();
      WindowManager.LayoutParams windowLayoutParams = this.activity.getWindow().getAttributes();
      Display.Mode bestMode = display.getMode();
      Display.Mode[] supportedModes = display.getSupportedModes();
      int modeCount = supportedModes.length;

      for(int index = 0; index < modeCount; ++index) {
         Display.Mode candidate = supportedModes[index];
         boolean refreshRateIsBetter = candidate.getRefreshRate() >= bestMode.getRefreshRate() && candidate.getRefreshRate() < 63.0F;
         boolean resolutionIsBetter = candidate.getPhysicalWidth() >= bestMode.getPhysicalWidth() && candidate.getPhysicalHeight() >= bestMode.getPhysicalHeight() && candidate.getPhysicalWidth() < 4096;
         GSLog.info("Examining display mode: " + candidate.getPhysicalWidth() + "x" + candidate.getPhysicalHeight() + "x" + candidate.getRefreshRate());
         if ((this.prefConfig.width >= 3840 || display.getMode().getPhysicalWidth() == candidate.getPhysicalWidth() && display.getMode().getPhysicalHeight() == candidate.getPhysicalHeight()) && refreshRateIsBetter && resolutionIsBetter) {
            bestMode = candidate;
         }
      }

      GSLog.info("Selected display mode: " + bestMode.getPhysicalWidth() + "x" + bestMode.getPhysicalHeight() + "x" + bestMode.getRefreshRate());
      // The preferred mode id takes effect only once the modified attributes are written back by
      // setAttributes below.
      windowLayoutParams.preferredDisplayModeId = bestMode.getModeId();
      float bestRefreshRate = bestMode.getRefreshRate();
      this.activity.getWindow().setAttributes(windowLayoutParams);
      return bestRefreshRate;
   }

   /**
    * Returns without action when capture is off and no encoder exists, or while decoderCallback is
    * null. Turning capture off releases the encoder. Turning it on starts recording only while
    * encoderHandle is 0; a non-zero handle leaves the state unchanged.
    */
   public final void setAudioCapture(boolean audioCapture) {
      if (audioCapture || this.audioRecorder != null) {
         if (this.decoderCallback != null) {
            if (this.audioRecorder == null) {
               this.audioRecorder = new AudioEncoder(this.activity, this.decoderCallback, this.listener);
            }

            if (!audioCapture) {
               this.audioRecorder.release();
            } else {
               AudioEncoder audioRecorder = this.audioRecorder;
               if (audioRecorder.encoderHandle == 0) {
                  // A leftover recorder is released first so a new AudioRecord is not opened
                  // alongside it.
                  if (audioRecorder.recorder != null) {
                     audioRecorder.release();
                  }

                  Context context = audioRecorder.context;
                  audioRecorder.audioManager = (AudioManager)context.getSystemService("audio");
                  int oldMode = audioRecorder.audioManager.getMode();
                  int oldVolume = audioRecorder.audioManager.getStreamVolume(0);
                  audioRecorder.audioManager.setSpeakerphoneOn(false);
                  audioRecorder.audioManager.setStreamVolume(0, 0, 0);
                  audioRecorder.audioManager.setMode(2);

                  try {
                     // Records at 48000 Hz with the encoder's minimum buffer size. recording is
                     // set only after startRecording returns, and the worker thread is started
                     // last.
                     audioRecorder.recorder = new AudioRecord(7, 48000, 12, 2, audioRecorder.minBufferSize);
                     audioRecorder.recorder.startRecording();
                     audioRecorder.recording = true;
                     Thread thread = new MultiTaskThread(audioRecorder, 2);
                     thread.setName("Audio Record - thread");
                     thread.start();
                  } catch (Exception exception) {
                     AudioEncoder.gamesListener.showToast(context.getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_game_audio_init_error")));
                     if (audioRecorder.recorder != null) {
                        audioRecorder.recorder.release();
                        audioRecorder.recorder = null;
                     }
                     audioRecorder.audioManager.setMode(oldMode);
                     audioRecorder.audioManager.setStreamVolume(0, oldVolume, 0);
                  }

               }
            }
         }
      }
   }
}
