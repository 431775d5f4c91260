/*
 * SPUtils.INSTANCE works only after LibCore.INSTANCE.init has been given the application, so setUp
 * runs that call before every test. Values written with put come back from get with the type of
 * the default passed, and a missing key returns that default. User values written with putUser go
 * to the preference file named by SPUtils.USER, and clearUser removes them.
 */
package com.core.lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.core.lib.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** SPUtils, set up by LibCore.init, stores typed values in the app's preference files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so init must be repeated for each test
        // rather than done once.
        LibCore.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesComeBackWithTheirTypeAndCanBeRemoved() {
        SPUtils sp = SPUtils.INSTANCE;
        sp.put("name", "ann");
        sp.put("count", 3);
        sp.put("on", true);
        assertEquals("ann", sp.get("name", ""));
        assertEquals(3, sp.get("count", 0));
        assertEquals(true, sp.get("on", false));
        // "missing" was never written, so the default 7 comes back.
        assertEquals(7, sp.get("missing", 7));
        sp.removeKey("name");
        // After removeKey, "name" reads as the default again.
        assertEquals("", sp.get("name", ""));
        sp.putIdc(12);
        assertEquals(12, sp.getIdc());
    }

    @Test
    public void userValuesLiveInTheirOwnFileAndClearTogether() {
        SPUtils sp = SPUtils.INSTANCE;
        sp.putUser("token", "abc");
        assertEquals("abc", RuntimeEnvironment.getApplication()
                .getSharedPreferences(SPUtils.USER, Context.MODE_PRIVATE).getString("token", null));
        assertEquals("abc", sp.getUser("token", ""));
        sp.clearUser();
        assertEquals("", sp.getUser("token", ""));
        // "token" was only ever written to the user file, so a lookup in the main file gives its
        // default 1L.
        assertEquals(1L, sp.get("token", 1L));
    }

    @Test
    public void speedServerIdComesBackAsSaved() {
        SPUtils.INSTANCE.putSS(7);
        assertEquals(7, SPUtils.INSTANCE.getSS());
    }

    @Test
    public void longValuesComeBack() {
        SPUtils.INSTANCE.put("since", 5L);
        // A long value must come back as a long, matching the 0L default, not as an int.
        assertEquals(5L, SPUtils.INSTANCE.get("since", 0L));
    }
}
