/*
 * Runs a UDP video-stream loss test against one host. startVideoStreamTest opens one socket, then
 * starts a receive thread and a ping thread that both read and write this object's package-visible
 * fields: the receiver records packet times, the expected packet total and the running loss rate,
 * while the pinger sends requests and decides when the test ends. Either thread reports its result
 * through the listener and then calls abort, which interrupts and joins every started thread.
 */
package com.lornelia.base.communication.dlstream.av.video;

import android.text.TextUtils;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Iterator;
import java.util.LinkedList;

public class VideoStreamTest {

    private static final String TAG = "VideoStreamTest";
    private static final int RTP_RECV_BUFFER = 256 * 1024;
    private static final int TARGET_PORT = 58010;
    private static final int VIDEO_RING_SIZE = 384;
    private static final int MAX_RTP_QUEUE_DELAY_MS = 10;
    private static final int RECV_TIMEOUT = 5000;
    private static final int RECV_COMPLETE_TIMEOUT = 1000;

    /**
     * Percentage from totalCount and currentTotalCount; it goes negative once more packets are
     * counted than expected, which is why the ping thread takes its absolute value.
     */
    float lossRate;//丢包率
    /**
     * Wall-clock milliseconds of receive-thread start or of the last received packet; the ping
     * thread measures silence against it.
     */
    long recvTimestamp;
    private LinkedList<Thread> threads = new LinkedList<Thread>();
    private boolean aborting = false;
    /**
     * Set by the receiver on a header with flags 1; it switches the ping thread to the second
     * packet and to the 1000 ms end rule.
     */
    boolean hasRecvData = false;
    DatagramSocket rtp;
    int framePerCount = 0;
    int totalCount = 0;
    /**
     * Counts only packets the reorder queue handles immediately.
     */
    int currentTotalCount = 0;

    String mTargetHost;
    OnVideoStreamTestListener mListener;

    /**
     * Fields are assigned before the check, so a null or empty host still throws
     * IllegalArgumentException.
     */
    public VideoStreamTest(String targetHost, OnVideoStreamTestListener listener) {
        mTargetHost = targetHost;
        mListener = listener;
        if (TextUtils.isEmpty(targetHost)) {
            throw new IllegalArgumentException("targetHost is empty!");
        }
    }

    private void startReceiveThread() {
        Thread t = new VideoStreamReceiveThread(this);
        threads.add(t);
        t.setName("VideoTest - Receive");
        t.setPriority(Thread.MAX_PRIORITY - 1);
        t.start();
    }

    private void startUdpPingThread() {
        Thread t = new VideoStreamPingThread(this);
        threads.add(t);
        t.setName("VideoTest - Ping ");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Every other thread is interrupted before any is joined, so none waits on another that has not been
     * told to stop; join exceptions are ignored and the list is cleared.
     */
    public void abort() {
        synchronized (this) {
            if (aborting)
                return;
            aborting = true;
        }
        //
        // Interrupt and wake all threads
        //
        Iterator<Thread> iterator = threads.iterator();
        while (iterator.hasNext()) {
            Thread next = iterator.next();
            if (next != Thread.currentThread())
                next.interrupt();
        }
        //
        // Wait for threads to terminate
        //
        for (Thread t : threads) {
            if (t == Thread.currentThread())
                continue;
            try {
                t.join();
            } catch (Exception e) {
            }
        }
        threads.clear();
    }

    public void setupRtpSession() throws SocketException {
        // The socket binds to any free local port; both threads use it, to receive and to send.
        rtp = new DatagramSocket();

        //
        // Set socket receive buffer size
        //
        rtp.setReceiveBufferSize(RTP_RECV_BUFFER);

    }

    /**
     * The socket must exist before either thread starts because both use test.rtp; if it can't be
     * opened, no thread starts.
     */
    public void startVideoStreamTest() {
        try {
            setupRtpSession();
        } catch (SocketException e) {
            if (mListener != null) {
                mListener.onTestFailed(e.getMessage());
            }
            return;
        }
        startReceiveThread();
        startUdpPingThread();
    }

    public interface OnVideoStreamTestListener {
        void onTestSuccess(float loss);
        void onTestFailed(String msg);
    }
}
