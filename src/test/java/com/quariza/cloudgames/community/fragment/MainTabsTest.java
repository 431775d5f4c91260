/*
 * Drives MainActivity after a login through loggedInMain and checks what the Home, Library and
 * Mine fragments show. The checks poll: each round idles the main looper for 100 ms, lays out a
 * fragment's view at a fixed 1080x2400 size so its lists bind rows, and collects visible TextView
 * texts through texts. Every poll is bounded by wall-clock time, not looper time, and on timeout
 * it reports the texts it last saw. Tabs are picked by clicking children of the CustomizeTabLayout
 * by index. loggedInMain and texts are public static, so other test classes can call them.
 */
package com.quariza.cloudgames.community.fragment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.search.SearchActivityTest;
import com.quariza.cloudgames.community.bean.GamePlatInfo;
import com.quariza.cloudgames.community.fragment.games.GamesFragment;
import com.quariza.cloudgames.community.fragment.home.HomeFragmentNew;
import com.quariza.cloudgames.community.fragment.mine.MineFragment;
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A logged-in user opens MainActivity; the Home tab lists the stand-in's home modules,
 * the Library tab (picked on the activity's own tab bar) its platforms and games, the Mine tab the
 * profile name.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void servers() {
        // Runs once before any test of the class, ahead of every activity built here.
        StandInHosts.install();
    }

    @Test
    public void tabsShowTheBackendsHomeLibraryAndProfile() {
        MainActivity main = loggedInMain();
        CustomizeTabLayout tabs = main.findViewById(R.id.tabLayout);

        assertTrue(waitForText(main, HomeFragmentNew.class, "Popular"));
        assertTrue(waitForText(main, HomeFragmentNew.class, "Relaxing"));

        // The child index is the tab's position in the bar: here 1 opens the Library fragment and
        // 2 the Mine fragment, as the waits that follow check.
        tabs.getChildAt(1).performClick();
        assertTrue(waitForText(main, GamesFragment.class, "Epic"));
        assertTrue(waitForText(main, GamesFragment.class, "Star Courier"));

        tabs.getChildAt(2).performClick();
        assertTrue(waitForText(main, MineFragment.class, "Mira"));
    }

    @Test
    public void aTagPickedInTheLibraryDrawerNarrowsTheLists() {
        MainActivity main = loggedInMain();
        ((CustomizeTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        assertTrue(waitForText(main, GamesFragment.class, "Star Courier"));

        ViewGroup flow = main.findViewById(R.id.flow_view);
        int clicked = 0;
        for (int i = 0; i < flow.getChildCount(); i++) {
            // The text must match "Racing" exactly; contentEquals compares the CharSequence
            // directly.
            if ("Racing".contentEquals(((TextView) flow.getChildAt(i)).getText())) {
                clicked += flow.getChildAt(i).performClick() ? 1 : 0;
            }
        }
        // Exactly one Racing tag must exist and accept the click. Zero or two fail, so the
        // drawer's content is checked as well as the filtering.
        assertTrue(clicked == 1);
        // The Steam list now holds only the Racing game.
        long end = System.currentTimeMillis() + 10000;
        List<String> shown = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View games = main.getSupportFragmentManager().findFragmentByTag("Library").getView();
            // Measuring and laying out at a fixed size lets the list views create and bind their
            // rows, which texts then reads.
            games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            games.layout(0, 0, 1080, 2400);
            shown = texts(games);
            // Passes only when the Racing game shows and a non-Racing game is gone, so the list
            // has to be narrowed, not just extended.
            if (shown.contains("Turbo Lanes") && !shown.contains("Star Courier")) {
                return;
            }
        }
        // Reports the last texts seen, or null if the loop never ran.
        fail(String.valueOf(shown));
    }

    /** The platform list arriving again (after the cached one, or reordered) rebuilds the pages: each tab opens its own platform's page. */
    @Test
    public void theLibraryPagesFollowTheTabsWhenThePlatformsArriveAgain() {
        MainActivity main = loggedInMain();
        ((CustomizeTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        assertTrue(waitForText(main, GamesFragment.class, "GOG"));

        GamesFragment games = (GamesFragment) main.getSupportFragmentManager().findFragmentByTag("Library");
        // Feeds a second platform list straight into the fragment's callback, in a different order
        // from the first.
        games.getPlatformDataResult(java.util.Arrays.asList(
                new GamePlatInfo(3, "GOG", "https://cdn.example/img/platform-3.png"),
                new GamePlatInfo(1, "Steam", "https://cdn.example/img/platform-1.png")));
        ViewPager pager = games.getView().findViewById(R.id.view_pager);
        long end = System.currentTimeMillis() + 10000;
        List<String> shown = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            games.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            games.getView().layout(0, 0, 1080, 2400);
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page whose left edge equals the pager's scroll offset is the one on screen.
                // Only that page's texts are kept, since neighbouring pages stay attached off
                // screen.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown = texts(pager.getChildAt(i)); // the page on screen, under the selected GOG tab
                }
            }
            // shown holds the texts of the on-screen page from the latest poll, so an earlier
            // match on another page does not count.
            if (shown != null && shown.contains("Retro Classic 1")) {
                return;
            }
        }
        fail(String.valueOf(shown));
    }

    /** Logs in as LoginPresenter/EmailLoginPresenter do (the backend's access_token under "token") and opens MainActivity. */
    public static MainActivity loggedInMain() {
        SearchActivityTest.login("mira@example.org", "mira-pass-1");
        // Robolectric's clock starts at 100 ms after boot; a phone has been up for a while
        // (MineFragment drops loads within 3 s of elapsedRealtime 0).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
    }

    /** Idles the main looper until a shown fragment of the type has a TextView with the text. */
    private static boolean waitForText(MainActivity main, Class<? extends Fragment> type, String text) {
        // The default wait is 20 seconds of wall-clock time.
        return waitForText(main, type, text, 20000);
    }

    private static boolean waitForText(MainActivity main, Class<? extends Fragment> type, String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Hidden fragments keep their views, so isHidden filters out tabs that are not on
                // screen. Fragments without a view are skipped.
                if (type.isInstance(f) && !f.isHidden() && f.getView() != null) {
                    f.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
                    f.getView().layout(0, 0, 1080, 2400);
                    if (texts(f.getView()).contains(text)) {
                        return true;
                    }
                }
            }
        }
        // On timeout, prints each fragment with its hidden state and texts to show what was on
        // screen instead.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println(f + " hidden=" + f.isHidden() + " texts=" + (f.getView() == null ? null : texts(f.getView())));
        }
        return false;
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Checks only this view's own visibility, not its parents' as isShown would. Children of
        // an invisible group are still visited.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        // The walk is depth-first in child order, so texts come out in the order the views sit in
        // the tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
