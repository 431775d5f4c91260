/*
 * Drives the static encoder in OpusDecoder through init, one encode and destroy. It then decodes
 * the packet with the Concentus decoder to show that the output is valid Opus. The encoder keeps
 * state, so pcm_encoder needs an earlier pcm_en_init, and after pcm_endestroy it must fail.
 */
package com.lornelia.base.communication.dlstream.av.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The microphone path's encoder calls (init, encode one 20 ms stereo frame, destroy) give a decodable Opus packet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpusDecoderTest {

    @Test
    public void encodesAFrameOfPcmIntoOpus() throws Exception {
        assertEquals(0, OpusDecoder.pcm_en_init(48000, 2));
        // 960 samples per channel at 48000 Hz make one 20 ms frame.
        int samples = 960;
        // Each sample holds 2 channels of 2 bytes, so 960 × 4 = 3840 bytes of interleaved 16-bit
        // PCM.
        byte[] pcm = new byte[samples * 4];
        for (int i = 0; i < samples; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 48000.0));
            for (int c = 0; c < 2; c++) {
                // The low byte is written first, then the high byte, so the PCM is little-endian;
                // both channels carry the same 440 Hz tone.
                pcm[(i * 2 + c) * 2] = (byte) s;
                pcm[(i * 2 + c) * 2 + 1] = (byte) (s >> 8);
            }
        }
        byte[] out = new byte[4000];
        int len = OpusDecoder.pcm_encoder(pcm, samples, out, out.length);
        assertTrue("encoded " + len, len > 0 && len < pcm.length);

        io.github.jaredmdobson.concentus.OpusDecoder decoder = new io.github.jaredmdobson.concentus.OpusDecoder(48000, 2);
        short[] decoded = new short[samples * 2];
        assertEquals(samples, decoder.decode(out, 0, len, decoded, 0, samples, false));
        OpusDecoder.pcm_endestroy();
        // After destroy the encoder has no state left, so another encode must return a negative
        // code.
        assertTrue(OpusDecoder.pcm_encoder(pcm, samples, out, out.length) < 0);
    }
}
