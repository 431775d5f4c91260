/*
 * The journal's record of one key: the length of each value, whether a clean (published) copy
 * exists, and the editor currently writing it, if any. Value i lives in "key.i" (clean) and
 * "key.i.tmp" (dirty, being written) in the cache directory.
 */
package com.lornelia.base.util.cache;

import java.io.File;
import java.io.IOException;

public final class Entry {
    public final DiskLruCacheCore cache;
    public final String key;
    public final long[] lengths;
    public boolean readable;
    public Editor currentEditor;
    public long sequenceNumber;

    public Entry(DiskLruCacheCore cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
    }

    public String getLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }

    /** Reads the lengths of a journal CLEAN line, e.g. ["10123", "22"]. */
    public void setLengths(String[] strings) throws IOException {
        if (strings.length != cache.valueCount) {
            throw new IOException("unexpected journal line: " + java.util.Arrays.toString(strings));
        }
        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw new IOException("unexpected journal line: " + java.util.Arrays.toString(strings));
        }
    }

    public File getCleanFile(int i) {
        return new File(cache.directory, key + "." + i);
    }

    public File getDirtyFile(int i) {
        return new File(cache.directory, key + "." + i + ".tmp");
    }
}
