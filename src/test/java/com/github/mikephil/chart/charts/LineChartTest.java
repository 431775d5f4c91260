/*
 * Feeds a LineChart in the same order the monitor charts use. The data is set up first, entries
 * are appended, then the chart is notified, the visible window is limited and the view is moved to
 * the end. The chart is measured, laid out and drawn into a 200 by 100 bitmap under native
 * graphics mode, so real pixel colors can be read. The pixel checks show that the line at 10 fills
 * the window and the earlier zero points stay out of view.
 */
package com.github.mikephil.chart.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineData;
import com.github.mikephil.chart.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The monitor charts' sequence (pad, add, notify, limit the window, move to the end) draws the newest points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

    /**
     * Exact measure specs give the chart a fixed 200 by 100 size regardless of its content, so the
     * pixel positions below are stable.
     */
    private static Bitmap draw(LineChart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsTheLineOfTheVisibleWindow() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        chart.setData(new LineData());
        LineData data = chart.getLineData();
        LineDataSet set = new LineDataSet(new ArrayList<>(), "rtt");
        set.setColor(Color.RED);
        set.setLineWidth(2f);
        // With circles off, only the red line can color the pixels being checked.
        set.setDrawCircles(false);
        data.addDataSet(set);
        // 60 zero points, then 61 points at 10: x 0..120
        while (set.getEntries().size() < 60) {
            data.addEntry(new Entry(set.getEntries().size(), 0f));
        }
        while (set.getEntries().size() <= 120) {
            data.addEntry(new Entry(set.getEntries().size(), 10f));
        }
        // notifyDataSetChanged must follow the additions, so the chart's x range covers all 121
        // entries before the window is set.
        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMaximum(60f);
        // Moving to x 121 is held at the data's end, so the 60-wide window shows the last 60 x
        // units, all of them at 10.
        chart.moveViewToX(data.getEntryCount());

        Bitmap bitmap = draw(chart);
        // y 10 of the range -1..11 (10 % space) lies at 1/12 of the height: about y 8
        assertEquals(Color.RED, bitmap.getPixel(100, 8));
        // Pixels near the left edge (x 5) and the middle (x 100) are both on the line, so the
        // whole window holds points at 10.
        assertEquals(Color.RED, bitmap.getPixel(5, 8));
        // the zero points (left of the window) are not drawn
        assertNotEquals(Color.RED, bitmap.getPixel(100, 91));
    }
}
