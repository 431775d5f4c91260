/*
 * Checks that the DiskLruCache wrapper persists its data through its journal. An object written
 * with putObject must still be readable as JSON after the inner cache is closed and the directory
 * is reopened. A key that was removed must stay absent from the reopened cache's entry map.
 */
package com.lornelia.base.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskLruCacheTest {
    /**
     * Each test gets a new temporary folder, so one test's journal is never read by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedObjectSurvivesReopenThroughTheJournal() throws Exception {
        File dir = folder.newFolder("cloudpcdata");
        DiskLruCache cache = DiskLruCache.open(dir);
        List<String> games = Arrays.asList("a", "b");
        cache.putObject("user_info", games, new TypeToken<List<String>>() {}.getType());
        // Closing the inner cache writes out the journal, and the reopen below rebuilds its
        // entries from that journal.
        cache.lruCache.close();

        DiskLruCache reopened = DiskLruCache.open(dir);
        // get returns a snapshot whose first stream holds the Gson JSON text, read here in
        // CacheUtils.TEXT_CHARSET.
        try (Reader reader = new InputStreamReader(reopened.get("user_info").streams[0], CacheUtils.TEXT_CHARSET)) {
            List<String> read = new com.google.gson.Gson().fromJson(reader, new TypeToken<List<String>>() {}.getType());
            assertEquals(games, read);
        }
        // Reading the same entry as a string gives the raw JSON of the two-item list.
        assertEquals("[\"a\",\"b\"]", reopened.getString("user_info"));
    }

    @Test
    public void removedKeyIsGoneAfterReopen() throws Exception {
        File dir = folder.newFolder("cloudpcdata");
        DiskLruCache cache = DiskLruCache.open(dir);
        cache.putObject("k", "v", String.class);
        // Entries are stored under the hashed key, so removal and lookup on the inner cache must
        // use the hash and not "k".
        String hashed = cache.keyHasher.hashKey("k");
        assertTrue(cache.lruCache.remove(hashed));
        // The second remove returns false because the entry is already gone.
        assertFalse(cache.lruCache.remove(hashed));
        cache.lruCache.close();

        DiskLruCache reopened = DiskLruCache.open(dir);
        assertFalse(reopened.lruCache.lruEntries.containsKey(hashed));
    }
}
