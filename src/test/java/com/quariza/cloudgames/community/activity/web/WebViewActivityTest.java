/*
 * Logs in, opens WebViewActivity on Contact's mission centre URL, and checks through ShadowWebView
 * both the loaded URL and the javascript: URL the app loads back after the bridge's loadGoogleAd
 * call. The helpers next and until come from GoogleLoginTest: next supplies the started intent and
 * until polls a condition.
 */
package com.quariza.cloudgames.community.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivityTest;
import com.quariza.cloudgames.community.net.Contact;
import com.quariza.cloudgames.community.weiget.JSInterface;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.next;
import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.until;

/** The mission centre opens in WebViewActivity; the page's rewarded-ad call through the JS bridge reaches the app, which, with no ad to show, tells the page it failed. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Installs the hosts once for the class.
     */
    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    /**
     * Installs providers again before each test, since each test gets a fresh Application.
     */
    @Before
    public void providers() {
        HostProviders.install();
    }

    @Test
    public void missionCentreAdBridgeTakesTheNoAdPath() throws Exception {
        // Logs in first, so the mission centre is opened for a logged-in player.
        ServerSelectionActivityTest.logIn();
        WebViewActivity.launch(RuntimeEnvironment.getApplication(), Contact.INSTANCE.missionCenterUrl(), "Mission centre");
        // Takes the intent launch started; the activity is then built from it by hand.
        Intent open = next();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        ShadowWebView page = shadowOf(web.getWebView());
        // The expected URL is what missionCenterUrl yields with the hosts installed for this test.
        assertEquals("https://activity.example/newMissionCenter", page.getLastLoadedUrl());

        // the page asks for a rewarded ad (JS runs the bridge on its own thread)
        JSInterface bridge = (JSInterface) page.getJavascriptInterface(JSInterface.NAME);
        // Calls the bridge off the main thread, as page scripts would; join only waits for the
        // call itself, and the reply to the page is awaited below.
        Thread js = new Thread(() -> bridge.loadGoogleAd("{\"task_id\":\"1\",\"advert_id\":\"ca-app-pub-3940256099942544/5224354917\"}"));
        js.start();
        js.join();
        // The app reports the failure by loading a javascript: URL, which the shadow records as
        // the last loaded URL.
        until("the page told of the failed ad", () -> "javascript:onGoogleAdFailedToLoad()".equals(page.getLastLoadedUrl()));
    }
}
