/*
 * Covers Google sign-in and sign-out end to end. LoginActivity launches the account picker,
 * GoogleSignInHub builds the picker's result, and the app logs in and moves on to SplashActivity.
 * SettingsActivity's sign-out then clears the login and returns through the splash to
 * LoginActivity. A cancelled picker must leave the user logged out with nothing started. next,
 * until and tap are public static so other tests can reuse them: next reads starts from the
 * application's shadow, until polls the main looper with a 15-second limit, and tap spaces clicks
 * past the click throttle.
 */
package com.quariza.cloudgames.community.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.settings.SettingsActivity;
import com.quariza.cloudgames.community.activity.splash.SplashActivity;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.utils.google.GoogleSignTools;
import com.quariza.standin.GoogleSignInHub;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Google sign-in through the account picker's stand-in ends logged in; settings' sign out clears the token and lands on LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Before
    public void providers() {
        HostProviders.install();
    }

    /**
     * Reads the application's shadow rather than an activity's, so it sees starts made through any
     * context. Each call consumes one recorded intent and returns null when none remain.
     */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    public static void until(String what, BooleanSupplier done) {
        // The deadline uses System.nanoTime, which is monotonic, so changes to the wall clock
        // don't shorten or stretch the wait.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        // The condition is checked before idling, so a condition that is already true returns
        // without running the looper.
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            // Each pass advances the looper clock by 100 ms and runs the delayed tasks due in that
            // span.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A click that FastClickUtil (600 ms since the last tap) lets through. */
    public static void tap(View v) throws InterruptedException {
        // A real sleep, because the throttle measures wall time, which idling the looper does not
        // advance.
        Thread.sleep(650);
        // Runs anything queued before the click, so the view is in its current state.
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    @Test
    public void googleSignInThenSignOutFromSettings() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.ll_google_login));
        // The picker is started for a result. Its request code must equal RC_SIGN_IN for the
        // result to come back as a sign-in.
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignTools.RC_SIGN_IN, picker.requestCode);
        // GoogleSignTools already reports signed in once the picker is launched, before any result
        // arrives.
        assertTrue(GoogleSignTools.getInstance().isSignIn());

        // the user picks an account in Google's picker
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK,
                GoogleSignInHub.pick(picker.intent, "gina@example.org", "Gina"));
        // Polled, since the login completes only after later looper passes.
        until("the login", SPUtilsUser.INSTANCE::isLogin);
        assertEquals("gina@example.org", SPUtils.getInstance("").getString("userEmail"));
        // Other starts may come first, so each poll consumes one intent and checks whether it is
        // the splash.
        until("the splash", () -> {
            Intent i = next();
            return i != null && SplashActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // Moving to the splash finishes LoginActivity.
        assertTrue(login.isFinishing());

        // settings -> sign out
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // tap leaves 650 ms since the previous click, which the throttle requires.
        tap(settings.findViewById(R.id.btnSignOut));
        // Sign-out takes effect within the click itself: the login, the Google state and the
        // screen are all checked without idling.
        assertFalse(SPUtilsUser.INSTANCE.isLogin());
        assertFalse(GoogleSignTools.getInstance().isSignIn());
        assertTrue(settings.isFinishing());
        // The very next recorded start must be the splash.
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // logged out, the splash routes to the login screen
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Two seconds of looper time let the splash's delayed routing run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent to = next();
        while (to != null && !LoginActivity.class.getName().equals(to.getComponent().getClassName())) to = next();
        // Comparing against null-or-name gives a failure message that shows what was found instead
        // of throwing.
        assertEquals(LoginActivity.class.getName(), to == null ? null : to.getComponent().getClassName());
    }

    @Test
    public void aCancelledPickerLeavesTheUserLoggedOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.ll_google_login));
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        // Consumes the picker from the application's queue too, so the final assertNull sees only
        // starts made after the cancel.
        assertEquals(picker.intent, next()); // the picker itself
        // A cancelled result carries no data.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(SPUtilsUser.INSTANCE.isLogin());
        assertFalse(login.isFinishing());
        // After a cancel nothing else was started, so the queue is empty.
        assertNull(next());
    }
}
