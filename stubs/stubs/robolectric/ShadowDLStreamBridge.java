// Robolectric shadow standing in for the project's native streaming library libdlstream (loaded by
// com.lornelia.games.communication.jni.DLStreamBridge through ReLinker, not in the tree). It makes the
// library's calls back into DLStreamBridge in the library's order: startConnection sets up the video
// decoder (bridgeDrSetup(width, height, fps, 0)) and the audio renderer (bridgeArInit with 2 channels
// for stereo, 6 for 5.1), then starts both (bridgeDrStart, bridgeArStart) and returns 0; a failed set-up
// is returned as the error after cleaning up what was set up. stopConnection stops and cleans up in
// the library's order (audio stop, video stop, audio cleanup, video cleanup). Once started, its receive
// thread hands the decoder the first units of a plain picture as the host's first key frame, built here
// at the stream's width and height: H.264 (an SPS as type 11, the library's first unit, a PPS as type 2
// and an IDR slice of grey DC-predicted macroblocks as type 0, each with its start code). An H.265 request
// (hevc) gets the same H.264 units: no H.265 is built. Nothing follows it: there is no server protocol
// behind it. Input and audio packets sent are kept for tests
// (sentInputPackets, sentAudioPackets). The caller passes fps, width, height as the 3rd-5th arguments
// and the audio configuration as the 10th (the Java declaration's names are out of date).
// Hooked in by src/test/resources/robolectric.properties (shadows=..., the package in instrumentedPackages).
package stubs.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.lornelia.games.communication.jni.DLStreamBridge", isInAndroidSdk = false)
public class ShadowDLStreamBridge {
    private static final String BRIDGE = "com.lornelia.games.communication.jni.DLStreamBridge";
    private static final List<Object[]> INPUT = new ArrayList<>();
    private static final List<Object[]> AUDIO = new ArrayList<>();
    private static boolean started;

    @Resetter
    public static synchronized void reset() {
        INPUT.clear();
        AUDIO.clear();
        started = false;
    }

    /** {data, type} of each sendInputPacket call, oldest first. */
    public static synchronized List<Object[]> sentInputPackets() {
        return new ArrayList<>(INPUT);
    }

    /** {type, length, sequenceNumber, csrc, count, payload} of each sendAudioPacket call. */
    public static synchronized List<Object[]> sentAudioPackets() {
        return new ArrayList<>(AUDIO);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> bridge = Class.forName(BRIDGE, false, ShadowDLStreamBridge.class.getClassLoader());
            Method m = bridge.getMethod(name, types);
            return m.invoke(null, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void init() {
    }

    @Implementation
    protected static int startConnection(String address, String sessionId, int fps, int width, int height,
                                         int controlPort, int packetSize, int arg8, int arg9, int audioConfiguration,
                                         boolean hevc, boolean hdr, int arg13, int arg14, int arg15,
                                         int arg16, int multiOpen, int model) {
        int err = (Integer) call("bridgeDrSetup", new Class<?>[]{int.class, int.class, int.class, int.class},
                width, height, fps, 0);
        if (err != 0) {
            return err;
        }
        int channels = audioConfiguration == 1 ? 6 : 2;
        err = (Integer) call("bridgeArInit", new Class<?>[]{int.class}, channels);
        if (err != 0) {
            call("bridgeDrCleanup", new Class<?>[0]);
            return err;
        }
        call("bridgeDrStart", new Class<?>[0]);
        call("bridgeArStart", new Class<?>[0]);
        synchronized (ShadowDLStreamBridge.class) {
            started = true;
        }
        byte[][] units = keyFrame(width, height);
        int[] types = {11, 2, 0};
        Thread receive = new Thread(() -> {
            for (int i = 0; i < units.length; i++) {
                synchronized (ShadowDLStreamBridge.class) {
                    if (!started) return; // the connection was stopped
                }
                call("bridgeDrSubmitDecodeUnit", new Class<?>[]{byte[].class, int.class, int.class, int.class, long.class},
                        units[i], units[i].length, types[i], 1, System.nanoTime() / 1000000);
            }
        }, "dlstream-receive");
        receive.setDaemon(true);
        receive.start();
        return 0;
    }

    /** SPS, PPS and IDR slice (Annex B, Constrained Baseline, CAVLC) of a grey width x height picture. */
    private static byte[][] keyFrame(int width, int height) {
        int mbW = (width + 15) / 16, mbH = (height + 15) / 16;
        Bits sps = new Bits(0x67).u(8, 66).u(8, 0xC0).u(8, 42).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(mbW - 1).ue(mbH - 1).u(1, 1).u(1, 1);
        boolean crop = mbW * 16 != width || mbH * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) sps.ue(0).ue((mbW * 16 - width) / 2).ue(0).ue((mbH * 16 - height) / 2);
        sps.u(1, 0);
        Bits pps = new Bits(0x68).ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0);
        // first_mb 0, slice_type 7 (I), pps 0, frame_num 0, idr_pic_id 0, dec_ref_pic_marking 0 0, qp delta 0 (se 0 = ue 0)
        Bits idr = new Bits(0x65).ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).ue(0);
        // each macroblock I_16x16 DC prediction with no residual: mb_type 3, chroma DC, qp delta 0, no DC coefficients
        for (int i = mbW * mbH; i > 0; i--) idr.ue(3).ue(0).ue(0).u(1, 1);
        return new byte[][]{sps.nal(), pps.nal(), idr.nal()};
    }

    /** An RBSP written bit by bit, ended with its stop bit and emulation prevention into a NAL unit. */
    private static final class Bits {
        private final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        private int cur, n;

        Bits(int header) {
            u(8, header);
        }

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        byte[] nal() {
            u(1, 1);
            while (n != 0) u(1, 0);
            byte[] rbsp = out.toByteArray();
            java.io.ByteArrayOutputStream nal = new java.io.ByteArrayOutputStream();
            nal.write(0); nal.write(0); nal.write(0); nal.write(1);
            int zeros = 0;
            for (byte b : rbsp) {
                if (zeros == 2 && (b & 0xff) <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    @Implementation
    protected static void stopConnection() {
        synchronized (ShadowDLStreamBridge.class) {
            if (!started) {
                return;
            }
            started = false;
        }
        call("bridgeArStop", new Class<?>[0]);
        call("bridgeDrStop", new Class<?>[0]);
        call("bridgeArCleanup", new Class<?>[0]);
        call("bridgeDrCleanup", new Class<?>[0]);
    }

    @Implementation
    protected static synchronized void sendInputPacket(byte[] data, short type) {
        INPUT.add(new Object[]{data == null ? null : data.clone(), type});
    }

    @Implementation
    protected static synchronized void sendAudioPacket(int type, int length, int sequenceNumber, int csrc, int count, byte[] payload) {
        AUDIO.add(new Object[]{type, length, sequenceNumber, csrc, count, payload == null ? null : payload.clone()});
    }
}
