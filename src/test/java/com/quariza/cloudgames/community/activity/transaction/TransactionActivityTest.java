/*
 * Runs one long scenario on TransactionActivity with real backend calls through MineMenuTest.call
 * and the StandInBillingClient. It first creates a new player, loads the profile so the country is
 * stored, and earns 5 minutes through a game comment and task 2. Then it resets the
 * BillingClientLifecycle singleton and opens the screen the way the Mine tab does. After waiting
 * on both adapters, the remaining-minute text and two BillingFlow log lines, it checks prices,
 * subscribes and buys the 10-hour pack, reading each fragment's orderId by reflection to look the
 * orders up. The helpers layout, text, tap and field carry the view and reflection steps the
 * scenario shares.
 */
package com.quariza.cloudgames.community.activity.transaction;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.sub.BoosterPackActivityTest;
import com.quariza.cloudgames.community.activity.transaction.recharge.RechargeFragment;
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubscriptionsFragment;
import com.quariza.cloudgames.community.billing.BillingClientLifecycle;
import com.quariza.cloudgames.community.dialog.PFQuestionnaireDialog;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.NetWorkUtils;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.bus.BusHolder;
import kotlin.Unit;
import okhttp3.FormBody;

/**
 * The transaction screen, opened as the Mine tab opens it, lists the backend's subscription and
 * recharge items shown in the player's country with the store's prices and the player's remaining
 * time; subscribing, or buying the time pack a tap selected, creates an order for that product and
 * opens the store's purchase screen, which the billing stand-in closes unpaid, so the orders stay
 * unpaid, no subscription exists and no time is credited.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {
    /**
     * Installs the hosts once for the class, before the Application's code is used.
     */
    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * Measures at 1080 wide with a height of up to 1920 and lays out, so RecyclerView creates the
     * rows getChildAt returns; it is called again whenever rows may have been rebound.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * row is an index among the laid-out children, not an adapter position; the two match only
     * while the list is unscrolled.
     */
    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger's tap on the middle of `target` as the list shows it. */
    static void tap(RecyclerView rv, View target) {
        // Converts the target's bounds into the list's coordinates, so the touch lands where the
        // target is drawn and goes through the list's own touch handling instead of a direct
        // click.
        Rect r = new Rect();
        target.getDrawingRect(r);
        rv.offsetDescendantRectToMyCoords(target, r);
        // Down and up share one timestamp and one point, so the list sees a tap with no movement.
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /**
     * Returns the named field of the first attached fragment of the given class, or null when no
     * such fragment is in the manager; the field must be declared on that exact class, not on a
     * superclass.
     */
    static Object field(TransactionActivity activity, Class<? extends Fragment> page, String name) throws Exception {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                Field field = page.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(f);
            }
        }
        return null;
    }

    @Test
    public void listsItemsAndRemainingTimeAndPurchasesComeBackUnpaid() throws Exception {
        // a new player who earns 5 minutes with the review task
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        // nanoTime makes the email unique, so each run logs in a new player with no time and no
        // subscription.
        String token = MineMenuTest.call("POST", "api/login/google", null, new FormBody.Builder()
                .add("email", "pay2-" + System.nanoTime() + "@example.org").build()).get("access_token").getAsString();
        // Stores the token where the app's own HTTP calls read it.
        SPUtilsUser.INSTANCE.putUser("token", token);
        // Mine loads the profile, which stores the player's country, before its time card is tapped
        NetWorkUtils.INSTANCE.getPersonInfo(info -> Unit.INSTANCE);
        // getPersonInfo returns at once, so await polls until the stored country reads US before
        // the screen opens.
        await("the player's country", () -> "US".equals(SPUtilsUser.INSTANCE.getUserCountry()));
        // Posts a game review first; the next line expects task 2 to pay out after it.
        MineMenuTest.call("POST", "api/game/comment", token, new FormBody.Builder().add("game_id", "1").add("content", "Fine.").add("star_level", "4").build());
        // Task 2's award gives the 5 minutes later shown and checked as remaining time.
        assertEquals("Award received.", MineMenuTest.call("POST", "api/activity-task/complete", token, new FormBody.Builder().add("task_id", "2").build()).get("message").getAsString());
        // the billing singleton outlives a test's Application: start from a fresh one
        Field instance = BillingClientLifecycle.class.getDeclaredField("INSTANCE");
        // Same reset as in BoosterPackActivityTest: unregister the old instance from the bus, then
        // clear the static field.
        instance.setAccessible(true);
        if (instance.get(null) != null) BusHolder.BUS.unregister(instance.get(null));
        instance.set(null, null);

        // MineFragment's time card: TransactionActivity.launch(context, false, 0, isIfSub)
        TransactionActivity.Companion.launch(RuntimeEnvironment.getApplication(), false, 0, 0);
        // launch starts the activity through the application, so its intent is taken from the
        // shadow's started queue and the activity is built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built but not yet set up, so the observer below sees every lifecycle event from create
        // on.
        ActivityController<TransactionActivity> c = Robolectric.buildActivity(TransactionActivity.class, intent);
        // MainActivity, always under this screen, makes the billing client follow its lifecycle
        c.get().getLifecycle().addObserver(((MyApp) RuntimeEnvironment.getApplication()).getBillingClientLifecycle());
        TransactionActivity activity = c.setup().get();
        RecyclerView subs = activity.findViewById(R.id.rv_subscriptions);
        RecyclerView packs = activity.findViewById(R.id.rv_duration_list);
        TextView hours = activity.findViewById(R.id.tv_duration_hour), minutes = activity.findViewById(R.id.tv_duration_minute);
        // Waits for 1 subscription, 2 packs, a minute field of 5, and log lines for both product
        // queries with code 0: subs asked for 1 and got 1, inapp asked for 2 and got 2.
        await("items, store prices and time", () -> subs.getAdapter().getItemCount() == 1
                && packs.getAdapter() != null && packs.getAdapter().getItemCount() == 2 && "5".contentEquals(minutes.getText())
                && BoosterPackActivityTest.logged("stage=query_products type=subs query=2 code=0 requested=1 returned=1")
                && BoosterPackActivityTest.logged("stage=query_products type=inapp query=1 code=0 requested=2 returned=2"));
        // 5 minutes is 0 hours and 5 minutes, so the hour field reads 0.
        assertEquals("0", hours.getText().toString());
        layout(subs);
        layout(packs);
        // The subscription price comes from the store with currency code and a per-month suffix,
        // while packs show the plain price.
        assertEquals("USD9.99/month", text(subs, 0, R.id.tv_price));
        assertEquals("10 hours", text(packs, 1, R.id.tv_duration));
        assertEquals("USD7.99", text(packs, 1, R.id.tv_price));

        // Subscribing needs no selection; it orders the single subscription item.
        activity.findViewById(R.id.btn_subscriptions).performClick();
        await("the store's purchase screen closed",
                () -> BoosterPackActivityTest.logged("stage=purchases_updated code=" + BillingClient.BillingResponseCode.USER_CANCELED));
        // The subscription's order id is read from SubscriptionsFragment's orderId field.
        JsonObject sent = MineMenuTest.call("GET", "api/charge/orders/" + field(activity, SubscriptionsFragment.class, "orderId"), token, null);
        assertEquals("sub_monthly", sent.get("google_product_id").getAsString());
        assertEquals("subscription", sent.get("category").getAsString());
        assertEquals("unpaid", sent.get("status").getAsString());

        // a tap on "10 hours" selects it; Google Pay orders that pack and the store's screen closes unpaid
        tap(packs, packs.getChildAt(1).findViewById(R.id.tv_duration));
        // A selected pack shows its text in #FF6464; the list is laid out again inside the poll so
        // the rebound row's color is read.
        await("the pack's selection", () -> {
            layout(packs);
            return Color.parseColor("#FF6464") == ((TextView) packs.getChildAt(1).findViewById(R.id.tv_duration)).getCurrentTextColor();
        });
        // Google Pay now orders the selected 10-hour pack.
        activity.findViewById(R.id.btn_google_pay).performClick();
        // The survey appearing shows the cancelled purchase has been handled, so the order is read
        // only after it.
        await("the payment-failure survey", () -> ShadowDialog.getLatestDialog() instanceof PFQuestionnaireDialog);
        sent = MineMenuTest.call("GET", "api/charge/orders/" + field(activity, RechargeFragment.class, "orderId"), token, null);
        assertEquals("time_10h", sent.get("google_product_id").getAsString());
        assertEquals("unpaid", sent.get("status").getAsString());
        // subscription is JSON null because the cancelled subscribe created none.
        assertTrue(MineMenuTest.call("GET", "api/subscriptions", token, null).get("subscription").isJsonNull());
        // Remaining time is still the 5 earned minutes, so nothing was credited.
        assertEquals(5, MineMenuTest.call("GET", "api/accounts/v2", token, null).get("remaining_duration").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subs_layout).getVisibility());
        // Tears down the controller built by hand above.
        c.pause().stop().destroy();
    }
}
