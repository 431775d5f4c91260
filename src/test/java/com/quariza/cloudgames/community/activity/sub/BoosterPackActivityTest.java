package com.quariza.cloudgames.community.activity.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivityTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J9: the charge items of the stand-in show, tapping buy creates an order and hands it to the billing
 * flow; the stand-in never confirms a payment, so the order stays unpaid and nothing is credited.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterPackActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static JsonObject get(String path) throws Exception {
        Request req = new Request.Builder().url("https://api.example/" + path)
                .header("Authorization", "Bearer " + SPUtilsUser.INSTANCE.getToken()).build();
        try (Response r = new OkHttpClient.Builder().addInterceptor(StandInHosts.interceptor()).build().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void itemsShowAndAnUnpaidPurchaseCreditsNothing() throws Exception {
        ServerSelectionActivityTest.logIn();
        int before = get("api/accounts/v2").get("paid_duration").getAsInt();

        ActivityController<BoosterPackActivity> c = Robolectric.buildActivity(BoosterPackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoosterPackActivity.class));
        // MainActivity, always under this screen, makes the billing client follow its lifecycle
        c.get().getLifecycle().addObserver(((MyApp) RuntimeEnvironment.getApplication()).getBillingClientLifecycle());
        BoosterPackActivity activity = c.setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_duration_list);
        await("charge items", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("2 hours", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());

        activity.findViewById(R.id.btn_google_pay).performClick();
        Field orderId = BoosterPackActivity.class.getDeclaredField("orderId");
        orderId.setAccessible(true);
        await("order", () -> {
            try {
                return !((String) orderId.get(activity)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        JsonObject order = get("api/charge/orders/" + orderId.get(activity));
        assertEquals("time_2h", order.get("google_product_id").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(before, get("api/accounts/v2").get("paid_duration").getAsInt());
    }
}
