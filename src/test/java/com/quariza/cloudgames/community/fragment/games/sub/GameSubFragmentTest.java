/*
 * Robolectric tests that open the Library tab for a logged-in user and check the game pages. Each
 * page is a GameSubFragment, found by a depth-first walk of the fragment tree (sub, find) that
 * matches its "platformId" and "sort" arguments. A page's game names are read from its list
 * adapter (names). waitForGames keeps idling the main looper and forcing a layout until a page
 * holds exactly the expected number of games, so the asserts see data that arrives asynchronously.
 * idle is public and is used by other tests.
 */
package com.quariza.cloudgames.community.fragment.games.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.bean.GameInfo;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.MainTabsTest;
import com.quariza.cloudgames.community.fragment.games.parent.GamesParentFragment;
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout;
import com.quariza.standin.StandInHosts;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * In the Library tab, a platform's "hot", "recommended" (score) and "new release" (id) pages,
 * picked on the screen's own tabs, list the stand-in's games in their three orders; a platform with
 * more than one page loads the next page when the list's refresh layout loads more, and the empty
 * page after it ends the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSubFragmentTest {

    /**
     * Runs once, before either test builds an activity.
     */
    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Test
    public void sortTabsOrderTheGamesAndLoadMoreFetchesTheNextPage() {
        MainActivity main = libraryOfLoggedInUser();
        // The platform tabs only appear after their data loads. The loop idles 100 ms at a time
        // until there are at least three tabs, and fails after 20 seconds by currentTimeMillis.
        long end = System.currentTimeMillis() + 20_000;
        while (main.findViewById(R.id.tab_layout) == null || ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount() < 3) {
            assertTrue("no platform tabs", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        TabLayout platforms = main.findViewById(R.id.tab_layout);
        // Tab index 1 matches the pages with platformId 2, and index 2 matches platformId 3
        // further down. The page lookups below depend on this offset of one.
        platforms.getTabAt(1).view.performClick(); // Epic
        assertEquals(Arrays.asList("Iron Frontier", "Block Garden", "Pocket Arcade"),
                waitForGames(main, 2, GamesParentFragment.Sort.HOT, 3));

        // The parent is reached through its HOT page. Its own view holds the sort tabs
        // (mTabLayout), which are a different TabLayout from the platform tabs (tab_layout).
        GamesParentFragment epic = (GamesParentFragment) sub(main, 2, GamesParentFragment.Sort.HOT).getParentFragment();
        ((TabLayout) epic.getView().findViewById(R.id.mTabLayout)).getTabAt(1).view.performClick();
        assertEquals(Arrays.asList("Block Garden", "Iron Frontier", "Pocket Arcade"),
                waitForGames(main, 2, GamesParentFragment.Sort.SCORE, 3));
        ((TabLayout) epic.getView().findViewById(R.id.mTabLayout)).getTabAt(2).view.performClick(); // New release
        assertEquals(Arrays.asList("Pocket Arcade", "Iron Frontier", "Block Garden"),
                waitForGames(main, 2, GamesParentFragment.Sort.ID, 3));

        platforms.getTabAt(2).view.performClick(); // GOG: 12 games, 10 a page
        // Waiting for exactly 10 games confirms the first page is full; get(9) is its tenth name.
        assertEquals("Retro Classic 10", waitForGames(main, 3, GamesParentFragment.Sort.HOT, 10).get(9));
        GameSubFragment gog = sub(main, 3, GamesParentFragment.Sort.HOT);
        // Asks the refresh layout for the next page. Waiting for 12 games and then taking
        // subList(10, 12) checks that the two new games follow the first ten.
        gog.getSmartRefresh().autoLoadMore();
        assertEquals(Arrays.asList("Retro Classic 11", "Retro Classic 12"),
                waitForGames(main, 3, GamesParentFragment.Sort.HOT, 12).subList(10, 12));
    }

    /** A first page shorter than a full page already ends the list: load-more no longer starts. */
    @Test
    public void aShortPageEndsTheList() {
        MainActivity main = libraryOfLoggedInUser();
        // Platform 1 has only two games, so its first page is shorter than a full page.
        waitForGames(main, 1, GamesParentFragment.Sort.HOT, 2);
        GameSubFragment steam = sub(main, 1, GamesParentFragment.Sort.HOT);
        // Idles for a second so the page can finish handling the short result before load-more is
        // asked for.
        idle(1000);
        // A false result means load-more did not start.
        assertFalse(steam.getSmartRefresh().autoLoadMore());
        idle(1000);
        // After another second the layout is still idle, and the list still holds its two games.
        assertEquals(RefreshState.None, steam.getSmartRefresh().getState());
        assertEquals(2, names(steam).size());
    }

    private static MainActivity libraryOfLoggedInUser() {
        // Clicks the second child of the bottom tab bar, which is the Library tab.
        MainActivity main = MainTabsTest.loggedInMain();
        ((CustomizeTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        return main;
    }

    /** Idles until the page of that platform and sort holds count games; returns their names. */
    private static List<String> waitForGames(MainActivity main, int platform, String sort, int count) {
        long end = System.currentTimeMillis() + 20_000;
        List<String> shown = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View root = main.getWindow().getDecorView();
            // Forces a 1080x2400 measure and layout pass each round, so views that create their
            // children during layout do so before the lookup runs.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            GameSubFragment page = sub(main, platform, sort);
            // The page may not exist yet; a null result simply retries on the next round.
            shown = page == null ? null : names(page);
            // The count must match exactly, not just be reached. With load-more, a wait for 12
            // only passes once both pages are merged.
            if (shown != null && shown.size() == count) {
                return shown;
            }
        }
        // The message shows the last list seen, or null if the page never appeared.
        throw new AssertionError("page " + platform + "/" + sort + " shows " + shown);
    }

    private static List<String> names(GameSubFragment page) {
        // A page without a view (not created yet, or destroyed) gives an empty list.
        RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rv_game);
        List<String> out = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            // Reads the adapter's data list rather than the child views, so games scrolled off
            // screen are counted too.
            for (GameInfo g : ((GameSubAdapter) list.getAdapter()).getDataList()) {
                out.add(g.getGame_name());
            }
        }
        return out;
    }

    private static GameSubFragment sub(MainActivity main, int platform, String sort) {
        // Assumes every GameSubFragment carries arguments; a fragment without them would throw
        // here.
        return find(main.getSupportFragmentManager(), f -> f instanceof GameSubFragment
                && f.getArguments().getInt("platformId") == platform && sort.equals(f.getArguments().getString("sort")));
    }

    private static GameSubFragment find(FragmentManager fm, java.util.function.Predicate<Fragment> match) {
        for (Fragment f : fm.getFragments()) {
            if (match.test(f)) {
                return (GameSubFragment) f;
            }
            // Only added fragments are searched for children, because getChildFragmentManager can
            // throw on a fragment that is not attached.
            if (f.isAdded()) {
                GameSubFragment inner = find(f.getChildFragmentManager(), match);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Loops until currentTimeMillis passes the deadline, idling the main looper 100 ms per round.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
