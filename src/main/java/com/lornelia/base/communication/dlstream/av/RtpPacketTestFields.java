package com.lornelia.base.communication.dlstream.av;

/**
 * This is a packet view exposing the RTP sequence number for ordering checks.
 */
public interface RtpPacketTestFields {

    /** @return  RTP sequence number. */
    int getRtpSequenceNumber();

    int referencePacket();
}
