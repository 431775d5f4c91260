/*
 * Drives the app under Robolectric as a person would. It resolves the launcher activity and
 * follows the activities that start on their own until the login screen. It taps through e-mail
 * sign-in, waits for the stored login flag, follows on to the main screen, then taps search and
 * each tab. The helpers share the application's queue of started intents: start builds and shows
 * one activity, next takes the next intent the app asked to start, and follow chains the two.
 * until runs the main looper against a real-time deadline, and touch checks a view's bounds before
 * sending a down/up pair at its centre. HostProviders must run before the first activity, and each
 * next() call consumes one intent from the queue.
 */
package com.quariza.cloudgames.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quariza.cloudgames.community.activity.login.LoginActivity;
import com.quariza.cloudgames.community.activity.login.email.EmailLoginActivity;
import com.quariza.cloudgames.community.activity.search.SearchActivity;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * On a phone of 360 x 740 dp, from the launcher and by touch only: e-mail sign-in, then the main screen's
 * search and its three tabs. Each control touched lies whole on the screen, has a size, and takes the touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    /**
     * Runs once, before any test in the class, so the hosts the app calls are in place from the
     * first request.
     */
    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Test
    public void signInByEmailThenVisitTheTabs() {
        // Providers go first, as at process start, because the launcher activity may already use
        // what they set up.
        HostProviders.install();
        // SystemClock.uptimeMillis, which supplies the touch events' times, then starts ten
        // minutes in rather than near zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // The launcher intent is matched by action, category and package, then pinned to the first
        // matching activity's class so start() can load it by name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        // Up to four activities may open in turn before LoginActivity, for example one that
        // immediately starts another.
        Activity login = follow(launcher, LoginActivity.class);

        touch(login, login.findViewById(R.id.ll_email_login));
        Activity email = follow(next(), EmailLoginActivity.class);
        EditText address = email.findViewById(R.id.et_email);
        EditText password = email.findViewById(R.id.et_pass_word);
        touch(email, address);
        assertTrue("the e-mail field took no focus", address.isFocused());
        // Text is set directly rather than typed; only the taps go through touch dispatch.
        address.setText("mira@example.org");
        touch(email, password);
        assertTrue("the password field took no focus", password.isFocused());
        password.setText("mira-pass-1");
        touch(email, email.findViewById(R.id.tv_next_step));
        // Sign-in completes only after the main looper has run the response, so the stored flag is
        // polled while the looper runs.
        until("the login", SPUtilsUser.INSTANCE::isLogin);
        FragmentActivity main = (FragmentActivity) follow(next(), MainActivity.class);

        View search = main.findViewById(R.id.iv_search_icon);
        // search is looked up once; the condition only re-checks isShown, since layout may still
        // be pending.
        until("the home screen", () -> search != null && search.isShown());
        touch(main, search);
        // The search tap is checked only by the intent it queued; SearchActivity itself is never
        // built.
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());

        CustomizeTabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tags are listed in tap order: child index (i + 1) % 3 gives 1, 2, 0, so child 1 must
        // show Library, child 2 Me, and child 0 Home last, which also proves switching back to the
        // first tab.
        String[] tags = {"Library", "Me", "Home"};
        for (int i = 0; i < tags.length; i++) {
            touch(main, tabs.getChildAt((i + 1) % 3));
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue("the " + tags[i] + " tab was not shown", shown != null && shown.isVisible());
        }
    }

    /** Starts the intent and follows the activities it opens by itself until one of the type is shown. */
    private static Activity follow(Intent intent, Class<? extends Activity> type) {
        // At most four starts. The loop stops early when the shown activity started nothing
        // (next() returns null), and then the test fails.
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            Activity shown = start(intent);
            if (type.isInstance(shown)) {
                return shown;
            }
            intent = next();
        }
        fail(type.getSimpleName() + " was not reached");
        // Never reached, because fail throws; it is there for the compiler.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class is loaded from the component name, so the intent must be explicit; an
            // intent without a component fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, resume and their post steps, and visible attaches the
            // window so views are laid out and have sizes.
            Activity shown = Robolectric.buildActivity(type, intent).setup().visible().get();
            // Runs posted main-thread work over three seconds of looper time, so delayed posts
            // such as a timed activity start can fire.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return shown;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next() {
        // Takes and removes the next intent from the application-wide queue, in start order;
        // returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void until(String what, BooleanSupplier done) {
        // The deadline uses real time: each round advances looper time by 100 ms, and 20 real
        // seconds bound the loop even if done never turns true.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A finger on the middle of the view, after the 600 ms that FastClickUtil wants between taps. */
    private static void touch(Activity activity, View view) {
        // Falls back to the parent's id when the view has none, such as a tab child. The name is
        // used only in assertion messages.
        String name = view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? ((View) view.getParent()).getId() : view.getId());
        View screen = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is " + view.getWidth() + " x " + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0);
        // Example: a view whose top is at y = 700 and whose height is 60 px ends at 760, so the
        // check fails on a window 740 px tall.
        assertTrue(name + " lies off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight());
        try {
            // Sleeps in real time for 650 ms, a margin over the 600 ms gap.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Flushes work queued before the touch, so the view tree is settled when the events
        // arrive.
        ShadowLooper.idleMainLooper();
        // Window coordinates of the centre, e.g. a view at (20, 100) of 200 x 50 px gives (120,
        // 125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives click handlers, and any activity start they queue, one second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
