package stubs.robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/** MMKV as the app starts it (ReLinker, then MMKV.initialize) keeps values per instance under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShadowMMKVTest {

    @Test
    public void relinkerLoadsMmkvAndTheStoreKeepsTypedValues() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] loaded = new boolean[1];
        ReLinker.loadLibrary(app, "mmkv", new ReLinker.LoadListener() {
            @Override
            public void success() {
                MMKV.initialize(app);
                loaded[0] = MMKV.getRootDir() != null;
            }

            @Override
            public void failure(Throwable t) {
                throw new AssertionError(t);
            }
        });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        long until = System.currentTimeMillis() + 5000;
        while (!loaded[0] && System.currentTimeMillis() < until) {
            Thread.yield();
        }
        assertTrue(loaded[0]);

        MMKV kv = MMKV.defaultMMKV();
        assertTrue(kv.encode("name", "quariza"));
        kv.encode("count", 7);
        kv.encode("on", true);
        kv.encode("ratio", 1.5f);
        kv.encode("big", 1L << 40);
        kv.encode("tags", new HashSet<>(Arrays.asList("a", "b")));
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        kv.encode("bundle", bundle);

        MMKV same = MMKV.defaultMMKV();
        assertEquals("quariza", same.decodeString("name"));
        assertEquals(7, same.decodeInt("count"));
        assertTrue(same.decodeBool("on"));
        assertEquals(1.5f, same.decodeFloat("ratio"), 0f);
        assertEquals(1L << 40, same.decodeLong("big"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), same.decodeStringSet("tags"));
        Bundle back = same.decodeParcelable("bundle", Bundle.class);
        assertNotNull(back);
        assertEquals("v", back.getString("k"));

        MMKV other = MMKV.mmkvWithID("other");
        assertFalse(other.containsKey("name"));

        same.removeValueForKey("name");
        assertNull(same.decodeString("name"));
        same.clearAll();
        assertEquals(0, same.count());
    }
}
