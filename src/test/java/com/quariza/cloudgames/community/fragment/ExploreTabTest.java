package com.quariza.cloudgames.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.next;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout;
import com.quariza.cloudgames.community.menubar.PreLoadService;
import com.quariza.cloudgames.community.net.NetWorkManager;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.utils.WebUtils;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The server's menu bars (api/menu-bars, fetched by the PreLoadService that MainActivity starts)
 * hold an h5 entry for the CrackGame page (third in the stand-in's seed); its tab shows
 * ExploreFragment with the pooled web view loading the explore page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    /** Logs in, lets the server's bar replace the local one and taps its Explore tab; returns the tab's web frame. */
    private static ViewGroup openExploreTab() {
        Map<String, String> form = new HashMap<>();
        form.put("email", "mira@example.org");
        form.put("password", "mira-pass-1");
        Map<?, ?> login = (Map<?, ?>) NetWorkManager.instance().getBaseService(0).emailLogin(form).blockingFirst();
        SPUtilsUser.INSTANCE.putUser("token", String.valueOf(login.get("access_token")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        CustomizeTabLayout tabs = main.findViewById(R.id.tabLayout);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PreLoadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PreLoadService.class, started).create().startCommand(0, 1);

        // The local bar (3 tabs) is replaced by the server's: Home, Library, Explore, Missions, Mine.
        long end = System.currentTimeMillis() + 20000;
        while (tabs.getChildCount() != 5 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("Explore");
        assertTrue(shown instanceof ExploreFragment && shown.isVisible());
        return shown.getView().findViewById(R.id.explore_fr);
    }

    @Test
    public void theServersCrackGameTabShowsTheExplorePage() {
        ViewGroup page = openExploreTab();
        assertEquals(WebUtils.INST().obt(), page.getChildAt(0));
        assertEquals(ExploreFragment.EXPLORE_URL, shadowOf(WebUtils.INST().obt()).getLastLoadedUrl());
    }

    /** A link on the explore page to another site opens in the browser; the page (and its native bridges) stays. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        openExploreTab();
        WebView web = WebUtils.INST().obt();
        while (next() != null) { }
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://web.example/pass"));
        assertEquals(ExploreFragment.EXPLORE_URL, shadowOf(web).getLastLoadedUrl());
        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://web.example/pass"), open.getData());
    }
}
