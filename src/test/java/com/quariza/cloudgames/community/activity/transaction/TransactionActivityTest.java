package com.quariza.cloudgames.community.activity.transaction;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.sub.BoosterPackActivityTest;
import com.quariza.cloudgames.community.activity.transaction.subscriptions.SubscriptionsFragment;
import com.quariza.cloudgames.community.billing.BillingClientLifecycle;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.bus.BusHolder;
import okhttp3.FormBody;

/**
 * J9: the transaction screen, opened as the Mine tab opens it, lists the backend's subscription and
 * recharge items with the store's prices and the player's remaining time; subscribing creates an
 * order and opens the store's purchase screen, which the billing stand-in closes unpaid, so the order
 * stays unpaid, no subscription exists and no time is credited.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {
    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
    }

    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsItemsAndRemainingTimeAndASubscriptionComesBackUnpaid() throws Exception {
        // a new player who earns 5 minutes with the review task
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        String token = MineMenuTest.call("POST", "api/login/google", null, new FormBody.Builder()
                .add("email", "pay2-" + System.nanoTime() + "@example.org").build()).get("access_token").getAsString();
        SPUtilsUser.INSTANCE.putUser("token", token);
        MineMenuTest.call("POST", "api/game/comment", token, new FormBody.Builder().add("game_id", "1").add("content", "Fine.").add("star_level", "4").build());
        assertEquals("Award received.", MineMenuTest.call("POST", "api/activity-task/complete", token, new FormBody.Builder().add("task_id", "2").build()).get("message").getAsString());
        // the billing singleton outlives a test's Application: start from a fresh one
        Field instance = BillingClientLifecycle.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        if (instance.get(null) != null) BusHolder.BUS.unregister(instance.get(null));
        instance.set(null, null);

        // MineFragment's time card: TransactionActivity.launch(context, false, 0, isIfSub)
        TransactionActivity.Companion.launch(RuntimeEnvironment.getApplication(), false, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TransactionActivity> c = Robolectric.buildActivity(TransactionActivity.class, intent);
        // MainActivity, always under this screen, makes the billing client follow its lifecycle
        c.get().getLifecycle().addObserver(((MyApp) RuntimeEnvironment.getApplication()).getBillingClientLifecycle());
        TransactionActivity activity = c.setup().get();
        RecyclerView subs = activity.findViewById(R.id.rv_subscriptions);
        RecyclerView packs = activity.findViewById(R.id.rv_duration_list);
        TextView hours = activity.findViewById(R.id.tv_duration_hour), minutes = activity.findViewById(R.id.tv_duration_minute);
        await("items, store prices and time", () -> subs.getAdapter().getItemCount() == 1
                && packs.getAdapter() != null && packs.getAdapter().getItemCount() == 2 && "5".contentEquals(minutes.getText())
                && BoosterPackActivityTest.logged("stage=query_products type=subs query=2 code=0 requested=1 returned=1"));
        assertEquals("0", hours.getText().toString());
        layout(subs);
        layout(packs);
        assertEquals("USD9.99/month", text(subs, 0, R.id.tv_price));
        assertEquals("10 hours", text(packs, 1, R.id.tv_duration));

        activity.findViewById(R.id.btn_subscriptions).performClick();
        await("the store's purchase screen closed",
                () -> BoosterPackActivityTest.logged("stage=purchases_updated code=" + BillingClient.BillingResponseCode.USER_CANCELED));
        SubscriptionsFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscriptionsFragment) page = (SubscriptionsFragment) f;
        }
        Field order = SubscriptionsFragment.class.getDeclaredField("orderId");
        order.setAccessible(true);
        JsonObject sent = MineMenuTest.call("GET", "api/charge/orders/" + order.get(page), token, null);
        assertEquals("sub_monthly", sent.get("google_product_id").getAsString());
        assertEquals("subscription", sent.get("category").getAsString());
        assertEquals("unpaid", sent.get("status").getAsString());
        assertTrue(MineMenuTest.call("GET", "api/subscriptions", token, null).get("subscription").isJsonNull());
        assertEquals(5, MineMenuTest.call("GET", "api/accounts/v2", token, null).get("remaining_duration").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subs_layout).getVisibility());
        c.pause().stop().destroy();
    }
}
