/*
 * Plays the stream's decoded audio. setup builds the AudioTrack (16-bit PCM at 48 kHz with game
 * usage; the channel mask follows the channel count), start/stop/cleanup drive it, and each
 * decoded block is written to it and handed to the games listener.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import app.compat.ReceiverCompat;
import com.lornelia.games.communication.dlstream.av.audio.AudioRenderer;

import com.lornelia.pelritec.core.base.IGamesListener;

public final class AudioTrackRenderer implements AudioRenderer {

    public final IGamesListener listener;

    /**
     * Paired with the volatile released flag so callers can coordinate access to audioTrack.
     */
    public final Object lock = new Object();

    public AudioTrack audioTrack;

    public volatile boolean released;

    public AudioTrackRenderer(IGamesListener listener) {
        this.listener = listener;
    }

    public static AudioTrack createAudioTrack(int channelConfig, int bufferSizeInBytes,
                                              boolean performanceMode) {
        int api = Build.VERSION.SDK_INT;
        AudioAttributes.Builder audioAttrsBuilder = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME);
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(48000)
                .setChannelMask(channelConfig)
                .build();
        // Below API 26 low latency can only be requested through the attributes flag. From 26 on,
        // ReceiverCompat handles it on the builder instead.
        if (api < 26 && performanceMode) {
            audioAttrsBuilder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
        }

        if (api >= 26) {
            AudioTrack.Builder builder = new AudioTrack.Builder()
                    .setAudioFormat(audioFormat)
                    .setAudioAttributes(audioAttrsBuilder.build())
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(bufferSizeInBytes);
            if (performanceMode) {
                ReceiverCompat.applyPerformanceMode(builder);
            }
            // The builder path sets streaming mode and buffer size explicitly, matching the legacy
            // constructor below.
            return builder.build();
        }
        // The legacy constructor asks the system to generate a new audio session id for the track.
        return new AudioTrack(audioAttrsBuilder.build(), audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }


    /**
     * Creates the track for the stream's channel count (1 mono, 6 5.1, anything else stereo) with
     * low-latency performance mode; 0 on success, -1 when the system refuses the track.
     */
    @Override
    public int setup(int channelCount) {
        int channelConfig;
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 6:
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
            default:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                channelCount = 2;
                break;
        }
        // At least four 5 ms blocks (240 samples per channel, 16 bit) are buffered.
        int minSize = AudioTrack.getMinBufferSize(48000, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minSize, 240 * channelCount * 2 * 4);
        try {
            AudioTrack track = createAudioTrack(channelConfig, bufferSize, true);
            synchronized (lock) {
                audioTrack = track;
                released = false;
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void start() {
        synchronized (lock) {
            if (audioTrack != null && !released) {
                audioTrack.play();
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (audioTrack != null && !released) {
                audioTrack.pause();
                audioTrack.flush();
            }
        }
    }

    @Override
    public void cleanup() {
        synchronized (lock) {
            released = true;
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
    }

    /** Writes one block of samples to the track (dropped without one) and hands it to the listener. */
    @Override
    public void playDecodeAudio(short[] audioData) {
        if (audioData == null) {
            return;
        }
        synchronized (lock) {
            if (audioTrack != null && !released) {
                audioTrack.write(audioData, 0, audioData.length);
            }
        }
        if (listener != null) {
            listener.playDecodeAudio(audioData);
        }
    }
}
