/*
 * Checks AutoSize density adaptation on one screen size. Activities scale to the global design
 * width, while an activity registered through the external adapt manager scales by its own design
 * height. stop() returns an activity to the screen's own density. restart() at the end turns
 * adaptation back on, since AutoSizeConfig.getInstance() is shared by the whole run.
 */
package me.jessyan.autosize;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import me.jessyan.autosize.external.ExternalAdaptInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** On a 1080 x 1920 px screen (xxhdpi, density 3), activities get the density of the design size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", application = Application.class)
public class AutoSizeTest {

    public static class WidthActivity extends Activity {
    }

    public static class HeightActivity extends Activity {
    }

    @Test
    public void activitiesAreScaledToTheDesignSizeUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // The config is set after checkAndInit and before any activity is built, so both
        // activities are created under it.
        AutoSize.checkAndInit(app);
        AutoSizeConfig.getInstance()
                .setExcludeFontScale(true)
                .setUseDeviceSize(true)
                .setBaseOnWidth(true)
                .setDesignWidthInDp(540)
                .setDesignHeightInDp(960)
                .getExternalAdaptManager()
                .addExternalAdaptInfoOfActivity(HeightActivity.class, new ExternalAdaptInfo(false, 800));

        Activity byWidth = Robolectric.buildActivity(WidthActivity.class).setup().get();
        // 1080 px / 540 dp
        assertEquals(2.0f, byWidth.getResources().getDisplayMetrics().density, 0.001f);
        // densityDpi follows density times 160, so 2.0 × 160 = 320.
        assertEquals(320, byWidth.getResources().getDisplayMetrics().densityDpi);

        ActivityController<HeightActivity> controller = Robolectric.buildActivity(HeightActivity.class).setup();
        // 1920 px / 800 dp
        assertEquals(2.4f, controller.get().getResources().getDisplayMetrics().density, 0.001f);

        AutoSizeConfig.getInstance().stop(controller.get());
        // After stop() the activity's resources are back at the xxhdpi density of 3.
        assertEquals(3.0f, controller.get().getResources().getDisplayMetrics().density, 0.001f);
        AutoSizeConfig.getInstance().restart();
    }
}
