/*
 * Checks that FanChartViewNew.setFanChartData capitalizes the FanChartBean names in the caller's
 * own list, that a later null list leaves those names as they were, and that the view still
 * measures, lays out and draws at 120 by 120.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fan chart of a combination key: the key names it is given are shown capitalized. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FanChartViewNewTest {

    @Test
    public void combinationNamesAreCapitalizedAndANullListKeepsThem() {
        // The view is built on the bare Application from @Config, so no activity or theme is
        // needed.
        FanChartViewNew view = new FanChartViewNew(RuntimeEnvironment.getApplication());
        List<FanChartBean> parts = new ArrayList<>(Arrays.asList(new FanChartBean("ctrl"), new FanChartBean("shift")));
        view.setFanChartData(parts);
        // The asserts below read the same bean objects, so "ctrl" must already have become "Ctrl"
        // inside the first call; the null call must not change them back.
        view.setFanChartData(null);
        assertEquals("Ctrl", parts.get(0).name);
        assertEquals("Shift", parts.get(1).name);

        // No assert follows; the test fails here only if measuring, layout or drawing throws after
        // the null list.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 120);
        view.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
    }
}
