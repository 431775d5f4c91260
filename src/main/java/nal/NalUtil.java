/*
 * Converts between a ReportLogger and its byte form with emulation prevention. serialize writes
 * the logger, sizes a new buffer from the number of positions findEmulationPositions reports, and
 * inserts a 0x03 before each position. deserialize strips every 0x03 that follows two zero bytes
 * before parsing. Positions are absolute buffer indices, so the find and insert steps must see the
 * same buffer position.
 */
package nal;

import bitstream.BitstreamWriter;

import bytes.BufferUtil;

import collection.IntList;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import reader.BitstreamReader;

import report.ReportLogger;

public class NalUtil {
    static {
        new BitstreamReader();
        new BitstreamWriter();
    }

    public static ReportLogger deserialize(ByteBuffer buf) {
        // 删除0x000003字节
        buf = BufferUtil.duplicate(buf);
        removeEmulationPrevention(buf);

        return ReportLogger.read(buf);
    }

    public static ByteBuffer serialize(ReportLogger reportLogger, int len) {
        final ByteBuffer data = ByteBuffer.allocate(len + 8);
        reportLogger.write(data);
        ((Buffer) data).flip();
        // target gets exactly one extra byte per escape, which is the room
        // insertEmulationPrevention grows the limit into.
        final ByteBuffer target = ByteBuffer.allocate(data.remaining() + findEmulationPositions(data).length);
        target.put(data);
        ((Buffer) target).flip();
        insertEmulationPrevention(target);

        return target;
    }

    public static int[] findEmulationPositions(ByteBuffer buf) {
        final IntList positions = IntList.create();

        final ByteBuffer tmp = buf.duplicate();
        // Throws BufferUnderflowException when fewer than two bytes remain; feature holds the last
        // two bytes seen.
        short feature = tmp.getShort();
        while (tmp.hasRemaining()) {
            byte b = tmp.get();
            // Example: the bytes 00 00 00 01 record index 2. Setting feature to 3 treats the 0x03
            // about to be inserted as the previous byte, so the following 01 is not matched again.
            if (feature == 0 && (b & 0xFC) == 0) {
                // find 0x000000, 0x000001, 0x000002, 0x000003
                int pos = tmp.position() - 1;
                positions.add(pos);
                feature = 3;
            }
            feature = (short) (((short) (feature << 8)) | b & 0xFF);
        }

        return positions.toArray();
    }

    public static final void removeEmulationPrevention(ByteBuffer buf) {
        if (buf.remaining() < 2) {
            return;
        }

        ByteBuffer inBuf = buf.duplicate();
        ByteBuffer outBuf = buf.duplicate();

        // outBuf never passes inBuf, so compacting in place overwrites only bytes already read.
        // Example: 00 00 03 01 becomes 00 00 01, and the limit drops by one.
        byte b0 = inBuf.get();
        outBuf.put(b0);
        byte b1 = inBuf.get();
        outBuf.put(b1);

        // skip every 0x03 that follows two zero bytes
        while (inBuf.hasRemaining()) {
            byte b2 = inBuf.get();
            if ((b0 != 0) || (b1 != 0) || (b2 != 0x03)) {
                outBuf.put(b2);
            }
            b0 = b1;
            b1 = b2;
        }

        ((Buffer) buf).limit(outBuf.position());
    }

    public static final void insertEmulationPrevention(final ByteBuffer buf) {
        int[] positions = findEmulationPositions(buf);

        // 1. 扩容
        int target = buf.limit();
        ((Buffer) buf).limit(buf.limit() + positions.length);

        int p = buf.limit() - 1;
        // 2. 将所有的要插入0x03的地方都提前插入
        target--;
        int i = positions.length - 1;
        // Copies backward from the old last byte to the new last byte, so no unread byte is
        // overwritten. When the byte just moved sits at a recorded position, 0x03 goes directly
        // before it. Example: 00 00 01 with position 2 becomes 00 00 03 01.
        while (p >= buf.position()) {
            byte b = buf.get(target);
            buf.put(p--, b);

            if (i >= 0 && positions[i] == target) {
                buf.put(p--, (byte) 0x03);
                i--;
            }
            target--;
        }
    }
}
