// Robolectric shadow standing in for MMKV's native library (libmmkv, com.tencent:mmkv): the JVM can't
// load the Android .so, so its native methods are done here as a working key-value store in memory,
// one store per mmap id, kept for the whole test and emptied between tests (@Resetter). The AAR's Java
// side (initialize, defaultMMKV, encode/decode, Parcelable marshalling) runs as written over it.
// Hooked in by src/test/resources/robolectric.properties: shadows=..., with com.tencent.mmkv in
// instrumentedPackages (Robolectric then also turns the AAR's System.loadLibrary into a no-op).
package stubs.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@Implements(className = "com.tencent.mmkv.MMKV", isInAndroidSdk = false)
public class ShadowMMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Store> STORES = new HashMap<>();
    private static long nextHandle = 1;

    @RealObject
    private Object realMMKV;

    private static final class Store {
        final String id;
        final Map<String, Object> values = new LinkedHashMap<>();

        Store(String id) {
            this.id = id;
        }
    }

    @Resetter
    public static synchronized void reset() {
        HANDLES.clear();
        STORES.clear();
        nextHandle = 1;
    }

    private static synchronized long handleFor(String id) {
        Long handle = HANDLES.get(id);
        if (handle == null) {
            handle = nextHandle++;
            HANDLES.put(id, handle);
            STORES.put(handle, new Store(id));
        }
        return handle;
    }

    private static synchronized Store store(long handle) {
        Store store = STORES.get(handle);
        if (store == null) {
            throw new IllegalStateException("no MMKV instance for handle " + handle);
        }
        return store;
    }

    private long ownHandle() {
        try {
            Field f = realMMKV.getClass().getDeclaredField("nativeHandle");
            f.setAccessible(true);
            return f.getLong(realMMKV);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean put(long handle, String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        synchronized (ShadowMMKV.class) {
            if (value == null) {
                store(handle).values.remove(key);
            } else {
                store(handle).values.put(key, value);
            }
        }
        return true;
    }

    private static Object get(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).values.get(key);
        }
    }

    // ---- process-wide ----

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean wantLogRedirecting) {
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        return handleFor(mmapID);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return handleFor(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handleFor(DEFAULT_ID);
    }

    @Implementation
    protected static long getMMKVWithAshmemFD(String mmapID, int fd, int metaFD, String cryptKey) {
        return handleFor(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    /**
     * Returns a fixed string here, whereas MMKV reports the version of its native library.
     */
    @Implementation
    protected static String version() {
        return "stand-in";
    }

    @Implementation
    protected static int pageSize() {
        return 4096;
    }

    // ---- values ----

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    /**
     * Every _2 encoder ignores expireDuration here, so keys never expire; MMKV drops a key once
     * its expire duration has passed. For the same reason, filterExpire has no effect on allKeys
     * and count.
     */
    @Implementation
    protected boolean encodeBool_2(long handle, String key, boolean value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object v = get(handle, key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v instanceof Number ? ((Number) v).longValue() != 0 : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeInt_2(long handle, String key, int value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeLong_2(long handle, String key, long value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeFloat_2(long handle, String key, float value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeDouble_2(long handle, String key, double value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeString_2(long handle, String key, String value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object v = get(handle, key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return put(handle, key, value == null ? null : new LinkedHashSet<>(Arrays.asList(value)));
    }

    @Implementation
    protected boolean encodeSet_2(long handle, String key, String[] value, int expireDuration) {
        return encodeSet(handle, key, value);
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object v = get(handle, key);
        if (!(v instanceof Set)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Set<String> set = (Set<String>) v;
        return set.toArray(new String[0]);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected boolean encodeBytes_2(long handle, String key, byte[] value, int expireDuration) {
        return encodeBytes(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return get(handle, key) != null;
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(handle).values.keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(handle).values.size();
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        put(handle, key, null);
    }

    /**
     * Numbers count as 8 bytes here and actualSize is ignored, whereas MMKV reports the size of
     * the value as encoded in its file.
     */
    @Implementation
    protected int valueSize(long handle, String key, boolean actualSize) {
        Object v = get(handle, key);
        if (v == null) {
            return 0;
        }
        if (v instanceof byte[]) {
            return ((byte[]) v).length;
        }
        if (v instanceof String) {
            return ((String) v).getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
        return 8;
    }

    /**
     * Returns a fixed 4096 here; MMKV gives the size of its backing file.
     */
    @Implementation
    protected long totalSize(long handle) {
        return 4096;
    }

    /**
     * Assumes 16 bytes per key, so 3 keys give 48; MMKV gives the bytes actually used in its file.
     */
    @Implementation
    protected long actualSize(long handle) {
        return count(handle, false) * 16;
    }

    // ---- this instance ----

    @Implementation
    protected String mmapID() {
        return store(ownHandle()).id;
    }

    @Implementation
    protected void clearAll() {
        synchronized (ShadowMMKV.class) {
            store(ownHandle()).values.clear();
        }
    }

    @Implementation
    protected void clearAllWithKeepingSpace() {
        clearAll();
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        if (keys != null) {
            long handle = ownHandle();
            for (String key : keys) {
                put(handle, key, null);
            }
        }
    }

    /**
     * Always succeeds here, with no inter-process lock taken, unlike MMKV.
     */
    @Implementation
    protected boolean tryLock() {
        return true;
    }
}
