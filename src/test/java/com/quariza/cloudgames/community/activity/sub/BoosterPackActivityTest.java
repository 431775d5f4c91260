/*
 * Exercises BoosterPackActivity end to end against the hosts installed by StandInHosts and
 * StandInBillingClient. The @Before step resets the BillingClientLifecycle singleton, logs in,
 * records the account's paid_duration, opens the screen, waits for both store products and taps
 * Google Pay. It waits for the log to show the cancelled purchase update, then leaves the created
 * order id in orderId. Each test then either answers the payment-failure survey or hands a paid
 * Purchase to the listener of StandInBillingClient.last(), and checks through the backend API both
 * the order's status and that paid_duration is unchanged. Progress is read from the BillingFlow
 * log tag through logged, which TransactionActivityTest reuses.
 */
package com.quariza.cloudgames.community.activity.sub;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivityTest;
import com.quariza.cloudgames.community.activity.transaction.StateDialogActivity;
import com.quariza.cloudgames.community.billing.BillingClientLifecycle;
import com.quariza.cloudgames.community.dialog.PFQuestionnaireDialog;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import app.bus.BusHolder;
import stubs.robolectric.StandInBillingClient;

/**
 * The stand-in backend's charge items show with the store's prices; buying one creates an order
 * and opens the store's purchase screen, which the billing stand-in closes unpaid, so the order stays
 * unpaid and nothing is credited. A purchase handed in by the test goes to the receipt check, which
 * the backend stand-in never verifies.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterPackActivityTest {
    /**
     * Kept so close() can pause, stop and destroy the same controller that setup created.
     */
    ActivityController<BoosterPackActivity> c;
    BoosterPackActivity activity;
    /**
     * Read by reflection from the activity after the purchase attempt; both tests look the order
     * up by it.
     */
    String orderId;
    /**
     * paid_duration before any purchase; each test asserts it is unchanged to show nothing was
     * credited.
     */
    int paidBefore;

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * True when any message logged under the BillingFlow tag contains text; it is a substring
     * match, which is why callers pass whole runs of stage=... key=value pairs.
     */
    public static boolean logged(String text) {
        return ShadowLog.getLogsForTag("BillingFlow").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Opens the screen and buys its first item (2 hours, time_2h) with Google Pay. */
    @Before
    public void buyFirstItem() throws Exception {
        // the billing singleton outlives a test's Application: start from a fresh one
        Field instance = BillingClientLifecycle.class.getDeclaredField("INSTANCE");
        // setAccessible lets the test read and clear the field whatever its declared visibility.
        instance.setAccessible(true);
        // Unregisters the old instance from the bus first, so the stale instance stops receiving
        // bus events after the reset.
        if (instance.get(null) != null) BusHolder.BUS.unregister(instance.get(null));
        // Clears the static field so the next lookup of the singleton starts from null.
        instance.set(null, null);
        // Logs in through ServerSelectionActivityTest, so SPUtilsUser holds the token used by the
        // account calls below.
        ServerSelectionActivityTest.logIn();
        // Reads the account straight from the backend API, apart from the screen, as the baseline
        // for both tests.
        paidBefore = MineMenuTest.call("GET", "api/accounts/v2", SPUtilsUser.INSTANCE.getToken(), null).get("paid_duration").getAsInt();
        // Built but not yet set up, so the observer below is attached before any lifecycle event
        // fires.
        c = Robolectric.buildActivity(BoosterPackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoosterPackActivity.class));
        // MainActivity, always under this screen, makes the billing client follow its lifecycle
        c.get().getLifecycle().addObserver(((MyApp) RuntimeEnvironment.getApplication()).getBillingClientLifecycle());
        // setup() drives create, start and resume, and the observer added above sees each of these
        // events.
        activity = c.setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_duration_list);
        // Waits until the adapter holds two items and the log shows the inapp query asked for 2
        // products and got 2 back with code 0, so the rows carry the store's prices.
        await("store prices", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2
                && logged("stage=query_products type=inapp query=1 code=0 requested=2 returned=2"));
        // RecyclerView creates no child views until it is measured and laid out; this 1080x1920
        // pass makes getChildAt(0) return the first row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The first row must be the 2-hour pack, the product the purchase below orders.
        assertEquals("2 hours", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());

        // Starts order creation and then the store's purchase flow.
        activity.findViewById(R.id.btn_google_pay).performClick();
        Field order = BoosterPackActivity.class.getDeclaredField("orderId");
        order.setAccessible(true);
        // USER_CANCELED is logged once the purchase screen closes; by then the order has been
        // created and launched, so orderId is only read after this point.
        await("the store's purchase screen closed", () -> logged("stage=purchases_updated code=" + BillingClient.BillingResponseCode.USER_CANCELED));
        orderId = (String) order.get(activity);
        // code=0 on launch shows the purchase screen itself opened, and the cancel came
        // afterwards.
        assertTrue(logged("stage=launch_result code=0"));
    }

    @After
    public void close() {
        // Tears the activity down so its lifecycle observers see destroy before the next test
        // resets the singleton.
        c.pause().stop().destroy();
    }

    @Test
    public void anUnpaidPurchaseCreditsNothingAndAsksWhy() throws Exception {
        // The cancelled purchase leads to PFQuestionnaireDialog; await polls until it is the
        // latest dialog shown.
        await("payment-failure survey", () -> ShadowDialog.getLatestDialog() instanceof PFQuestionnaireDialog);
        Dialog survey = ShadowDialog.getLatestDialog();
        RecyclerView options = survey.findViewById(R.id.rv_questionnaire);
        // AT_MOST for the height lets the list size itself to its rows, so all of them are laid
        // out.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 1920);
        // Three answers are offered, and the test taps the third, index 2.
        assertEquals(3, options.getAdapter().getItemCount());
        options.getChildAt(2).findViewById(R.id.item_layout).performClick();
        Thread.sleep(700); // FastClickUtil drops taps within 600 ms (wall clock) of the last one
        survey.findViewById(R.id.btn_submit).performClick();
        // The sent answer is confirmed by a toast reading Success in any case; String.valueOf
        // turns a missing toast into "null", so the check keeps failing until one shows.
        await("survey answer sent", () -> "Success".equalsIgnoreCase(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The survey closes once the answer is sent.
        assertFalse(survey.isShowing());

        JsonObject order = MineMenuTest.call("GET", "api/charge/orders/" + orderId, SPUtilsUser.INSTANCE.getToken(), null);
        assertEquals("time_2h", order.get("google_product_id").getAsString());
        // The order stays unpaid because no purchase was ever delivered for it.
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(paidBefore, MineMenuTest.call("GET", "api/accounts/v2", SPUtilsUser.INSTANCE.getToken(), null).get("paid_duration").getAsInt());
    }

    @Test
    public void aPaidPurchaseGoesToTheReceiptCheckWhichTheStandInNeverVerifies() throws Exception {
        // test-only: the store delivers a paid purchase of this order (the stand-in never does)
        Purchase paid = new Purchase(new JSONObject().put("orderId", "GPA.0000-1").put("productId", "time_2h")
                .put("purchaseToken", "test-paid-token").put("purchaseState", 0).put("acknowledged", false)
                .put("obfuscatedAccountId", SPUtilsUser.INSTANCE.getUserId()).put("obfuscatedProfileId", orderId).toString(), "");
        // Calls the PurchasesUpdatedListener the app registered on the last billing client, as the
        // store would report a purchase; the profile id field carries orderId and the account id
        // field the user id, tying the purchase to the order created in setup.
        StandInBillingClient.last().listener().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(paid));

        // Started intents queue up in order; this walks the queue until the StateDialogActivity
        // intent and skips the ones started before it. An empty queue yields null, which ends the
        // test with an exception.
        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!progress.getComponent().getClassName().equals(StateDialogActivity.class.getName())) {
            progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // create() alone is enough to inflate the layout and check the delivery panel.
        StateDialogActivity state = Robolectric.buildActivity(StateDialogActivity.class, progress).create().get();
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_in_delivery).getVisibility());
        // The progress screen finishes once the receipt check ends.
        await("receipt check", () -> state.isFinishing());

        // Google Pay stays disabled after a paid purchase has been handed in.
        assertFalse(activity.findViewById(R.id.btn_google_pay).isEnabled());
        JsonObject order = MineMenuTest.call("GET", "api/charge/orders/" + orderId, SPUtilsUser.INSTANCE.getToken(), null);
        // The backend kept the purchase token but left the order unverified, and paid_duration
        // below is unchanged, so nothing was credited.
        assertEquals("unverified", order.get("status").getAsString());
        assertEquals("test-paid-token", order.get("purchase_token").getAsString());
        assertEquals(paidBefore, MineMenuTest.call("GET", "api/accounts/v2", SPUtilsUser.INSTANCE.getToken(), null).get("paid_duration").getAsInt());
    }
}
