/*
 * Hosts a WebFragment in a plain activity with a mission-center URL argument, then reads the
 * fragment's WebView through its shadow. One test checks the URL actually loaded and that the
 * page's JS bridge starts WebViewActivity. The other feeds a tel: link to the WebViewClient and
 * checks the intent it starts. Hosts are installed once per class and providers before each test.
 */
package com.quariza.cloudgames.community.menubar.webfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.activity.web.WebViewActivity;
import com.quariza.cloudgames.community.weiget.JSInterface;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.next;

/** An H5 tab (WebFragment, built as MainActivity builds it) loads its page with the channel, and its page's JS bridge opens a link in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Before
    public void providers() {
        HostProviders.install();
    }

    /** The H5 tab opened on the mission-center page. */
    private static ShadowWebView openMissionTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebFragment tab = new WebFragment();
        Bundle args = new Bundle();
        // "web_fragment_url" is the argument key the fragment reads. The URL it loads gains a
        // channel_name query, as the first test asserts.
        args.putString("web_fragment_url", "https://activity.example/newMissionCenter");
        tab.setArguments(args);
        // commitNow attaches the fragment at once. Idling the main looper then runs its posted
        // work, so the load is recorded before the shadow is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        // The WebView is reached through WebFragment's companion, not through the fragment
        // instance.
        return shadowOf(WebFragment.Companion.getWebView());
    }

    @Test
    public void h5TabLoadsItsPageAndItsBridgeOpensLinks() throws Exception {
        ShadowWebView page = openMissionTab();
        assertEquals("https://activity.example/newMissionCenter?channel_name=quariza_android", page.getLastLoadedUrl());

        JSInterface bridge = (JSInterface) page.getJavascriptInterface(JSInterface.NAME);
        // The bridge method runs on its own thread, the way page script calls arrive off the main
        // thread. join() makes sure the intent has been started before next() reads it.
        Thread js = new Thread(() -> bridge.startWebView("https://web.example/pass"));
        js.start();
        js.join();
        Intent open = next();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://web.example/pass", open.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void tappedPhoneLinkOpensThatLink() {
        ShadowWebView page = openMissionTab();
        // Calls the client directly, as a tap on a tel: link would. The started intent carries
        // that URI as its data and no MIME type.
        page.getWebViewClient().shouldOverrideUrlLoading(WebFragment.Companion.getWebView(), "tel:+15550100");
        Intent open = next();
        assertEquals(Uri.parse("tel:+15550100"), open.getData());
        assertNull(open.getType());
    }
}
