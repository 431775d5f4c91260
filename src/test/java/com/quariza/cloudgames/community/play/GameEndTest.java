package com.quariza.cloudgames.community.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.dialog.RateInStoreDialog;
import com.quariza.cloudgames.community.dialog.RecommendGameDialog;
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
import java.util.function.Supplier;

import app.launch.LaunchHelper;
import app.session.dialog.RechargeDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * End: a game started by the program (start/v5 with a free place, the SDK opens PelriTecActivity) is left through the
 * game screen's "leave game" menu action; the SDK's exit confirmation closes the session's record at the backend, the app's
 * exit callback reaches the game detail screen and RecommendGameDialog sums the session up from GET api/play-game/{orderId}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {

    @BeforeClass
    public static void up() {
        System.setProperty("standin.tick.ms", "20"); // the other players' sessions in Frankfurt run out at once
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
        System.clearProperty("standin.tick.ms");
    }

    static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T t = found.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    @Test
    public void leavingTheGameClosesTheRecordAndShowsTheRecommendation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        ConnectGameTest.logIn("mira@example.org", "mira-pass-1");
        Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(app, ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, 3)).setup();
        LaunchHelper.prepare();
        await("the SDK set-up", () -> InitSdk.Companion.isSdk());

        // "Play" with free places: latency test, checks and start go straight to the SDK, which opens the game screen.
        ConnectGame.INSTANCE.verifyInit("PRODUCT_BLOCK_GARDEN", 3, 0, "Block Garden", "https://cdn.example/img/game-3.png", 1);
        Intent intent = await("the game screen", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && i.getComponent() != null && PelriTecActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        // binding the USB gamepad driver reaches the service's own binder (Robolectric binds nothing by itself)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UsbDriverService.class),
                Robolectric.buildService(UsbDriverService.class).create().get().onBind(null));
        PelriTecActivity game = Robolectric.buildActivity(PelriTecActivity.class, intent).setup().get();
        String orderId = SPUtilsUser.INSTANCE.getUser("orderId_game", "").toString();

        // The floating menu's "leave game": the backend's exit message, then the quit button of its dialog.
        game.gameView.getMPopFloatingWindowUtils().showExitServerHintMsgDialog();
        RechargeDialog quit = await("the quit dialog", () -> shown(RechargeDialog.class));
        quit.findViewById(com.lornelia.pelritec.core.R.id.tv_prompt_action_ok).performClick();

        RecommendGameDialog recommend = await("RecommendGameDialog", () -> shown(RecommendGameDialog.class));
        assertEquals("Block Garden", recommend.getMTvGameName().getText().toString());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("https://api.example/api/play-game/" + orderId)
                .header("Authorization", "Bearer " + SPUtilsUser.INSTANCE.getToken()).build()).execute()) {
            String body = r.body().string();
            assertEquals(body, "ended", JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("order").get("status").getAsString());
        }

        // Closing the summary runs the store-rating check on the order's play time: under 30 minutes it asks for no rating.
        recommend.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(recommend.isShowing());
        assertNull(shown(RateInStoreDialog.class));
    }
}
