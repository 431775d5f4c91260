package com.quariza.cloudgames.community.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * ActivityMgr, which MyApp installs: SplashActivity launches MainActivity from its lastActivity and
 * the HTTP client names it in X-Activity, so lastActivity must follow the screen on top, and the
 * app counts as in the background once no screen is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityMgrTest {

    @After
    public void release() {
        ActivityMgr.INST.release();
    }

    @Test
    public void lastActivityFollowsTheScreenOnTop() {
        ActivityMgr mgr = ActivityMgr.INST;
        mgr.init(RuntimeEnvironment.getApplication());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), mgr.getLastActivity());
        assertFalse(mgr.isBackground());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), mgr.getLastActivity());

        second.pause().stop().destroy();
        assertSame(first.get(), mgr.getLastActivity());

        first.pause().stop();
        assertTrue(mgr.isBackground());
    }
}
