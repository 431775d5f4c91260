/*
 * Drives SplashActivity under Robolectric and checks which activity it starts next, first with no
 * stored token and then with one stored through SPUtilsUser. Hosts are installed once per class by
 * StandInHosts.install and providers once per test by HostProviders.install, both before any
 * activity is built. Both tests go through routeFromSplash, which builds the splash screen, lets
 * its main-looper work run and returns the first intent it started. The logged-in test then builds
 * MainActivity from that intent and inspects its tab list and first fragment.
 */
package com.quariza.cloudgames.community.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.activity.login.LoginActivity;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.Fragment;

import com.quariza.cloudgames.community.fragment.games.GamesFragment;
import com.quariza.cloudgames.community.fragment.home.HomeFragmentNew;
import com.quariza.cloudgames.community.fragment.mine.MineFragment;
import com.quariza.cloudgames.community.menubar.TabBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The launcher screen routes a logged-out user to LoginActivity and a logged-in one to MainActivity (three tabs). */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /**
     * Runs once for the class, before the per-test providers step.
     */
    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    /**
     * Runs before each test, so each test's fresh Robolectric Application gets its providers
     * again.
     */
    @Before
    public void providers() {
        HostProviders.install();
    }

    /**
     * Shared by both tests: returns the intent SplashActivity starts, and fails with a message if
     * it started none.
     */
    private static Intent routeFromSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume; visible() attaches the window so code that needs
        // a shown view also runs.
        Robolectric.buildActivity(SplashActivity.class).setup().visible();
        // Advances the main looper by 2 seconds so the splash screen's posted or delayed routing
        // runs; routing that waits longer than that leaves nothing started and fails the assert
        // below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Takes the next intent recorded by the application's shadow, removing it from that queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("SplashActivity started nothing", next);
        return next;
    }

    @Test
    public void loggedOutGoesToLogin() {
        // No token was stored in this test, so the logged-out route is expected.
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInGoesToMainWithThreeTabs() throws Exception {
        // Stores a token obtained from the backend through MineMenuTest.token before the splash
        // screen runs, so the splash sees a logged-in user.
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        Intent next = routeFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default tells a missing page_index apart from the first page, 0.
        assertEquals(0, next.getIntExtra("page_index", -1));

        // Builds MainActivity from the very intent the splash produced, so its extras decide which
        // tab opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Gives MainActivity's main-looper work 3 seconds to add its fragments before they are
        // inspected.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<Class<?>> tabs = new ArrayList<>();
        for (TabBean tab : main.getTabBeanList()) {
            // A tab whose fragment is null is skipped, and containsAll below only requires the
            // three named classes to be among the rest, so extra tabs still pass.
            Fragment f = tab.getOrCreateFragment();
            if (f != null) tabs.add(f.getClass());
        }
        // The list's toString is the failure message, showing which fragment classes were found.
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList(HomeFragmentNew.class, GamesFragment.class, MineFragment.class)));
        // With page_index 0, the first fragment in the manager must be the home tab.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragmentNew);
    }
}
