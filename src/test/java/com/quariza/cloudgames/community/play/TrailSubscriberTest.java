package com.quariza.cloudgames.community.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity;
import com.quariza.cloudgames.community.dialog.ChargeHintDialog;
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

import app.launch.LaunchHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J7 step 5 (getTrail): a player without play time who presses Play on a game that is not free is offered its trial or a top-up. */
@RunWith(RobolectricTestRunner.class)
public class TrailSubscriberTest {
    private static final String API = "https://api.example/";

    @BeforeClass
    public static void up() {
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
    }

    private static JsonObject call(OkHttpClient http, Request request) throws Exception {
        try (Response r = http.newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static ChargeHintDialog chargeHint() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChargeHintDialog && d.isShowing()) return (ChargeHintDialog) d;
        }
        return null;
    }

    @Test
    public void noPlayTimeOffersTheTrialOrATopUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        // Tobi has bought no play time (the billing stand-in answers unpaid); Star Courier is not free but has a trial.
        OkHttpClient http = new OkHttpClient();
        String token = call(http, new Request.Builder().url(API + "api/login").post(new FormBody.Builder()
                .add("email", "tobi@example.org").add("password", "tobi-pass-1").build()).build()).get("access_token").getAsString();
        JsonObject profile = call(http, new Request.Builder().url(API + "api/profile").header("Authorization", "Bearer " + token).build());
        SPUtilsUser.INSTANCE.putUser("token", token);
        SPUtilsUser.INSTANCE.putUser("userId", profile.get("id").getAsString());
        SPUtilsUser.INSTANCE.putUser("userName", profile.get("name").getAsString());
        ServiceInfoActivity detail = Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(app, ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, 1)).setup().get();
        LaunchHelper.prepare();
        for (long end = System.currentTimeMillis() + 20_000; !InitSdk.Companion.isSdk() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ConnectGame.INSTANCE.verifyInit("PRODUCT_STAR_COURIER", 1, 600, "Star Courier", "https://cdn.example/img/game-1.png", 0);

        for (long end = System.currentTimeMillis() + 60_000; chargeHint() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ChargeHintDialog hint = chargeHint();
        assertNotNull("no charge hint", hint);
        assertEquals(app.getString(R.string.not_have_enough_time), ((TextView) hint.findViewById(R.id.tvMessage)).getText().toString());
        // "Top up" opens the checkout page.
        hint.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), next.getComponent().getClassName());
    }
}
