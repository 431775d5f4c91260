// Robolectric shadow standing in for the project's native Opus encoder libdl_opus_dec (loaded by
// com.lornelia.base.communication.dlstream.av.audio.OpusDecoder, not in the tree): the three native
// functions, done with Concentus (a pure-Java Opus). pcm_en_init(rate, channels) makes the encoder
// (0 = OK, else an Opus error code); pcm_encoder encodes one frame of 16-bit little-endian PCM
// (in_length samples per channel) into outBuffer and returns its byte count (negative on error);
// pcm_endestroy drops the encoder. Hooked in by src/test/resources/robolectric.properties
// (shadows=..., the class's package in instrumentedPackages, which also makes its
// System.loadLibrary a no-op).
package stubs.robolectric;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.lornelia.base.communication.dlstream.av.audio.OpusDecoder", isInAndroidSdk = false)
public class ShadowOpusDecoder {
    private static final int OPUS_BAD_ARG = -1;
    private static final int OPUS_INVALID_STATE = -6;
    private static OpusEncoder encoder;

    @Resetter
    public static synchronized void reset() {
        encoder = null;
    }

    @Implementation
    protected static synchronized int pcm_en_init(int sampleRate, int channels) {
        try {
            encoder = new OpusEncoder(sampleRate, channels, OpusApplication.OPUS_APPLICATION_VOIP);
            return 0;
        } catch (OpusException | IllegalArgumentException e) {
            encoder = null;
            return OPUS_BAD_ARG;
        }
    }

    @Implementation
    protected static synchronized int pcm_encoder(byte[] input, int in_length, byte[] outBuffer, int out_length) {
        if (encoder == null) {
            return OPUS_INVALID_STATE;
        }
        try {
            return encoder.encode(input, 0, in_length, outBuffer, 0, Math.min(out_length, outBuffer.length));
        } catch (OpusException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return OPUS_BAD_ARG;
        }
    }

    @Implementation
    protected static synchronized void pcm_endestroy() {
        encoder = null;
    }
}
