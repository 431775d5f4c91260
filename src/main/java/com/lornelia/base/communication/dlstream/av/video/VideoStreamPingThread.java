/*
 * Drives the test from the sending side and decides its outcome. It builds two 17-byte
 * little-endian packets aimed at port 58010 on the target host, then about every 300 ms checks
 * elapsed silence and sends one of them over the shared socket. Before the receiver sees a header
 * with flags 1 it sends the first packet and fails after 5000 ms without traffic; afterwards it
 * sends the second and reports success once 1000 ms pass without a packet.
 */
package com.lornelia.base.communication.dlstream.av.video;

import com.lornelia.pelritec.core.utils.GSLog;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VideoStreamPingThread extends Thread {
    public final VideoStreamTest test;

    public VideoStreamPingThread(VideoStreamTest videoStreamTest) {
        test = videoStreamTest;
    }

    @Override
    public final void run() {
        InetSocketAddress rtpTarget = new InetSocketAddress(test.mTargetHost, 58010);

        ByteBuffer byteBuffer = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        // Three zero shorts, byte 1, byte 10, a zero long and byte 1 make 17 bytes; the ping
        // packet below differs only in the seventh byte.
        byteBuffer.putShort((short) 0).putShort((short) 0).putShort((short) 0).put((byte) 1).put((byte) 10).putLong(0).put((byte) 1);
        DatagramPacket reqPingFd = new DatagramPacket(byteBuffer.array(), byteBuffer.limit());
        try {
            reqPingFd.setSocketAddress(rtpTarget);
        } catch (Exception e) {
            test.mListener.onTestFailed(e.getMessage());
            return;
        }

        ByteBuffer byteBufferp = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        byteBufferp.putShort((short) 0).putShort((short) 0).putShort((short) 0).put((byte) 0).put((byte) 10).putLong(0).put((byte) 1);
        DatagramPacket pingPacket = new DatagramPacket(byteBufferp.array(), byteBufferp.limit());
        try {
            pingPacket.setSocketAddress(rtpTarget);
        } catch (Exception e) {
            test.mListener.onTestFailed(e.getMessage());
            return;
        }

        while (!isInterrupted()) {

            if (test.hasRecvData) {
                // The receiver refreshes recvTimestamp per packet, so success waits for a
                // one-second gap and late packets still count.
                long nowTime = System.currentTimeMillis() - test.recvTimestamp;
                if (nowTime > 1000) {
                    if (test.mListener != null) {
                        test.lossRate = Math.abs(test.lossRate);
                        // Absolute value, then rounded half-up to two decimals: 3.127 becomes
                        // 3.13.
                        float lossRate = new BigDecimal(test.lossRate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        test.mListener.onTestSuccess(lossRate);
                    }
                    test.abort();
                    break;
                }
            } else {
                // With no data yet, recvTimestamp is the receive-thread start time.
                long nowTime = System.currentTimeMillis() - test.recvTimestamp;
                if (nowTime > 5000) {
                    if (test.mListener != null) {
                        test.mListener.onTestFailed("Time out");
                    }
                    test.abort();
                    break;
                }
            }

            try {
                // Re-checked every round, so sending switches as soon as the receiver sets
                // hasRecvData.
                if (test.hasRecvData) {
                    test.rtp.send(pingPacket);
                    GSLog.info("VideoStreamTest--rtp.send--> pingPacket");
                } else {
                    test.rtp.send(reqPingFd);
                    GSLog.info("VideoStreamTest--rtp.send--> reqPingPacket");
                }
            } catch (IOException e) {
                GSLog.info("VideoStreamTest--rtp.send-->0 " + e.getMessage());
                if (test.mListener != null) {
                    test.mListener.onTestFailed(e.getMessage());
                }
                test.abort();
                break;
            }

            try {
                // Paces both sending and timeout checks; an interrupt that lands during the sleep,
                // as from abort, is also reported as a failure.
                sleep(300);
            } catch (InterruptedException e) {
                GSLog.info("VideoStreamTest--rtp.send-->1 " + e.getMessage());
                if (test.mListener != null) {
                    test.mListener.onTestFailed(e.getMessage());
                }
                test.abort();
                break;
            }
        }
    }
}
