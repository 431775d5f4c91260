package app.core.util;

/**
 * Wraps a byte array by reference, so changes through either reference are shared.
 */
public class ByteChunk {

    public byte[] data;

    public ByteChunk(byte[] data, int start, int len) {
        this.data = data;
    }
}
