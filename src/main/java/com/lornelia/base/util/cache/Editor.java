/*
 * Writes the values of one entry into its dirty files; DiskLruCacheCore.completeEdit publishes
 * them (success) or drops them. Write errors set hasErrors instead of throwing (EditorOutputStream).
 */
package com.lornelia.base.util.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Editor {
    public final DiskLruCacheCore cache;
    public final Entry entry;
    /** Which values this edit wrote, for a new entry that must get every value. */
    public final boolean[] written;
    public boolean hasErrors;
    public boolean committed;

    public Editor(DiskLruCacheCore cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
        this.written = entry.readable ? null : new boolean[cache.valueCount];
    }

    /** The stream of value 0, the only value the project's caches keep. */
    public OutputStream newOutputStream() throws IOException {
        return newOutputStream(0);
    }

    /**
     * A stream writing value index into its dirty file; when the directory can't take the file
     * even after recreating it, the bytes are discarded.
     */
    public OutputStream newOutputStream(int index) throws IOException {
        synchronized (cache) {
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                written[index] = true;
            }
            File dirtyFile = entry.getDirtyFile(index);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dirtyFile);
            } catch (FileNotFoundException e) {
                cache.directory.mkdirs();
                try {
                    outputStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e2) {
                    return new NullOutputStream(0);
                }
            }
            return new EditorOutputStream(this, outputStream);
        }
    }

    public void abort() throws IOException {
        DiskLruCacheCore.completeEdit(cache, this, false);
    }
}
