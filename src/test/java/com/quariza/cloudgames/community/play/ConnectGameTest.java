package com.quariza.cloudgames.community.play;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import app.launch.LaunchHelper;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.quariza.cloudgames.community.floatview.dialog.SpeedHintDialog;
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.play.queueutil.QueueNumService;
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
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J7/S10: "Play" on the game detail screen (LaunchHelper.prepare, then ConnectGame.verifyInit) sets the SDK up, runs its IDC
 * latency test (UDP echo of the game host), checks connect info, the current game and play time, waits in the real queue
 * and, when its place comes up, the SDK opens PelriTecActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectGameTest {
    private static final String API = "https://api.example/";

    @BeforeClass
    public static void up() {
        System.setProperty("standin.tick.ms", "200");
        System.setProperty("standin.ready.ticks", "3000"); // a ready place waits 10 minutes for its player
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
        System.clearProperty("standin.tick.ms");
        System.clearProperty("standin.ready.ticks");
    }

    private static JsonObject call(OkHttpClient http, Request request) throws Exception {
        try (Response r = http.newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Logs in against the stand-in and keeps what the app keeps: the token (EmailLoginPresenter) and the profile's id (GetPersonInfoSubscriber: id and name). */
    public static void logIn(String email, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String token = call(http, new Request.Builder().url(API + "api/login")
                .post(new FormBody.Builder().add("email", email).add("password", password).build()).build())
                .get("access_token").getAsString();
        JsonObject profile = call(http, new Request.Builder().url(API + "api/profile").header("Authorization", "Bearer " + token).build());
        SPUtilsUser.INSTANCE.putUser("token", token);
        SPUtilsUser.INSTANCE.putUser("userId", profile.get("id").getAsString());
        SPUtilsUser.INSTANCE.putUser("userName", profile.get("name").getAsString());
    }

    private static Request post(String path, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        return new Request.Builder().url(API + path).header("Authorization", "Bearer " + token).post(body.build()).build();
    }

    /** Another player (Google sign-in) starts Turbo Lanes on an IDC: takes a slot or waits in the queue. Returns how it leaves. */
    private static Request rival(OkHttpClient http, String email, int idc) throws Exception {
        String token = call(http, post("api/login/google", "", "email", email)).get("access_token").getAsString();
        JsonObject s = call(http, post("api/play-game/start/v5", token, "game_id", "2", "idc_id", "" + idc, "with_free_queueing", "true"));
        return "started".equals(s.get("status").getAsString()) ? post("api/play-game/end", token, "order_id", s.get("id").getAsString())
                : post("api/play-game-queue/exit", token, "token", s.get("queue_token").getAsString());
    }

    private static boolean shown(Class<?> dialog) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (dialog.isInstance(d)) return true;
        }
        return false;
    }

    @Test
    public void playTestsLatencyWaitsInTheQueueAndOpensTheGameScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The platform creates the manifest's providers at process start; Robolectric leaves them out.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        ShadowSettings.setCanDrawOverlays(true); // the queue's floating ball
        logIn("mira@example.org", "mira-pass-1");
        // Other players fill both data centres (2 + 4 places), so the game has to wait in the queue.
        OkHttpClient http = new OkHttpClient();
        Map<Integer, Request> leave = new HashMap<>();
        for (int i = 0; i < 6; i++) leave.put(i < 2 ? 1 : 2, rival(http, "rival" + i + "@example.org", i < 2 ? 1 : 2));
        Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(app, ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, 3)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The play button's own steps: LaunchHelper.prepare sets the SDK up (as MainActivity does at start), then verifyInit.
        LaunchHelper.prepare();
        for (long end = System.currentTimeMillis() + 20_000; !InitSdk.Companion.isSdk() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ConnectGame.INSTANCE.verifyInit("PRODUCT_BLOCK_GARDEN", 3, 0, "Block Garden", "https://cdn.example/img/game-3.png", 1);

        // Steps 1-2 of the flow: the SDK is set up for the user and its IDC latency test runs behind SpeedHintDialog
        // (shown while the test runs, dismissed when it ends, so the shown-dialog list is checked).
        for (long end = System.currentTimeMillis() + 20_000; !shown(SpeedHintDialog.class) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(InitSdk.Companion.isSdk());
        assertTrue("the latency test did not start", shown(SpeedHintDialog.class));

        // Its result (SDK setSpeed with the measured delays) is what lets the flow go on: connect info, current game,
        // play time, start. Then the queue: the app waits in it (QueueNumService, which the platform would run); a player leaves
        // the data centre it waits for, its place comes up, and the SDK opens the game screen.
        boolean queued = false;
        Intent game = null;
        for (long end = System.currentTimeMillis() + 60_000; game == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && QueueNumService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(QueueNumService.class, service).create().startCommand(0, 1);
            }
            if (!queued && shown(BaseQueueDialog1.class)) {
                queued = true; // the queue sheet is up: a player leaves the data centre the game waits for
                http.newCall(leave.get(ConnectGame.INSTANCE.getIdc_id())).execute().close();
            }
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(PelriTecActivity.class.getName())) game = i;
        }
        assertTrue("the game never waited in the queue", queued);
        assertNotNull("the game screen did not open", game);
    }
}
