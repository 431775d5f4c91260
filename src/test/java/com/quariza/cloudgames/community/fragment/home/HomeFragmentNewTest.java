package com.quariza.cloudgames.community.fragment.home;

import static org.junit.Assert.assertEquals;
import static com.quariza.cloudgames.community.activity.search.SearchActivityTest.login;
import static com.quariza.cloudgames.community.fragment.MainTabsTest.texts;
import static com.quariza.cloudgames.community.fragment.games.sub.GameSubFragmentTest.idle;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.home.adapter.NewBannerAdapter;
import com.quariza.cloudgames.community.net.NetWorkManager;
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
import java.util.HashMap;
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
}
