package com.quariza.cloudgames.community.play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import app.launch.LaunchHelper;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.floatview.dialog.SpeedHintDialog;
import com.quariza.cloudgames.community.net.SPUtilsUser;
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

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J7: "Play" on the game detail screen (LaunchHelper.prepare, then ConnectGame.verifyInit) sets the SDK up and starts its IDC latency test. */
@RunWith(RobolectricTestRunner.class)
public class ConnectGameTest {
    private static final String API = "https://api.example/";

    @BeforeClass
    public static void up() {
        System.setProperty("standin.tick.ms", "200");
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
        System.clearProperty("standin.tick.ms");
    }

    private static JsonObject call(OkHttpClient http, Request request) throws Exception {
        try (Response r = http.newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Logs in against the stand-in and keeps what the app keeps: the token (EmailLoginPresenter) and the profile's id (GetPersonInfoSubscriber). */
    private static void logIn(String email, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String token = call(http, new Request.Builder().url(API + "api/login")
                .post(new FormBody.Builder().add("email", email).add("password", password).build()).build())
                .get("access_token").getAsString();
        String id = call(http, new Request.Builder().url(API + "api/profile").header("Authorization", "Bearer " + token).build())
                .get("id").getAsString();
        SPUtilsUser.INSTANCE.putUser("token", token);
        SPUtilsUser.INSTANCE.putUser("userId", id);
    }

    private static boolean speedHintShown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SpeedHintDialog) return true;
        }
        return false;
    }

    @Test
    public void playFromTheDetailScreenSetsUpTheSdkAndStartsTheLatencyTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The platform creates the manifest's providers at process start; Robolectric leaves them out.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        logIn("mira@example.org", "mira-pass-1");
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
        for (long end = System.currentTimeMillis() + 20_000; !speedHintShown() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(InitSdk.Companion.isSdk());
        assertTrue("the latency test did not start", speedHintShown());
    }
}
