package app.core.util;

/**
 * Wraps the range [start, start + len) of a byte array by reference, so changes through either
 * reference are shared.
 */
public class ByteChunk {

    public byte[] data;
    public int start;
    public int len;

    public ByteChunk(byte[] data, int start, int len) {
        this.data = data;
        this.start = start;
        this.len = len;
    }
}
