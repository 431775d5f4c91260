/*
 * Tests the line speed test run by TestNetworkManager and TestNetworkManagerHelper.
 * prepareTestNetwork takes Speed groups of Idc lines and pings each line's host over UDP. It
 * writes the measured delay into the Idc as digits, or leaves it empty, and reports
 * STATUS_TESTING, STATUS_COMPLETE or STATUS_ERROR to an OnTestNetworkListener. The tests use a
 * replying host, a socket that never replies and one that replies once; one test also feeds
 * results into the latency listener by hand. The last two tests cover the empty and manual paths
 * and the SpeedInfoBean that TestNetworkListener builds from a finished auto test.
 */
package com.lornelia.pelritec.core.merchants.testspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.pelritec.core.bean.merchants.Idc;
import com.lornelia.pelritec.core.bean.merchants.Speed;
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean;
import com.lornelia.pelritec.core.merchants.IPelriTecListener;
import com.lornelia.pelritec.core.merchants.TestNetworkListener;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import merchant.callback.OnIdcResultListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Line speed test (initSpeed/testNetWork run it through TestNetworkManagerHelper): each IDC line
 * gets 50 timed pings over its UDP port, the averaged delay is written into the Idc, and the
 * listener hears TESTING then COMPLETE with the lines (auto mode); a line whose host doesn't answer
 * ends with no delay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestNetworkManagerTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * Keeps every status in arrival order and saves the lists only from a COMPLETE call. usable
     * and speeds therefore stay null until COMPLETE arrives, and stay null if that call passes
     * null.
     */
    private static final class Recorder implements TestNetworkManager.OnTestNetworkListener {
        final List<Integer> statuses = new ArrayList<>();
        List<Idc> usable;
        List<Speed> speeds;

        @Override
        public void onTestNetworkResult(int status, int progress, Idc info, List<Idc> usableIdcList, List<Speed> usableSpeedList) {
            statuses.add(status);
            if (status == TestNetworkManager.STATUS_COMPLETE) {
                usable = usableIdcList;
                speeds = usableSpeedList;
            }
        }
    }

    @Test
    public void autoTestMeasuresTheAnsweringLinesAndCompletesPastASilentOne() throws Exception {
        AppInfo.obtainAppInfo(RuntimeEnvironment.getApplication());
        // The UDP port of the replying host is read from a system property; if the property is
        // unset, Integer.parseInt throws NumberFormatException and the test fails at once.
        int port = Integer.parseInt(System.getProperty("standin.port.host.speed.udp"));
        Idc lineA = new Idc("eu", "line", "", 7, "127.0.0.1", "127.0.0.1", port, "Line A", "");
        Idc lineB = new Idc("eu", "line", "", 8, "127.0.0.1", "127.0.0.1", port, "Line B", "");
        try (DatagramSocket silent = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0))) {
            Idc dead = new Idc("eu", "line", "", 9, "127.0.0.2", "127.0.0.2", silent.getLocalPort(), "Line C", "");
            // All three lines go in a single Speed group, so one completion covers both the
            // answering lines and the silent one.
            List<Speed> speeds = Collections.singletonList(new Speed(Arrays.asList(lineA, lineB, dead), 3));

            TestNetworkManagerHelper manager = TestNetworkManagerHelper.Companion.init();
            Recorder recorder = new Recorder();
            manager.setCallback(recorder);
            manager.prepareTestNetwork(speeds, true);

            // Polls for up to 20 s, idling the main looper so results posted there reach the
            // Recorder, until COMPLETE has been heard.
            long end = System.currentTimeMillis() + 20_000;
            while (!recorder.statuses.contains(TestNetworkManager.STATUS_COMPLETE) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(TestNetworkManager.STATUS_TESTING, (int) recorder.statuses.get(0));
            assertEquals(TestNetworkManager.STATUS_COMPLETE, (int) recorder.statuses.get(recorder.statuses.size() - 1));
            assertEquals(100, manager.getProgress());
            // The usable list still holds all three lines in their input order, the silent Line C
            // included.
            assertEquals(Arrays.asList(lineA, lineB, dead), recorder.usable);
            assertEquals(speeds, recorder.speeds);
            assertTrue("delay was " + lineA.getDelay(), lineA.getDelay().matches("\\d+"));
            assertTrue("delay was " + lineB.getDelay(), lineB.getDelay().matches("\\d+"));
            // Line C's empty delay shows that a line with no replies gets no number.
            assertEquals("", dead.getDelay());
        }
    }

    @Test
    public void lineThatFallsSilentAfterConnectingEndsWithNoDelay() throws Exception {
        AppInfo.obtainAppInfo(RuntimeEnvironment.getApplication());
        try (DatagramSocket host = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0))) {
            // The thread echoes exactly one datagram and then ends, so the line first gets an
            // answer and then none for the later pings.
            new Thread(() -> {
                try {
                    DatagramPacket p = new DatagramPacket(new byte[64], 64);
                    host.receive(p);
                    host.send(new DatagramPacket(p.getData(), p.getLength(), p.getSocketAddress()));
                } catch (Exception ignored) {
                }
            }).start();
            Idc line = new Idc("eu", "line", "", 10, "127.0.0.1", "127.0.0.1", host.getLocalPort(), "Line D", "");
            TestNetworkManager manager = new TestNetworkManager();
            Recorder recorder = new Recorder();
            manager.setCallback(recorder);
            manager.prepareTestNetwork(Collections.singletonList(new Speed(Collections.singletonList(line), 1)), true);

            long end = System.currentTimeMillis() + 10_000;
            while (!recorder.statuses.contains(TestNetworkManager.STATUS_COMPLETE) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(recorder.statuses.contains(TestNetworkManager.STATUS_COMPLETE));
            // Even though one reply arrived, the test expects the delay to stay empty rather than
            // be a figure taken from that single sample.
            assertEquals("", line.getDelay());
        }
    }

    @Test
    public void lastResultReachesTheSameIpLineOfAnotherGroup() throws Exception {
        // port 70000 is out of range: the line tasks fail at once and, cancelled, report nothing
        Idc first = new Idc("eu", "line", "", 7, "10.0.0.7", "10.0.0.7", 70000, "Line A", "");
        Idc second = new Idc("eu", "line", "", 8, "10.0.0.7", "10.0.0.7", 70000, "Line B", "");
        TestNetworkManager manager = new TestNetworkManager();
        Recorder recorder = new Recorder();
        manager.setCallback(recorder);
        manager.prepareTestNetwork(Arrays.asList(new Speed(Collections.singletonList(first), 1),
                new Speed(Collections.singletonList(second), 2)), true);
        // Cancelling before the pause means only the results fed in by hand below reach the
        // manager; the 300 ms sleep gives the tasks time to end first.
        manager.cancel();
        Thread.sleep(300);
        // This is the OnIdcResultListener the line tasks would call, so calling it directly acts
        // as if a measurement had finished.
        OnIdcResultListener results = manager.getMTestNetworkLatency().getMListener();
        first.setDelay("30");
        results.onResult(first);
        second.setDelay("40");
        results.onResult(second);
        assertEquals(TestNetworkManager.STATUS_COMPLETE, (int) recorder.statuses.get(recorder.statuses.size() - 1));
        assertEquals("40", first.getDelay());
    }

    @Test
    public void emptyLineListEndsInErrorAndManualModeCompletesWithoutLists() {
        TestNetworkManager manager = new TestNetworkManager();
        Recorder recorder = new Recorder();
        manager.setCallback(recorder);
        // With an empty list and auto off, STATUS_ERROR is the only status. It arrives on the same
        // thread, since no looper is idled before the assertion.
        manager.prepareTestNetwork(Collections.emptyList(), false);
        assertEquals(Collections.singletonList(TestNetworkManager.STATUS_ERROR), recorder.statuses);

        Recorder manual = new Recorder();
        manager.setCallback(manual);
        // In manual mode, selectGoodIdc reports a single COMPLETE with null lists, even for a
        // default Speed.
        manager.selectGoodIdc(Collections.singletonList(new Speed()), false);
        assertEquals(Collections.singletonList(TestNetworkManager.STATUS_COMPLETE), manual.statuses);
        assertNull(manual.usable);
        assertNull(manual.speeds);
    }

    @Test
    public void completedAutoTestReportsLinesPastAGroupWithoutList() {
        OkHttpManager.getInstance().init(RuntimeEnvironment.getApplication());
        Idc line = new Idc("eu", "line", "", 7, "127.0.0.1", "127.0.0.1", 1, "Line A", "");
        // Gson can build a Speed whose idc_list is null, which the constructors used above cannot
        // do; this group has sspc_id 4.
        Speed noList = GsonHelper.getGson().fromJson("{\"idc_list\":null,\"sspc_id\":4}", Speed.class);
        List<SpeedInfoBean> heard = new ArrayList<>();
        IPelriTecListener<SpeedInfoBean> all = new IPelriTecListener<SpeedInfoBean>() {
            @Override public void onPelriTecSuccess(SpeedInfoBean t) { heard.add(t); }
            @Override public void onPelriTecFailure(int code, String msg) { }
        };
        // The listener gets COMPLETE with two groups: Line A's (sspc_id 3) and the group with no
        // list (sspc_id 4).
        new TestNetworkListener(true, null, all, "", false, null).onTestNetworkResult(TestNetworkManager.STATUS_COMPLETE, 100, null,
                Collections.singletonList(line), Arrays.asList(new Speed(Collections.singletonList(line), 3), noList));
        // Exactly one SpeedInfoBean, with status 1 and group 3 in its JSON, means the group with
        // no list neither throws nor blocks the report.
        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).getStatus());
        assertTrue(heard.get(0).getSpeedJson().contains("\"sspc_id\":3"));
    }
}
