// Robolectric shadow standing in for the project's native streaming library libdlstream (loaded by
// com.lornelia.games.communication.jni.DLStreamBridge through ReLinker, not in the tree). It makes the
// library's calls back into DLStreamBridge in the library's order: startConnection sets up the video
// decoder (bridgeDrSetup(width, height, fps, 0)) and the audio renderer (bridgeArInit with 2 channels
// for stereo, 6 for 5.1), then starts both (bridgeDrStart, bridgeArStart) and returns 0; a failed set-up
// is returned as the error after cleaning up what was set up. stopConnection stops and cleans up in
// the library's order (audio stop, video stop, audio cleanup, video cleanup). No stream data arrives:
// there is no server protocol behind it. Input and audio packets sent are kept for tests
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
        return 0;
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
