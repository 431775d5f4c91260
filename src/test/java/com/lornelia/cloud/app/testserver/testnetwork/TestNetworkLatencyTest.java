/*
 * Runs a UDP echo host on a loopback socket in a background thread and points both the IDC latency
 * test and the repair task at its port. The host echoes packets of one type unchanged and answers
 * every other type with a 12-byte control reply that carries repairReply as its result code.
 * Results arrive through listeners. waitFor runs the Robolectric main looper while it polls, so
 * callbacks posted to the main thread get to run. setUp must create the socket and thread before
 * each test, and tearDown closes the socket so the thread ends.
 */
package com.lornelia.cloud.app.testserver.testnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.bean.merchants.Idc;
import com.lornelia.pelritec.core.task.FixServiceTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IDC latency test sends 50 timed packets to each IDC's ip:port over the ENet channel and
 * reports the average; the repair command to the test port succeeds only when the host echoes the
 * restart code. The game host is a loopback UDP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestNetworkLatencyTest {
    /**
     * Bound to port 0 on loopback, so the system chooses a free port, which the tests read with
     * getLocalPort.
     */
    private DatagramSocket host;
    private Thread hostThread;
    /**
     * Volatile because the test thread writes this value and the host thread reads it.
     */
    private volatile short repairReply;

    @Before
    public void setUp() throws Exception {
        AppInfo.obtainAppInfo(RuntimeEnvironment.getApplication());
        host = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        hostThread = new Thread(() -> {
            byte[] buf = new byte[256];
            // The loop ends when tearDown closes the socket: receive then throws, and the catch
            // returns.
            while (!host.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    host.receive(p);
                    // Only the received length is wrapped, and the first two bytes are read as a
                    // little-endian type.
                    ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, p.getLength()).order(ByteOrder.LITTLE_ENDIAN);
                    short type = in.getShort();
                    byte[] reply;
                    // The control reply's size follows from its layout: 2 + 4 + 4 + 2 = 12 bytes,
                    // with both ints zero.
                    if (type == 0x0210) {
                        // latency probe: echo it back as sent
                        reply = java.util.Arrays.copyOf(p.getData(), p.getLength());
                    } else {
                        // control packet: type, two ints, then the result code
                        reply = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                                .putShort(type).putInt(0).putInt(0).putShort(repairReply).array();
                    }
                    // Replies go to the sender's address, so they reach the client's ephemeral
                    // port.
                    host.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        hostThread.start();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        // The join is bounded so a stuck receive cannot hang the test run; closing the socket
        // above normally ends the thread first.
        hostThread.join(2000);
    }

    /**
     * Polls for up to 20 s, running the main looper on each round so posted listener calls
     * execute. Returns as soon as a value is set or when time runs out, and leaves the null check
     * to the caller.
     */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void latencyTestReportsAverageDelayOfIdc() throws Exception {
        // Both IPs are loopback and the port is the echo host's; the test asserts the result's
        // title as "HK-1", the value passed in this constructor.
        Idc idc = new Idc("hk", "Hong Kong", "", 7, "127.0.0.1", "127.0.0.1", host.getLocalPort(), "HK-1", "");
        AtomicReference<Idc> result = new AtomicReference<>();
        TestNetworkLatency test = new TestNetworkLatency();
        // result::set stores the Idc the listener receives, and waitFor stops once it is non-null.
        test.setMListener(result::set);

        test.setDataAndStart(Collections.singletonList(idc));
        waitFor(result);

        assertNotNull("no result for the IDC", result.get());
        assertEquals("HK-1", result.get().getTitle());
        String delay = result.get().getDelay();
        assertFalse("delay not measured", delay == null || delay.isEmpty());
        // On loopback the measured delay can round to 0, so any value of 0 or more is accepted.
        assertTrue(Integer.parseInt(delay) >= 0);
    }

    @Test
    public void repairFailsWhenHostDoesNotEchoRestartCode() throws Exception {
        // Set before the task starts, so the host thread answers the repair command with this code
        // instead of the restart code.
        repairReply = 0x0001;
        GStreamAppSub app = new GStreamAppSub();
        app.setHost("127.0.0.1");
        // The repair command goes to the test-delay port, which here is the echo host's socket.
        app.setTestNetDelayPort(host.getLocalPort());
        AtomicReference<String> outcome = new AtomicReference<>();
        new FixServiceTask(new FixServiceTask.OnFixServiceListener() {
            @Override
            public void onFixServiceSuccess() {
                outcome.set("success");
            }

            @Override
            public void onFixServiceFailed() {
                outcome.set("failed");
            }
        }).execute(app);
        waitFor(outcome);

        assertEquals("failed", outcome.get());
    }
}
