/*
 * Holds one video packet's header values as public mutable fields, all zero by default, with
 * getters for most fields and setters only for packet type, control index and strategy type.
 */
package com.lornelia.base.communication.dlstream.av.video;

public class VideoPacketTestReq  {
    /**
     * Names, order and widths of the first six fields match what VideoPacketTestRes.init reads;
     * strategyType has no counterpart there.
     */
    public short frameIndex = 0;
    public short packetIndex = 0;
    public short packetCount = 0;
    public byte controlIndex = 0;
    public byte packetType = 0;
    public long rtpSequenceNumber = 0;
    public byte strategyType = 0;

    public short getFrameIndex() {
        return frameIndex;
    }


    public short getPacketIndex() {
        return packetIndex;
    }


    public short getPacketCount() {
        return packetCount;
    }


    public byte getPacketType() {
        return packetType;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }


    public long getRtpSequenceNumber() {
        return rtpSequenceNumber;
    }

    public byte getControlIndex() {
        return controlIndex;
    }

    public void setControlIndex(byte controlIndex) {
        this.controlIndex = controlIndex;
    }

    public byte getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(byte strategyType) {
        this.strategyType = strategyType;
    }
}
