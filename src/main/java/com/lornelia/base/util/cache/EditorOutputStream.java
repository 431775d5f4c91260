/*
 * Wraps the file stream of a cache edit and turns every IOException into editor.hasErrors = true
 * instead of throwing. Writers can then stream freely and check the flag once before committing,
 * as DiskLruCache.putObject and SyncDiskCacheHelper.putString do.
 */
package com.lornelia.base.util.cache;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/** An OutputStream that sets a flag in its {@link Editor} on IOException. */
public final class EditorOutputStream extends FilterOutputStream {
    public final Editor editor;

    public EditorOutputStream(Editor editor, FileOutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override public void write(int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    /**
     * Overridden so bulk writes go straight to out; FilterOutputStream's default would call
     * write(int) once per byte.
     */
    @Override public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    /**
     * A failed close also only sets the flag, so callers learn of it solely through hasErrors.
     */
    @Override public void close() {
        try {
            out.close();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }
}
