/*
 * An OutputStream whose kind picks the behaviour: kinds 1 and 2 drop everything after null and
 * range checks on the buffer. Other kinds fall back to OutputStream's defaults, which route every
 * byte through write(int), and that method is a no-op for all kinds. Every kind therefore discards
 * all data; kind only changes the checks and toString.
 */
package com.lornelia.base.util.cache;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.OutputStream;

/** An {@link OutputStream} that ignores all bytes written to it. */
public final class NullOutputStream extends OutputStream {
    /**
     * Fixed at construction; it selects the branch in toString and in the array write methods.
     */
    public final int kind;

    public NullOutputStream(int kind) {
        this.kind = kind;
    }

    private final void ignoreFirstInt(int value) {
    }

    private final void ignoreSecondInt(int value) {
    }

    private final void ignoreThirdInt(int value) {
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "ByteStreams.nullOutputStream()";
            case 2:
                return "ByteStreams.nullOutputStream()";
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(int oneByte) {
        switch (this.kind) {
            default:
                // nothing
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        switch(this.kind) {
            case 1:
                // Calling getClass throws NullPointerException for a null buffer even though
                // nothing is written.
                buffer.getClass();
                return;
            case 2:
                buffer.getClass();
                return;
            default:
                super.write(buffer);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        switch(this.kind) {
            case 1:
                buffer.getClass();
                // The range from offset to offset plus length is checked against buffer.length, so
                // a bad range still throws although the bytes are dropped.
                Preconditions.checkPositionIndexes(offset, length + offset, buffer.length);
                return;
            case 2:
                buffer.getClass();
                Preconditions.checkPositionIndexes(offset, length + offset, buffer.length);
                return;
            default:
                super.write(buffer, offset, length);
        }
    }
}
