/*
 * Reads a little-endian packet header from a byte array and keeps a use count. The constructor
 * wraps the same array in a ByteBufferDescriptor and a ByteBuffer, and init must then be called to
 * fill the header fields in order from the buffer's position. getRefCount and dereferencePacket
 * step one shared counter up and down.
 */
package com.lornelia.base.communication.dlstream.av.video;

import com.lornelia.base.communication.dlstream.av.ByteBufferDescriptor;
import com.lornelia.base.communication.dlstream.av.RtpPacketTestFields;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoPacketTestRes implements RtpPacketTestFields {

    public final ByteBufferDescriptor buffer;
    public final ByteBuffer byteBuffer;
    public short frameIndex;
    public short packetIndex;
    public short packetCount;
    public byte controlIndex;
    public byte packetType;
    public long rtpSequenceNumber;
    public short packetSize;
    public short frameCount;
    public short framePerCount;
    public short sendInterval;
    public int duRefCount;

    public VideoPacketTestRes(byte[] data) {
        this.buffer = new ByteBufferDescriptor(data,0,data.length);
        this.byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Consumes 24 bytes (2+2+2+1+1+8+2+2+2+2); fewer remaining throws BufferUnderflowException,
     * and a second call reads the following 24 bytes.
     */
    public void init() {
        this.frameIndex = this.byteBuffer.getShort();
        this.packetIndex = this.byteBuffer.getShort();
        this.packetCount = this.byteBuffer.getShort();
        this.controlIndex = this.byteBuffer.get();
        this.packetType = this.byteBuffer.get();
        this.rtpSequenceNumber = this.byteBuffer.getLong();
        this.packetSize = this.byteBuffer.getShort();
        this.frameCount = this.byteBuffer.getShort();
        this.framePerCount = this.byteBuffer.getShort();
        this.sendInterval = this.byteBuffer.getShort();

    }

    public short getFrameIndex() {
        return frameIndex;
    }

    public byte getControlIndex() {
        return controlIndex;
    }

    public short getFramePerCount() {
        return framePerCount;
    }

    public byte[] getBuffer() {
        return this.buffer.data;
    }

    @Override
    public int referencePacket() {
        return 0;
    }

    public int dereferencePacket() {
        return --duRefCount;
    }
    /**
     * Increments before returning, so reading the count also changes it: from 0 it returns 1, and
     * a following dereferencePacket returns 0.
     */
    public int getRefCount() {
        return ++duRefCount;
    }

    @Override
    public int getRtpSequenceNumber() {
        return (int) rtpSequenceNumber;
    }

}
