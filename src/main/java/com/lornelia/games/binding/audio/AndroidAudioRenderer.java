package com.lornelia.games.binding.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

import com.lornelia.games.communication.dlstream.av.audio.AudioRenderer;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.utils.GSLog;

/**
 * Plays the stream's decoded audio: 48 kHz 16-bit PCM on an AudioTrack with the channel layout
 * the stream library asks for (1, 2 or 6 channels), low-latency where the system offers it. Every
 * block played is also handed to the game screen's listener (which passes it on to the host app).
 */
public class AndroidAudioRenderer implements AudioRenderer {
    private static final int SAMPLE_RATE = 48000;
    /** Samples per channel in one block from the stream (5 ms at 48 kHz). */
    private static final int SAMPLES_PER_FRAME = 240;

    private final IGamesListener mListener;
    private final Object mLock = new Object();
    private AudioTrack mTrack;

    public AndroidAudioRenderer(IGamesListener listener) {
        mListener = listener;
    }

    /** Creates the track; 0 on success, -1 when the system refuses it. */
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
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minSize, SAMPLES_PER_FRAME * channelCount * 2 * 4);
        try {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            AudioFormat format = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(channelConfig)
                    .build();
            AudioTrack.Builder builder = new AudioTrack.Builder()
                    .setAudioAttributes(attributes)
                    .setAudioFormat(format)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(bufferSize);
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
            }
            synchronized (mLock) {
                mTrack = builder.build();
            }
            return 0;
        } catch (Exception e) {
            GSLog.warning("AndroidAudioRenderer setup failed: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public void start() {
        synchronized (mLock) {
            if (mTrack != null) {
                mTrack.play();
            }
        }
    }

    @Override
    public void stop() {
        synchronized (mLock) {
            if (mTrack != null) {
                mTrack.pause();
                mTrack.flush();
            }
        }
    }

    @Override
    public void cleanup() {
        synchronized (mLock) {
            if (mTrack != null) {
                mTrack.release();
                mTrack = null;
            }
        }
    }

    /** Writes one block of samples to the track (dropped when there is no track) and hands it on. */
    @Override
    public void playDecodeAudio(short[] audioData) {
        if (audioData == null) {
            return;
        }
        synchronized (mLock) {
            if (mTrack != null) {
                mTrack.write(audioData, 0, audioData.length);
            }
        }
        if (mListener != null) {
            mListener.playDecodeAudio(audioData);
        }
    }
}
