/*
 * Encodes captured PCM audio into Opus frames and sends each frame through DLStreamBridge. The
 * constructor sets up the native encoder. encodePending splits a pending sample count into frame
 * sizes, and encodeChunk copies each slice out of pcmBuffer, encodes it and advances bufferOffset.
 * release stops and frees the AudioRecord.
 */
package app.stream;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;

import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.utils.GSLog;

public final class AudioEncoder {
    public static final String[] requiredPermissions = {"android.permission.RECORD_AUDIO"};
    /**
     * Static, so each new instance replaces the listener for all instances.
     */
    public static IGamesListener listener;
    public final NvConnection packetSender;
    public AudioRecord recorder;
    public AudioManager audioManager;
    public boolean recording = false;
    // 48 kHz, stereo input, 16-bit PCM
    public final int minBufferSize = AudioRecord.getMinBufferSize(48000, 12, 2);
    /**
     * Bytes per stereo 16-bit sample frame: two channels of two bytes each.
     */
    public final int bytesPerSample = 4;
    public final byte[] pcmBuffer = new byte[minBufferSize];
    /**
     * Sized for the largest frame, 2880 samples times 4 bytes.
     */
    public final byte[] chunkBuffer = new byte[11520];
    public final int frameBytes = 11520;
    public final byte[] encodedBuffer = new byte[900];
    public int encoderHandle = -1;
    public int bufferOffset = 0;
    public final Context context;

    public AudioEncoder(Context context, NvConnection connection, IGamesListener iGamesListener) {
        this.packetSender = connection;
        this.context = context;
        listener = iGamesListener;
        int pcm_en_init = OpusDecoder.pcm_en_init(48000, 2);
        this.encoderHandle = pcm_en_init;
        GSLog.info("Audio encodeInit = " + pcm_en_init);
    }

    public static boolean hasRecordPermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * count is in samples. Frames are taken greedily from 2880 down to 120, which at 48 kHz are
     * 60, 40, 20, 10, 5 and 2.5 ms. For 3500: 2880 leaves 620, 480 leaves 140, 120 leaves 20. The
     * last 20 are not encoded, and bufferOffset returns to 0 for the next batch. pcmBuffer must
     * hold count times 4 bytes.
     */
    public final void encodePending(int count) {
        if (count < 120) {
            this.bufferOffset = 0;
            return;
        }
        byte[] bArr = this.chunkBuffer;
        if (count >= 2880) {
            encodeChunk(2880, bArr);
            encodePending(count - 2880);
        } else if (count >= 1920) {
            encodeChunk(1920, bArr);
            encodePending(count - 1920);
        } else if (count >= 960) {
            encodeChunk(960, bArr);
            encodePending(count - 960);
        } else if (count >= 480) {
            encodeChunk(480, bArr);
            encodePending(count - 480);
        } else if (count >= 240) {
            encodeChunk(240, bArr);
            encodePending(count - 240);
        } else if (count >= 120) {
            encodeChunk(120, bArr);
            try {
                encodePending(count - 120);
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Reads byteCount bytes from pcmBuffer at bufferOffset, so successive calls walk through the
     * buffer. The packet is sent only when a connection was given.
     */
    public final void encodeChunk(int samplesPerFrame, byte[] targetBuffer) {
        int byteCount = this.bytesPerSample * samplesPerFrame;
        System.arraycopy(this.pcmBuffer, this.bufferOffset, targetBuffer, 0, byteCount);
        int encodedSize = OpusDecoder.pcm_encoder(targetBuffer, samplesPerFrame, this.encodedBuffer, this.encodedBuffer.length);
        if (this.packetSender != null) {
            DLStreamBridge.sendAudioPacket(2, samplesPerFrame, encodedSize, 48000, this.encodedBuffer.length, this.encodedBuffer);
        }
        this.bufferOffset += byteCount;
    }

    /**
     * recorder is set to null only after release, so a second call skips it.
     */
    public final void release() {
        this.recording = false;
        AudioRecord audioRecord = this.recorder;
        if (audioRecord != null) {
            if (AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState()) {
                this.recorder.stop();
            }
            if (1 == this.recorder.getState()) {
                this.recorder.release();
                this.recorder = null;
            }
        }
    }
}
