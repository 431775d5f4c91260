package com.lornelia.games.communication.dlstream.mouse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 54-byte BMP header (file header and BITMAPINFOHEADER) for the host's raw cursor image:
 * 32x32 pixels, 32 bits per pixel, 4096 bytes of pixel rows after the header (4150 bytes in
 * all). CursorHelper puts it in front of the raw pixels so BitmapFactory can decode them.
 */
public class MouseCursorPacket {
    public static final int HEADER_SIZE = 54;
    public static final int CURSOR_WIDTH = 32;
    public static final int CURSOR_HEIGHT = 32;
    public static final int PIXEL_BYTES = CURSOR_WIDTH * CURSOR_HEIGHT * 4;

    private final byte[] buffer = new byte[HEADER_SIZE];

    /** Writes the header into the buffer. */
    public void toWritePacket() {
        ByteBuffer bb = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        // BITMAPFILEHEADER
        bb.put((byte) 'B').put((byte) 'M');
        bb.putInt(HEADER_SIZE + PIXEL_BYTES);
        bb.putShort((short) 0).putShort((short) 0);
        bb.putInt(HEADER_SIZE);
        // BITMAPINFOHEADER
        bb.putInt(40);
        bb.putInt(CURSOR_WIDTH);
        bb.putInt(CURSOR_HEIGHT);
        bb.putShort((short) 1);
        bb.putShort((short) 32);
        bb.putInt(0);
        bb.putInt(PIXEL_BYTES);
        bb.putInt(2835).putInt(2835);
        bb.putInt(0).putInt(0);
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
