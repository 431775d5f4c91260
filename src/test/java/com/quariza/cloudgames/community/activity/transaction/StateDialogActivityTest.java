/*
 * Builds StateDialogActivity with the same new-task intent the billing code uses, checks the
 * delivery panel, then swaps panels by sending event 909 with State.SUCCESS on BusHolder.BUS and
 * finally presses the start button. The text helper reads a panel's child TextView by position, so
 * the assertions depend on the order of each panel's children.
 */
package com.quariza.cloudgames.community.activity.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.splash.SplashActivity;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.bus.BusHolder;

/**
 * The purchase state screen, opened as the billing client opens it while a receipt is checked,
 * shows the delivery panel; the bus's "success" (sent once a purchase is acknowledged) swaps in the
 * success panel, whose start button goes back through the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StateDialogActivityTest {
    /**
     * Installs the hosts once for the class, before any activity is built.
     */
    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * Casts the child at that index to TextView; a reordered layout would give a
     * ClassCastException or the wrong string.
     */
    static String text(View panel, int child) {
        return ((TextView) ((ViewGroup) panel).getChildAt(child)).getText().toString();
    }

    @Test
    public void deliveryThenSuccessThenStartPlaying() {
        // BillingClientLifecycle.showProgress
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() runs create through resume, so the panels are checked in the state the user
        // first sees.
        StateDialogActivity activity = Robolectric.buildActivity(StateDialogActivity.class, intent).setup().get();
        View delivery = activity.findViewById(R.id.ll_in_delivery), success = activity.findViewById(R.id.ll_transaction_success);
        assertEquals(View.VISIBLE, delivery.getVisibility());
        // The success panel is INVISIBLE rather than GONE, so it keeps its space while hidden.
        assertEquals(View.INVISIBLE, success.getVisibility());
        // Child 1 of the delivery panel holds the status text.
        assertEquals("Delivering your purchase...", text(delivery, 1));

        BusHolder.BUS.send(909, State.SUCCESS); // BillingClientLifecycle.updateProgress(true)
        // Runs any main-looper work posted by the bus send before the panels are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, delivery.getVisibility());
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals("Purchase successful", text(success, 0));

        activity.findViewById(R.id.btn_start_playing).performClick();
        // The start button leads back through SplashActivity, which does the routing, and then
        // closes this screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
