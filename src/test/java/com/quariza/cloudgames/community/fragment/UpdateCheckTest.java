package com.quariza.cloudgames.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.bean.VersionData;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The app's update check. MainActivity asks the backend (api/check-app-version) for build 1480;
 * the stand-in answers with the download link and a forced update (1480 is below force_version), and
 * MainActivity hands the update to Play's in-app update, forced. (The SDK's DownloadService is not
 * on this path: see README.)
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Test
    public void oldBuildGetsAForcedUpdateHandedToPlay() throws Exception {
        HostProviders.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        VersionViewModel model = new ViewModelProvider(main).get(VersionViewModel.class);
        long end = System.currentTimeMillis() + 20000;
        while (model.getVersionData().getValue() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        VersionData v = model.getVersionData().getValue();
        assertNotNull(v);
        assertEquals("https://web.example/download", v.getDownload_url());
        assertTrue(v.forceUpdate());
        Field force = MainActivity.class.getDeclaredField("updateForce");
        force.setAccessible(true);
        assertTrue(force.getBoolean(main));
        Field manager = MainActivity.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        assertNotNull(manager.get(main));
    }
}
