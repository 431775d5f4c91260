package com.quariza.cloudgames.community.fragment.home;

import static org.junit.Assert.assertEquals;
import static com.quariza.cloudgames.community.activity.search.SearchActivityTest.login;
import static com.quariza.cloudgames.community.fragment.MainTabsTest.texts;
import static com.quariza.cloudgames.community.fragment.games.sub.GameSubFragmentTest.idle;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.bean.HomePageBean;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.home.adapter.NewBannerAdapter;
import com.quariza.cloudgames.community.net.NetWorkManager;
import com.quariza.cloudgames.community.utils.DataCacheUtil;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.bus.BusHolder;

/**
 * The Home tab of a logged-in user with a game running at the stand-in: the banner pager holds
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

    /**
     * A user whose Home loaded with no game played plays one; pulling Home down then shows the
     * "recently played" row (its holder, hidden while the row was empty, is shown again).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullToRefreshAfterAGameWasPlayedShowsRecentlyPlayed() {
        // The spinner's settle animation, whose end starts the refresh, runs as the window draws.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        login("mira@example.org", "mira-pass-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        waitFor(main, () -> main.findViewById(R.id.vp_banner) != null);
        idle(2000);
        Map<String, Object> start = new HashMap<>();
        start.put("game_id", 102);
        start.put("idc_id", 2);
        NetWorkManager.instance().getBaseService(0).startGame(start).blockingFirst();
        NetWorkManager.instance().getBaseService(0).endGame(new HashMap<>()).blockingFirst();

        View pull = main.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 200, 0));
        for (int y = 250; y <= 1400; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 540, 1400, 0));
        waitFor(main, () -> shown(main.findViewById(R.id.rv_home), main.getString(R.string.recent_play)));
        assertTrue(texts(main.findViewById(R.id.rv_home)).contains("Retro Classic 2"));
    }

    /**
     * A user whose Home was last cached while the server had no banners opens the app again:
     * the banner row, hidden for the cached empty list, shows the server's two banners.
     */
    @Test
    public void bannersShowAfterACachedHomeWithoutBanners() {
        login("mira@example.org", "mira-pass-1");
        DataCacheUtil.INSTANCE.putHomeData(new HomePageBean(new ArrayList<>(), new ArrayList<>()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        waitFor(main, () -> main.findViewById(R.id.vp_banner) != null && main.findViewById(R.id.vp_banner).isShown()
                && main.findViewById(R.id.vp_banner).getWidth() > 0); // the row, not left at the 0x0 of a hidden one
        ViewPager banners = main.findViewById(R.id.vp_banner);
        assertEquals(2, ((NewBannerAdapter) banners.getAdapter()).getVisibleCount());
    }

    /** Whether a text view under v with that text is on screen (itself and its rows visible). */
    private static boolean shown(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.isShown();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shown(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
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
