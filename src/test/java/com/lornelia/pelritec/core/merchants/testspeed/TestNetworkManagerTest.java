package com.lornelia.pelritec.core.merchants.testspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.bean.merchants.Idc;
import com.lornelia.pelritec.core.bean.merchants.Speed;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J7 line speed test (initSpeed/testNetWork run it through TestNetworkManagerHelper): each IDC line
 * gets 50 timed pings over its UDP port, the averaged delay is written into the Idc, and the
 * listener hears TESTING then COMPLETE with the lines (auto mode).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestNetworkManagerTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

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
    public void autoTestMeasuresTheLineAgainstTheHostEchoAndCompletes() throws Exception {
        AppInfo.obtainAppInfo(RuntimeEnvironment.getApplication());
        int port = Integer.parseInt(System.getProperty("standin.port.host.speed.udp"));
        Idc line = new Idc("eu", "line", "", 7, "127.0.0.1", "127.0.0.1", port, "Line A", "");
        List<Speed> speeds = Collections.singletonList(new Speed(Collections.singletonList(line), 3));

        TestNetworkManagerHelper manager = TestNetworkManagerHelper.Companion.init();
        Recorder recorder = new Recorder();
        manager.setCallback(recorder);
        manager.prepareTestNetwork(speeds, true);

        long end = System.currentTimeMillis() + 20_000;
        while (!recorder.statuses.contains(TestNetworkManager.STATUS_COMPLETE) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(TestNetworkManager.STATUS_TESTING, (int) recorder.statuses.get(0));
        assertEquals(TestNetworkManager.STATUS_COMPLETE, (int) recorder.statuses.get(recorder.statuses.size() - 1));
        assertEquals(100, manager.getProgress());
        assertEquals(Collections.singletonList(line), recorder.usable);
        assertEquals(speeds, recorder.speeds);
        assertTrue("delay was " + line.getDelay(), line.getDelay().matches("\\d+"));
    }

    @Test
    public void emptyLineListEndsInErrorAndManualModeCompletesWithoutLists() {
        TestNetworkManager manager = new TestNetworkManager();
        Recorder recorder = new Recorder();
        manager.setCallback(recorder);
        manager.prepareTestNetwork(Collections.emptyList(), false);
        assertEquals(Collections.singletonList(TestNetworkManager.STATUS_ERROR), recorder.statuses);

        Recorder manual = new Recorder();
        manager.setCallback(manual);
        manager.selectGoodIdc(Collections.singletonList(new Speed()), false);
        assertEquals(Collections.singletonList(TestNetworkManager.STATUS_COMPLETE), manual.statuses);
        assertNull(manual.usable);
        assertNull(manual.speeds);
    }
}
