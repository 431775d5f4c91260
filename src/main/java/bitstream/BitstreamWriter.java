/*
 * Writes values into a BitWriter bit by bit, mostly as unsigned Exp-Golomb codes. The logged
 * variants also record a label and value through DebugLog. writeStopBit ends a stream with a 1 bit
 * and then flushes.
 */
package bitstream;

import bitio.BitWriter;
import app.debug.DebugLog;
import debug.ValueMapper;

/**
 * Utility class for writing bits and Exp-Golomb-coded values to a bit-level stream.
 */
public class BitstreamWriter {

    /**
     * Encodes the value after mapping it through ValueMapper, but logs the unmapped value.
     */
    public static void writeUeValue(BitWriter writer, int value, String label) {
        writeUe(writer, ValueMapper.map(value));
        DebugLog.log(label, value);
    }

    public static void writeUeLogged(BitWriter w, int v, String label) {
        writeUe(w, v);
        DebugLog.log(label, v);
    }

    public static void writeFlagLogged(BitWriter w, boolean f, String label) {
        w.writeBit(f ? 1 : 0);
        DebugLog.log(label, f?1:0);
    }

    /**
     * Writes most significant bit first: value 5 with bits 3 writes 1, 0, 1.
     */
    public static void writeBitsLogged(BitWriter w, long value, int bits, String n) {
        for (int i=0;i<bits;i++)
            w.writeBit((int)((value >> (bits-i-1)) & 0x1L));
        DebugLog.log(n, value);
    }

    /**
     * Example: for value 3 the loop passes next=1 and next=3, then stops at next=7 with bits=2 and
     * start=3. It writes 00, then 1, then 3-3=0 in two bits, giving 00100.
     */
    public static void writeUe(BitWriter writer, int value) {
        // Find the prefix length; values beyond 31 prefix bits fall back to a zero-length prefix
        int bits = 0;
        int start = 0;
        while (true) {
            if (bits >= 32) {
                bits = 0;
                break;
            }
            long next = (1L << bits) + start;
            if (value < next)
                break;
            bits++;
            start = (int) next;
        }
        writer.writeBits(0, bits);
        writer.writeBit(1);
        writer.writeBits(value - start, bits);
    }

    public static void writeStopBit(BitWriter writer) {
        writer.writeBit(1);
        writer.flush();
    }
}
