/*
 * Logs in a player who has no play time, opens Star Courier's detail screen and starts the Play
 * flow through ConnectGame.verifyInit, without tapping the button. The test waits for the SDK
 * set-up and then for the charge hint, checks its message, taps "Top up" and expects
 * TransactionActivity to be started from the detail screen. Hosts are installed once per class and
 * stopped afterwards.
 */
package com.quariza.cloudgames.community.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.activity.transaction.TransactionActivity;
import com.quariza.cloudgames.community.dialog.ChargeHintDialog;
import com.quariza.standin.StandInHosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.launch.LaunchHelper;

/** getTrail: a player without play time who presses Play on a game that is not free is offered its trial or a top-up. */
@RunWith(RobolectricTestRunner.class)
public class TrailSubscriberTest {
    @BeforeClass
    public static void up() {
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
    }

    @Test
    public void noPlayTimeOffersTheTrialOrATopUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The library's file provider is created explicitly before any activity starts.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        // These Bluetooth permissions are granted before the screens run, so no permission request
        // interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        // Tobi has bought no play time (the billing stand-in answers unpaid); Star Courier is not free but has a trial.
        ConnectGameTest.logIn("tobi@example.org", "tobi-pass-1");
        ServiceInfoActivity detail = Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(app, ServiceInfoActivity.class).putExtra(ServiceInfoActivity.GAME_ID, 1)).setup().get();
        LaunchHelper.prepare();
        // GameEndTest.await idles the main looper and polls every 50 ms, for up to 60 seconds,
        // until the SDK reports it is set up.
        GameEndTest.await("the SDK set-up", () -> InitSdk.Companion.isSdk());
        ConnectGame.INSTANCE.verifyInit("PRODUCT_STAR_COURIER", 1, 600, "Star Courier", "https://cdn.example/img/game-1.png", 0);

        // shown() returns only a dialog that is still showing, so await ends once the hint is on
        // screen.
        ChargeHintDialog hint = GameEndTest.await("the charge hint", () -> GameEndTest.shown(ChargeHintDialog.class));
        assertEquals(app.getString(R.string.not_have_enough_time), ((TextView) hint.findViewById(R.id.tvMessage)).getText().toString());
        // "Top up" opens the checkout page.
        hint.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), next.getComponent().getClassName());
    }
}
