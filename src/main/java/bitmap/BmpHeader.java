/*
 * Builds the 54-byte header of an uncompressed 32-bit BMP for a fixed 32x32 image. The constructor
 * fills the 14-byte file header and the 40-byte info header with defaults. write() then serializes
 * those fields in declaration order into a little-endian buffer, and toBytes() returns that
 * buffer's backing array.
 */
package bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BmpHeader {

    public short bfType;

    public int bfSize;
    public short bfReserved1;
    public short bfReserved2;

    public int bfOffBits;

    public int biSize;
    public int biWidth;
    public int biHeight;
    public short biPlanes;

    public short biBitCount;

    public int biCompression;

    public int biSizeImage;
    public int biXPelsPerMeter;  // 图像水平分辨率
    public int biYPelsPerMeter;  // 图像垂直分辨率
    public int biClrUsed;        // 实际图像用到的颜色，可以设置为0
    public int biClrImportant;   // 图像显示的重要颜色，设置为0则都是重要的

    public ByteBuffer buffer;

    public BmpHeader() {
        bfType = 0x4D42;
        // 4150 is the 54 header bytes plus 32 * 32 * 4 = 4096 pixel bytes.
        bfSize = 4150;
        bfReserved1 = 0;
        bfReserved2 = 0;
        // Pixel data starts right after the 14-byte file header and the 40-byte info header, so 14
        // + 40 = 54.
        bfOffBits = 54;

        biSize = 40;
        biWidth = 32;
        // A negative height stores the rows top-down.
        biHeight = -32;
        biPlanes = 1;
        biBitCount = 32;
        biCompression = 0;
        biSizeImage = 32 * 32 * 4;
        biXPelsPerMeter = 0;
        biYPelsPerMeter = 0;
        biClrUsed = 0;
        biClrImportant = 0;

        // Little-endian order makes bfType's two bytes come out as 'B' then 'M'.
        buffer = ByteBuffer.allocate(54).order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).rewind();
    }

    /**
     * Returns the whole 54-byte array whether or not write() has run; before write(), every byte
     * is zero.
     */
    public byte[] toBytes() {
        return buffer.array();
    }

    /**
     * Each put advances the buffer's position, so a second call on the same instance overflows the
     * full 54-byte buffer.
     */
    public void write() {
        writeFileHeader();
        writeInfoHeader();
    }

    public final void writeFileHeader() {
        buffer.putShort(bfType);
        buffer.putInt(bfSize);
        buffer.putShort(bfReserved1);
        buffer.putShort(bfReserved2);
        buffer.putInt(bfOffBits);
    }

    public final void writeInfoHeader() {
        buffer.putInt(biSize);
        buffer.putInt(biWidth);
        buffer.putInt(biHeight);
        buffer.putShort(biPlanes);
        buffer.putShort(biBitCount);
        buffer.putInt(biCompression);
        buffer.putInt(biSizeImage);
        buffer.putInt(biXPelsPerMeter);
        buffer.putInt(biYPelsPerMeter);
        buffer.putInt(biClrUsed);
        buffer.putInt(biClrImportant);
    }
}
