/*
 * Reads key/value string pairs from a content URI and keeps them in memory. getInstance hands out
 * one loader per URI from a static map, each constructor registers an observer on its URI, and
 * clearInstances unregisters them all and empties the map. getFlag goes through loadConfig, which
 * queries once and caches the map until invalidate clears it, runs onChange and notifies the
 * ChangeListeners.
 */
package app.measurement;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ConfigContentLoader implements ConfigSource {
    public static final String[] columns = {"key", "value"};
    @GuardedBy("ConfigurationContentLoader.class")
    public static final Map instances = new ArrayMap();
    public volatile Map cachedValues;
    public final ContentResolver resolver;
    public final Uri uri;
    public final ContentObserver observer = new ConfigObserver(this, null);
    public final Object cacheLock = new Object();
    @GuardedBy("this")
    public final List listeners = new ArrayList();
    public final Runnable onChange;

    public ConfigContentLoader(ContentResolver resolver, Uri uri, Runnable onChange) {
        Objects.requireNonNull(resolver);
        this.resolver = resolver;
        Objects.requireNonNull(uri);
        this.uri = uri;
        this.onChange = onChange;
        resolver.registerContentObserver(uri, false, this.observer);
    }

    /**
     * Keyed by URI only: once a loader exists for a URI, later calls get it back and their
     * resolver and onChange go unused. If the constructor throws SecurityException, nothing is
     * stored and null is returned.
     */
    public static ConfigContentLoader getInstance(ContentResolver resolver, Uri uri, Runnable onChange) {
        ConfigContentLoader contentLoader;
        synchronized (ConfigContentLoader.class) {
            Map map = instances;
            contentLoader = (ConfigContentLoader) map.get(uri);
            if (contentLoader == null) {
                try {
                    contentLoader = new ConfigContentLoader(resolver, uri, onChange);
                    try {
                        map.put(uri, contentLoader);
                    } catch (SecurityException e) {
                    }
                } catch (SecurityException e2) {
                }
            }
        }
        return contentLoader;
    }

    public static synchronized void clearInstances() {
        synchronized (ConfigContentLoader.class) {
            for (ConfigContentLoader contentLoader : (Collection<ConfigContentLoader>) instances.values()) {
                contentLoader.resolver.unregisterContentObserver(contentLoader.observer);
            }
            Map map = instances;
            map.clear();
        }
    }

    @Override
    public final Object getFlag(String key) {
        // Returns null when the key is absent, including after a failed query, which yields an
        // empty map.
        return (String) loadConfig().get(key);
    }

    // Loads all key/value pairs once and caches them until invalidated.
    public final Map loadConfig() {
        Map map;
        Map map2 = this.cachedValues;
        // Double-checked: the volatile field is read once without the lock, then again under
        // cacheLock so only one thread runs the query.
        if (map2 == null) {
            synchronized (this.cacheLock) {
                map2 = this.cachedValues;
                if (map2 == null) {
                    // The query reads from disk, so disk reads are allowed on this thread
                    // meanwhile and the previous policy is restored in finally.
                    StrictMode.ThreadPolicy orig = StrictMode.allowThreadDiskReads();
                    try {
                        map2 = (Map) SafeExecutor.execute(() -> queryValues());
                    } catch (SQLiteException | SecurityException | IllegalStateException e) {
                        // A failed query leaves the cache null, so the next call queries again; an
                        // empty result is cached and not retried.
                        map2 = null;
                    } finally {
                        StrictMode.setThreadPolicy(orig);
                    }
                    this.cachedValues = map2;
                }
            }
        }
        if (map2 != null) {
            map = map2;
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    public final void invalidate() {
        synchronized (this.cacheLock) {
            // Holding cacheLock here means a concurrent loadConfig can't fill the cache again
            // until onChange has run.
            this.cachedValues = null;
            this.onChange.run();
        }
        synchronized (this) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((ChangeListener) it.next()).onChanged();
            }
        }
    }

    private Map queryValues() {
        Map map;
        Cursor cursor = this.resolver.query(this.uri, columns, null, null, null);
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if (count != 0) {
                    // Up to 256 rows use an ArrayMap; larger results use a HashMap sized to the
                    // row count with load factor 1.0, e.g. 300 rows give HashMap(300, 1.0f).
                    if (count <= 256) {
                        map = new ArrayMap(count);
                    } else {
                        map = new HashMap(count, 1.0f);
                    }
                    while (cursor.moveToNext()) {
                        // Column 0 is key and column 1 is value, per the columns array; a repeated
                        // key keeps the value from its last row.
                        map.put(cursor.getString(0), cursor.getString(1));
                    }
                    return map;
                }
                return Collections.emptyMap();
            } finally {
                cursor.close();
            }
        } else {
            return Collections.emptyMap();
        }
    }
}
