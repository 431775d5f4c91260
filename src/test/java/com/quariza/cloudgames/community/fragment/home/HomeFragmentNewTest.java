package com.quariza.cloudgames.community.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.home.adapter.NewBannerAdapter;
import com.quariza.cloudgames.community.net.NetWorkManager;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.bus.BusHolder;

/**
 * J3: the Home tab of a logged-in user with a game running at the stand-in: the banner pager holds
 * the two plain banners and its indicator two dots (the "google" banner stays out: with no ad
 * consent from the UMP stand-in no native ad is loaded), the "recently played" row comes in on top
 * of the modules, and once the game reports it is connected (bus code 1001) the next resume shows
 * the "back to game" bar (that resume also refreshes the token, so the stand-in's grace period for
 * the old one is needed).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNewTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Test
    public void homeShowsBannersRecentGamesAndTheBackToGameBar() {
        login("tobi@example.org", "tobi-pass-1");
        Map<String, Object> start = new HashMap<>();
        start.put("game_id", 101);
        start.put("idc_id", 2);
        NetWorkManager.instance().getBaseService(0).startGame(start).blockingFirst();
        try {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible();
            MainActivity main = controller.get();

            waitFor(main, () -> main.findViewById(R.id.vp_banner) != null);
            idle(2000);
            ViewPager banners = main.findViewById(R.id.vp_banner);
            assertEquals(2, ((NewBannerAdapter) banners.getAdapter()).getVisibleCount());
            assertEquals(2, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
            waitFor(main, () -> texts(main.findViewById(R.id.rv_home)).contains(main.getString(R.string.recent_play)));
            assertTrue(texts(main.findViewById(R.id.rv_home)).contains("Retro Classic 1")); // the game started above

            BusHolder.BUS.send(1001); // the game reports it is connected (delivered on the main thread)
            controller.pause().resume();
            waitFor(main, () -> main.findViewById(R.id.cl_back_game) != null
                    && main.findViewById(R.id.cl_back_game).getVisibility() == View.VISIBLE);
        } finally {
            Map<String, Object> end = new HashMap<>();
            NetWorkManager.instance().getBaseService(0).endGame(end).blockingSubscribe(ended -> { }, notRunning -> { });
        }
    }

    private static void login(String email, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("password", password);
        Map<?, ?> reply = (Map<?, ?>) NetWorkManager.instance().getBaseService(0).emailLogin(form).blockingFirst();
        SPUtilsUser.INSTANCE.putUser("token", String.valueOf(reply.get("access_token")));
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Idles the main looper (laying the screen out) until the condition holds. */
    private static void waitFor(MainActivity main, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        View root = main.getWindow().getDecorView();
        while (true) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; home shows " + texts(main.findViewById(R.id.rv_home)), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
