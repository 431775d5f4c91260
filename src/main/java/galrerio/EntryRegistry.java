/*
 * Keeps a static map of entries keyed by int, with touchEntry looking a key up while holding the
 * class lock.
 */
package galrerio;

import java.util.HashMap;

public abstract class EntryRegistry {
    public static final HashMap entries;

    static {
        entries = new HashMap();
    }

    public static synchronized void touchEntry(int key) {
        // The int key is boxed to Integer, so lookups only match entries stored under Integer
        // keys.
        if (EntryRegistry.entries.containsKey(key)) {
            CacheEntry cacheEntry = (CacheEntry) EntryRegistry.entries.get(key);
        }
    }
}
