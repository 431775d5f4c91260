/*
 * Drives the app's queue sheet under Robolectric against the hosts that StandInHosts.install()
 * starts for the class and StandInHosts.stop() ends. One test shows and dismisses a
 * BaseQueueDialog1 directly and checks its wake lock. The other fills data centre 1 through plain
 * HTTP calls, then starts the app's game so it queues. It runs the QueueNumService that start
 * launches and forces a second subscription answer before it lets the looper clock move. idleUntil
 * keeps the main looper's clock still while real time passes, which lets both answers land inside
 * the sheet's delay.
 */
package com.quariza.cloudgames.community.play.queueutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.bean.StartGameData;
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1;
import com.quariza.cloudgames.community.play.ConnectGame;
import com.quariza.cloudgames.community.play.ConnectGameTest;
import com.quariza.cloudgames.community.websocket.WebSocketHelper;
import com.quariza.standin.StandInHosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Queue sheet: queue updates that reach QueueNumService within the 300 ms before the sheet opens (here the answers to
 * the subscription the socket's "open" sends and to the one the 60 s renewal sends) open one BaseQueueDialog1.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueSheetTest {

    @BeforeClass
    public static void up() {
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
    }

    /** Runs what the main looper has due now; its clock stands, so the sheet's 300 ms delay does not pass. */
    private static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pass, so one that is already true returns without
        // idling. Otherwise each pass idles and then sleeps 50 ms of wall time so socket threads
        // can deliver. After 30 s it fails with an AssertionError that names what it was waiting
        // for.
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The sheet keeps the screen lit while it shows; closing it lets the screen sleep again. */
    @Test
    public void closingTheSheetReleasesItsWakeLock() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is created before the activity, so its onCreate has run by the time
        // ServiceInfoActivity is set up.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(app, ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, 3)).setup().get();
        BaseQueueDialog1 sheet = new BaseQueueDialog1(activity);
        sheet.show();
        // The sheet's show() is the last step here that can make a wake lock, so the latest one
        // the shadow records is the sheet's.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        sheet.dismiss();
        assertFalse(lock.isHeld());
    }

    @Test
    public void updatesWithinTheSheetsDelayOpenOneSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        // The overlay permission is reported as granted for this run.
        ShadowSettings.setCanDrawOverlays(true);
        ConnectGameTest.logIn("mira@example.org", "mira-pass-1");
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < 2; i++) { // two other players take data centre 1's places first
            // Each rival logs in with only an email, and its access token is read from the JSON
            // reply.
            String token = JsonParser.parseString(http.newCall(new Request.Builder().url("https://api.example/api/login/google")
                    .post(new FormBody.Builder().add("email", "rival" + i + "@example.org").build()).build()).execute().body().string())
                    .getAsJsonObject().get("access_token").getAsString();
            // The start response is only closed and its body never read; what counts is that the
            // rival's seat at data centre 1 is taken.
            http.newCall(new Request.Builder().url("https://api.example/api/play-game/start/v5").header("Authorization", "Bearer " + token)
                    .post(new FormBody.Builder().add("game_id", "2").add("idc_id", "1").build()).build()).execute().close();
        }
        Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(app, ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, 3)).setup();

        // The app's start waits in the queue: StartGame2Subscriber starts QueueNumService, whose socket subscribes on "open".
        ConnectGame.INSTANCE.startGame2(3, 1, 1, false, 0);
        // A one-slot array lets the lambda keep the intent across passes. getNextStartedService
        // hands out each started intent once, so intents of other services are read and dropped.
        Intent[] service = new Intent[1];
        idleUntil("the queue service", () -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && QueueNumService.class.getName().equals(i.getComponent().getClassName())) service[0] = i;
            return service[0] != null;
        });
        // The captured intent is fed to a QueueNumService built by Robolectric; startCommand(0, 1)
        // passes no flags and start id 1.
        Robolectric.buildService(QueueNumService.class, service[0]).create().startCommand(0, 1);
        // queuenum becomes positive once the answer to the socket's own subscription has reached
        // the service.
        idleUntil("the first queue update", () -> QueueNumService.Companion.getQueuenum() > 0);
        // the 60 s renewal's subscription, answered at once
        WebSocketHelper.INSTANCE.sendSubscription(new Gson().fromJson(service[0].getStringExtra("startGameData"), StartGameData.class).getQueue_token());
        // This gives 1.5 s of wall time while the looper clock stands still. The second answer can
        // arrive and be handled, but the 300 ms delay cannot run out.
        long until = System.currentTimeMillis() + 1500;
        idleUntil("the second answer", () -> System.currentTimeMillis() > until);

        // Only now does the clock move, by 1 s, which is past the 300 ms delay, so whatever the
        // two updates scheduled runs here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int sheets = 0;
        // getShownDialogs also lists dialogs that were shown and later closed, so isShowing
        // filters those out. Two open sheets would fail the check.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof BaseQueueDialog1 && d.isShowing()) sheets++;
        assertEquals(1, sheets);
    }
}
