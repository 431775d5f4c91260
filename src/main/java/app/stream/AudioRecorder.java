/*
 * Captures 48 kHz 16-bit stereo microphone audio, Opus-encodes it and passes each encoded frame to
 * the StreamConnection. The constructor sizes pcmBuffer to AudioRecord's minimum and initializes
 * the native encoder; start runs only when that returned 0, switches audio to in-call mode and
 * spawns a thread that reads into pcmBuffer and splits each read into frames through encodeSamples
 * and encodeChunk. stopRecording ends that loop and releases the recorder; stop also destroys the
 * encoder, after which start does nothing. Static helpers check the permission and show a one-time
 * explanation before the system request.
 */
package app.stream;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lornelia.base.util.MResource;

import app.stream2.StreamConnection;

import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.utils.GSLog;

public class AudioRecorder {
    /**
     * Static and assigned by the constructor, so each new instance replaces it for all of them.
     */
    public static IGamesListener gamesListener;
    public static String[] audioPermissions = {
            "android.permission.RECORD_AUDIO"
    };

    public AudioManager audioManager;
    public volatile AudioRecord audioRecord;
    public Context context;
    /**
     * Volatile because the capture thread checks it on every loop pass.
     */
    public volatile boolean recording = false;
    public StreamConnection encodeCallback;
    public final int minBufferSize;
    /**
     * Byte position in pcmBuffer of the next sample to encode; encodeChunk advances it and
     * encodeSamples resets it to 0 once fewer than 120 frames remain, so each read starts again at
     * 0.
     */
    public int bufferOffset = 0;
    public int bytesPerFrame = 4; // 16-bit stereo
    public int maxEncodedSize = 11520;
    public final byte[] pcmBuffer;
    public final byte[] frameBuffer; // holds the largest (60 ms) frame
    /**
     * Output capacity passed to the encoder for every chunk.
     */
    public final byte[] encodedBuffer = new byte[900];

    /**
     * 0 means the encoder is ready; releaseEncoder sets -1, which blocks both encoding and start.
     */
    public int encoderHandle = -1;

    public AudioRecorder(Context context, StreamConnection encodeCallback, IGamesListener gamesListener) {
        this.encodeCallback = encodeCallback;
        this.context = context;
        this.gamesListener = gamesListener;
        minBufferSize = AudioRecord.getMinBufferSize(48000,
        AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT);
        pcmBuffer = new byte[minBufferSize];
        // 11520 bytes is 2880 frames of 4 bytes, the largest chunk encodeSamples uses.
        frameBuffer = new byte[11520];
        encoderHandle = OpusDecoder.pcm_en_init(48000, 2);
        GSLog.info("Audio encodeInit = " + encoderHandle);
    }

    public static boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when the permission is already granted. Otherwise the first call shows the
     * listener's dialog and clears the preference, and later calls ask the system with request
     * code 100; both paths return false, and so does any exception.
     */
    public static boolean requestAudioPermission(Activity activity, IGamesListener gamesListener) {
        try {
            if (hasAudioPermission(activity)) {
                return true;
            }
            boolean needShow = SPController.getInstance().getBooleanValue("key_audio_permission_tips_show", true);
            if (needShow) {
                if (null != gamesListener) {
                    gamesListener.showRequestAudioDlg(activity);
                }
                SPController.getInstance().setBooleanValue("key_audio_permission_tips_show", false);
            } else {
                ActivityCompat.requestPermissions(activity, audioPermissions, 100);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public final synchronized void releaseEncoder() {
        OpusDecoder.pcm_endestroy();
        encoderHandle = -1;
    }

    // Encodes the buffered samples in the largest Opus frame sizes that fit
    public final void encodeSamples(int samplesToRead) {
        if (samplesToRead < 120) {
            // Not even enough for a minimum size 2.5 ms frame
            bufferOffset = 0;
            return;
        }
        // Greedy split into 2880, 1920, 960, 480, 240 or 120 frames. For a read of 1000 frames,
        // 960 are encoded and the remaining 40 are dropped when the offset resets.
        if (samplesToRead >= 2880) {
            encodeChunk(frameBuffer, 2880);
            encodeSamples(samplesToRead - 2880);
        } else if (samplesToRead >= 1920) {
            encodeChunk(frameBuffer, 1920);
            encodeSamples(samplesToRead - 1920);
        } else if (samplesToRead >= 960) {
            encodeChunk(frameBuffer, 960);
            encodeSamples(samplesToRead - 960);
        } else if (samplesToRead >= 480) {
            encodeChunk(frameBuffer, 480);
            encodeSamples(samplesToRead - 480);
        } else if (samplesToRead >= 240) {
            encodeChunk(frameBuffer, 240);
            encodeSamples(samplesToRead - 240);
        } else if (samplesToRead >= 120) {
            encodeChunk(frameBuffer, 120);
            encodeSamples(samplesToRead - 120);
        }
    }

    /**
     * The offset advances even when the encoder is not ready, keeping later chunks aligned. Being
     * synchronized alongside releaseEncoder, the encoder cannot be destroyed in the middle of an
     * encode.
     */
    public final synchronized void encodeChunk(byte[] frameBuffer, int chunkSize) {
        System.arraycopy(pcmBuffer, bufferOffset, frameBuffer, 0, chunkSize * bytesPerFrame);
        if (encoderHandle == 0) {
            int encodeLen = OpusDecoder.pcm_encoder(frameBuffer, chunkSize, encodedBuffer, encodedBuffer.length);
            if (null != encodeCallback) {
                encodeCallback.sendAudioData(chunkSize, encodeLen, encodedBuffer);
            }
        }
        bufferOffset = bufferOffset + bytesPerFrame * chunkSize;
    }

    public void stop() {
        stopRecording();
        releaseEncoder();
    }

    // 初始化
    public void start() {
        if (encoderHandle != 0) {
            return;
        }
        // Stopping an old recorder first makes the old thread's identity check fail, so that
        // thread exits.
        if (null != audioRecord) {
            stopRecording();
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Audio goes to call mode on the earpiece, with voice-call volume at 0.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        int sampleRate = 48000;

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);
            audioRecord.startRecording();
            recording = true;

            // The thread keeps its own reference and quits once recording is false or audioRecord
            // points to another recorder.
            final AudioRecord record = audioRecord;
            Thread thr = new Thread() {

                @Override
                public void run() {
                    while (isRecording(AudioRecorder.this) && record == getAudioRecord(AudioRecorder.this)) {
                        int bytesRead = record.read(pcmBuffer, 0, getBufferSize(AudioRecorder.this));

                        // -3 is AudioRecord.ERROR_INVALID_OPERATION; reads of 0 or other negative
                        // codes are skipped as well.
                        if (-3 != bytesRead) {
                            if (bytesRead > 0) {
                                // Bytes become frames, for example 3840 bytes / 4 = 960 frames.
                                feedSamples(AudioRecorder.this, bytesRead / bytesPerFrame);
                            }
                        }
                    }
                }
            };
            thr.setName("Audio Record - thread");
            thr.start();
        } catch (Exception e) {
            gamesListener.showToast(context.getString(MResource.getStringId(AppInfo.getContext(), "dl_game_audio_init_error")));
        }
    }

    /**
     * recording is cleared first so the loop stops. The recorder is released and dropped only when
     * its state is initialized; otherwise the reference stays.
     */
    public void stopRecording() {
        recording = false;
        // Release Audio Buffers and Recorders
        if (null == audioRecord) {
            return;
        }
        if (AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState()) {
            audioRecord.stop();
        }
        if (AudioRecord.STATE_INITIALIZED == audioRecord.getState()) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * These static accessors are what the capture thread uses to reach the recorder's fields.
     */
    public static void feedSamples(AudioRecorder audioRecorder, int i) {
        audioRecorder.encodeSamples(i);
    }

    public static boolean isRecording(AudioRecorder audioRecorder) {
        return audioRecorder.recording;
    }

    public static int getBufferSize(AudioRecorder audioRecorder) {
        return audioRecorder.minBufferSize;
    }

    public static AudioRecord getAudioRecord(AudioRecorder audioRecorder) {
        return audioRecorder.audioRecord;
    }

}
