/*
 * A read of one cache entry: one open stream per value, in value order. The caller closes them.
 */
package com.lornelia.base.util.cache;

import java.io.Closeable;
import java.io.InputStream;

public final class Snapshot implements Closeable {
    public final InputStream[] streams;

    public Snapshot(InputStream[] streams) {
        this.streams = streams;
    }

    @Override
    public void close() {
        for (InputStream in : streams) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
