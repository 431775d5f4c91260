/*
 * Builds the AudioTrack used for game audio playback. The track always streams 16-bit PCM at 48
 * kHz with game usage, and the channel mask and buffer size come from the caller.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import app.compat.ReceiverCompat;
import app.renderer.AudioRenderer;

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

}
