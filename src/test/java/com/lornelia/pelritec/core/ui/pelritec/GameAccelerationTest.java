package com.lornelia.pelritec.core.ui.pelritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.huawei.saott.measure.PrefsUtils;
import com.lornelia.base.communication.accelerate.AccelerateTools;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.quariza.standin.StandInHosts;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import app.accelerate.AccelerateHolder;

/** On the game screen of a VIP on a metered carrier network, sustained packet loss reported by the stream
 *  library makes the presenter's AccelerateTools ask the acceleration server (saott SDK) for QoS on the game host. */
@RunWith(RobolectricTestRunner.class)
public class GameAccelerationTest {
    private static StandInHosts hosts;
    private static final String TICKET = "key_last_accelerate_ticket127.0.0.1"; // per game host (connect info's realip)
    private ActivityController<PelriTecActivity> game;

    @BeforeClass
    public static void up() {
        hosts = StandInHosts.install();
        PelriTecActivityTest.up();
    }

    @After
    public void leave() {
        if (game != null) game.pause().stop().destroy();
    }

    /** The game screen of a VIP (ConnectUtil's preSell) on China Mobile's metered network (CommonUtils.needAccelerate);
     *  the SDK's stored server (its "config" baseurl, as a getEturboConfig dpuServer leaves it) is the stand-in. */
    private void startVipOnMobile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        PrefsUtils.putString(app, "config", "baseurl", "https://qos.example");
        SPController.getInstance().setStringValue("key_last_accelerate_timestamp127.0.0.1", "");
        GStreamApp info = PelriTecActivityTest.connectInfo();
        info.setIsVIP(1);
        game = PelriTecActivityTest.startStream(info);
    }

    /** The stream library's network reports (its JNI callback), 2.1 s apart: five span the rule's 8 s window. */
    private static void lossReports(float loss, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            long next = System.currentTimeMillis() + 2100;
            while (i > 0 && System.currentTimeMillis() < next) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            DLStreamBridge.bridgeClNotifyNetworkInfo(loss, 40, 2);
        }
    }

    @Test
    public void sustainedPacketLossStartsAccelerationOnTheGameHost() throws Exception {
        startVipOnMobile();
        AccelerateTools tools = AccelerateTools.getInstance();
        // four high-loss reports (>= 7 %) in the 8 s window: the window closes without a request
        lossReports(12f, 4);
        lossReports(1f, 2);
        assertEquals(0, tools.mCurrentAccelerate);

        lossReports(12f, 5);
        // the ticket and its time are kept per game host; the game screen's state reads them (30 min)
        GameSessionTest.await("the acceleration", () -> AccelerateHolder.state.isAccelerationValid());
        JsonObject instance = hosts.qos.instances.get(SPController.getInstance().getString(TICKET, ""));
        assertEquals("127.0.0.1", instance.getAsJsonArray("flows").get(0).getAsJsonObject().get("DestinationIPAddress").getAsString());
        assertEquals("com.lornelia.cloud", instance.get("PartnerAPPID").getAsString());
        assertEquals(1003, instance.get("Type").getAsInt());
        // while accelerated the game screen caps the bitrate at 6000
        assertEquals(6000, tools.limitBitrate(8000));
    }

    @Test
    public void aLossWindowClosingAfterTheGameIsLeftStillLetsTheNextGameAccelerate() throws Exception {
        startVipOnMobile();
        AccelerateTools tools = AccelerateTools.getInstance();
        // the user leaves the game (its stop releases the tools) as a high-loss window closes: the stream
        // library's fifth report reaches the screen's listener once the screen is stopped
        NvConnectionListener screen = DLStreamBridge.connectionListener;
        lossReports(30f, 4);
        Thread.sleep(2100);
        game.pause().stop();
        screen.notifyPacketLossRate(30f);
        game.destroy();

        startVipOnMobile();
        lossReports(30f, 5);
        assertEquals(1, tools.mCurrentAccelerate);
        GameSessionTest.await("the acceleration", () -> AccelerateHolder.state.isAccelerationValid());
    }

    @Test
    public void theServersRefusalLeavesNoTicketAndNoBitrateCap() throws Exception {
        hosts.qos.partners.put("YOUR_CLOUD_ID", "a revoked key");
        try {
            startVipOnMobile();
            AccelerateTools tools = AccelerateTools.getInstance();
            int opened = hosts.qos.instances.size();
            lossReports(30f, 5);
            assertEquals(1, tools.mCurrentAccelerate);
            GameSessionTest.await("the refusal", () -> !tools.isAccelerating);
            assertEquals("", SPController.getInstance().getString(TICKET, ""));
            assertEquals(opened, hosts.qos.instances.size());
            assertFalse(tools.isAccelerating());
            assertEquals(8000, tools.limitBitrate(8000));
        } finally {
            hosts.qos.partners.put("YOUR_CLOUD_ID", "YOUR_CLOUD_KEY");
        }
    }
}
