/*
 * Receives test packets on the shared socket into a ring of 384 HeaderReader buffers, parses each
 * header and updates the test's counters. A header with flags 1 sets the expected total, and each
 * packet the reorder queue reports for immediate handling raises the received count and recomputes
 * the loss rate. The loop ends on interrupt or on the first receive error, which goes to the
 * listener before abort.
 */
package com.lornelia.base.communication.dlstream.av.video;

import app.binary.header.HeaderReader;
import com.lornelia.base.communication.dlstream.av.RtpTestReorderQueue;
import com.lornelia.pelritec.core.utils.GSLog;
import com.google.android.gms.internal.ads.k6;

import java.io.IOException;
import java.net.DatagramPacket;

public final class VideoStreamReceiveThread extends Thread {
    public final VideoStreamTest test;

    public VideoStreamReceiveThread(VideoStreamTest videoStreamTest) {
        test = videoStreamTest;
    }

    @Override
    public final void run() {

        GSLog.info("VideoStreamTest startReceiveThread -0-");

        // Set before any packet arrives, so the ping thread's 5000 ms timeout counts from here
        // when nothing is received.
        long recvTime = System.currentTimeMillis();
        test.recvTimestamp = recvTime;

        HeaderReader[] av_ring = new HeaderReader[384];
        k6 reorderQueue = new k6(4);

        for (int id1 = 0; id1 < 384; id1++)
            av_ring[id1] = new HeaderReader(new byte[1325]);

        int current_position = 0;
        DatagramPacket packet = new DatagramPacket(new byte[1], 1);

        while (!isInterrupted()) {
            try {
                byte[] ringBuf = av_ring[current_position].holder.data;
                // Resetting the length each time matters: a DatagramPacket keeps the previous
                // datagram's length, which would otherwise truncate a larger next packet.
                packet.setData(ringBuf, 0, ringBuf.length);
                test.rtp.receive(packet);
            } catch (IOException e) {

                GSLog.info("VideoStreamTest--rtp.recv-->1 " + e.getMessage());
                if (test.mListener != null) {
                    test.mListener.onTestFailed(e.getMessage());
                }
                test.abort();
                break;
            }

            recvTime = System.currentTimeMillis();
            test.recvTimestamp = recvTime;

            // The header fields used below are only read after this call.
            av_ring[current_position].readHeader();

            if (av_ring[current_position].flags == 1) {
                test.hasRecvData = true;
                test.framePerCount = av_ring[current_position].count;
                GSLog.info("VideoStreamTest -packetCount-> " + test.framePerCount);
                // Expected total is the header count times 100, e.g. count 6 gives 600.
                test.totalCount = test.framePerCount * 100;
                GSLog.info("VideoStreamTest -totalCount-> " + test.totalCount);
            }

            RtpTestReorderQueue.RtpQueueStatus status = reorderQueue.a(av_ring[current_position]);
            if (status == RtpTestReorderQueue.RtpQueueStatus.HANDLE_IMMEDIATELY) {

                GSLog.info("getControlIndex = " + (int) av_ring[current_position].flags);
                GSLog.info("getFrameIndex = " + (int) av_ring[current_position].frameIndex);
                GSLog.info("getRtpSequenceNumber = " + (int) av_ring[current_position].rtpSequenceNumber);

                // Example: totalCount 600 and the 588th immediate packet give (600 - 588) * 100 /
                // 600 = 2.0; counts beyond 600 turn it negative.
                test.lossRate = (test.totalCount - ++test.currentTotalCount) * 100f / (test.totalCount);
                GSLog.info("VideoStreamTest -lossRate-> " + test.lossRate);

            } else {

                if (status == RtpTestReorderQueue.RtpQueueStatus.QUEUED_PACKETS_READY) {

                    // Drains until the queue call returns null; drained packets are logged,
                    // have size decremented, raise the received count and recompute the loss rate.
                    do {
                        HeaderReader queuedPacket = reorderQueue.b();
                        if (queuedPacket == null) {
                            break;
                        }
                        GSLog.info("getControlIndex = " + (int) queuedPacket.flags);
                        GSLog.info("getFrameIndex = " + (int) queuedPacket.frameIndex);

                        queuedPacket.size--;
                        test.lossRate = (test.totalCount - ++test.currentTotalCount) * 100f / (test.totalCount);
                        GSLog.info("VideoStreamTest -lossRate-> " + test.lossRate);

                    } while (true);
                }
            }

            //
            // Move to next packet in the ring
            //
            int id2 = current_position;

            // Each following slot's size is pre-incremented, and the first slot whose size becomes
            // zero is taken; a slot at -1 is chosen, while the others keep their raised value. If
            // no other slot qualifies, all buffers are replaced and the current position is
            // reused.
            do {
                id2 = (id2 + 1) % 384;

                if (id2 == current_position) {
                    GSLog.info("VideoStreamTest Packet ring wrapped around!");
                    for (int ringIdx = 0; ringIdx < 384; ringIdx++)
                        av_ring[ringIdx] = new HeaderReader(new byte[1325]);
                    break;
                }
            } while (++av_ring[id2].size != 0);
            current_position = id2;
        }
    }
}
