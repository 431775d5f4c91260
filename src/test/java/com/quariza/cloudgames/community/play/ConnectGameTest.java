package com.quariza.cloudgames.community.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.core.lib.weiget.ProgressHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.dialog.ChargeHintDialog;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.floatview.dialog.SpeedHintDialog;
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.play.queueutil.QueueNumService;
import com.quariza.standin.StandInHosts;

import app.support.ComponentHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * "Play" on a game's detail screen (ServiceInfoActivity, its config_module's Play button) runs the SDK's IDC latency
 * test (UDP echo of the game host), checks connect info, the current game and play time, waits in the real queue and, when
 * its place comes up, the SDK opens PelriTecActivity for the game's product. Play on a second game's detail then ends the
 * running one as the user confirms, offers the trial to a user with no play time, and opens that game's own screen, which
 * leaves its loading view once the stream's first picture comes.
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

    /** The game's detail screen, opened by its intent (as a game card sends it), once its Play button is set up. */
    private static ServiceInfoActivity detail(int gameId) throws InterruptedException {
        ServiceInfoActivity detail = Robolectric.buildActivity(ServiceInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, gameId)).setup().get();
        TextView play = detail.findViewById(R.id.mTvPlayGame);
        GameEndTest.await("the Play button", () -> "Play".contentEquals(play.getText()));
        return detail;
    }

    /** The game screen's intent the SDK starts; QueueNumService runs as the platform would, onQueue once the queue sheet is up. */
    private static Intent gameScreen(Runnable onQueue) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] queued = {false};
        Intent game = GameEndTest.await("the game screen", () -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && QueueNumService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(QueueNumService.class, service).create().startCommand(0, 1);
            }
            if (!queued[0] && shown(BaseQueueDialog1.class)) {
                queued[0] = true;
                onQueue.run();
            }
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(PelriTecActivity.class.getName()) ? i : null;
        });
        return game;
    }

    private static String product(Intent game) {
        return game.<GStreamApp>getParcelableExtra("com.lornelia.pelritec.KEY_GSTREAM_KEY").getProductCode();
    }

    /** Taps a button of the shown ChargeHintDialog whose message is the given text, after reading it (FastClickUtil drops taps within 600 ms). */
    private static void answer(int message, int button) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(message);
        View tap = GameEndTest.await(text, () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ChargeHintDialog && d.isShowing() && text.contentEquals(((TextView) d.findViewById(R.id.tvMessage)).getText())) {
                    return d.findViewById(button);
                }
            }
            return null;
        });
        Thread.sleep(700);
        tap.performClick();
    }

    @Test
    public void playOnTwoGamesDetailsOpensEachGamesScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostProviders.install();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        ShadowSettings.setCanDrawOverlays(true); // the queue's floating ball
        logIn("mira@example.org", "mira-pass-1");
        // Other players fill both data centres (2 + 4 places), so the first game has to wait in the queue.
        OkHttpClient http = new OkHttpClient();
        Map<Integer, Request> leave = new HashMap<>();
        for (int i = 0; i < 6; i++) leave.put(i < 2 ? 1 : 2, rival(http, "rival" + i + "@example.org", i < 2 ? 1 : 2));
        // A logged-in start lands on MainActivity, which sets the stream SDK up for the user.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        GameEndTest.await("the SDK set-up", () -> InitSdk.Companion.isSdk());

        // Block Garden (free to play): Play runs the IDC latency test behind SpeedHintDialog, then connect info, current game,
        // play time and start; the data centres are full, so it waits in the queue until a player leaves the one it waits for.
        ServiceInfoActivity garden = detail(3);
        assertEquals(View.GONE, garden.findViewById(R.id.cl_back_game).getVisibility()); // no game runs yet
        garden.findViewById(R.id.mTvPlayGame).performClick();
        GameEndTest.await("the latency test", () -> shown(SpeedHintDialog.class));
        boolean[] queued = {false};
        assertEquals("PRODUCT_BLOCK_GARDEN", product(gameScreen(() -> {
            queued[0] = true;
            try {
                http.newCall(leave.get(ConnectGame.INSTANCE.getIdc_id())).execute().close();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        })));
        assertTrue("the game never waited in the queue", queued[0]);

        // Star Courier: the app offers to end the game still running; Mira has no play time, so it offers the game's trial.
        ServiceInfoActivity courier = detail(1);
        courier.findViewById(R.id.mTvPlayGame).performClick();
        answer(R.string.already_game, R.id.btnOk);
        answer(R.string.not_have_enough_time, R.id.btnCc);
        Intent courierGame = gameScreen(() -> { });
        assertEquals("PRODUCT_STAR_COURIER", product(courierGame));
        // the screen on the device (its decoder, its surface): the stream's first picture ends "Preparing the server…"
        PelriTecActivityTest.deviceForStreaming();
        PelriTecActivity game = Robolectric.buildActivity(PelriTecActivity.class, courierGame).setup().get();
        View loading = game.gameView.findViewById(com.lornelia.pelritec.core.R.id.frame_start_connect_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        PelriTecActivityTest.surfaceUp(game.gameView);
        GameEndTest.await("the playing state", () -> loading.getVisibility() == View.GONE && game.gameView.getMPresenter().isConnected());
    }

    /** When setSpeed fails after the latency test, the loading dialogs of the Play step close. */
    @Test
    public void aFailedSetSpeedClosesTheLoadingDialogs() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ProgressHelper.instance().showProgress(host);
        ComponentHolder.getsInstance().notifyForegroundState(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProgressHelper.instance().getSecondary().isShowing());
        android.app.Dialog held = (android.app.Dialog) ComponentHolder.getsInstance().secondary;
        assertTrue(held.isShowing());

        new SpeedInfoCallback("PRODUCT_BLOCK_GARDEN", 3, 0, "Block Garden").onPelriTecFailure(40001, "timeout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ProgressHelper.instance().getSecondary());
        assertFalse(held.isShowing());
    }
}
