/*
 * Pulls the version, flags, timestamp and count out of a 24-byte little-endian header held in a
 * byte array.
 */
package app.binary.header;

import app.parcel.ByteHolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderReader {
    public final ByteHolder holder;
    public final ByteBuffer buffer;
    public short version;
    public byte flags;
    public long timestamp;
    public short count;
    public int size;

    /**
     * The holder and the buffer share the caller's array rather than copying it.
     */
    public HeaderReader(byte[] input) {
        ByteHolder byteHolder = new ByteHolder();
        byteHolder.data = input;
        this.holder = byteHolder;
        this.buffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN);
    }

    // Reads the fixed-layout header; unused fields are skipped.
    public final void readHeader() {
        // The kept fields sit at offsets 0, 6, 8 and 20. Each read advances the buffer position,
        // so a second call starts at offset 24, and fewer than 24 bytes throw
        // BufferUnderflowException.
        ByteBuffer byteBuffer = buffer;
        this.version = byteBuffer.getShort();
        byteBuffer.getShort();
        byteBuffer.getShort();
        this.flags = byteBuffer.get();
        byteBuffer.get();
        this.timestamp = byteBuffer.getLong();
        byteBuffer.getShort();
        byteBuffer.getShort();
        this.count = byteBuffer.getShort();
        byteBuffer.getShort();
    }
}
