// Stand-in for MPAndroidChart repackaged as com.github.mikephil.chart (the project's fork of
// com.github.PhilJay:MPAndroidChart, JitPack only, not served): what LineData and LineChart read from a line data set.
package com.github.mikephil.chart.interfaces.datasets;

import com.github.mikephil.chart.components.YAxis;
import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineDataSet;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry e);

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isVisible();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    LineDataSet.Mode getMode();

    YAxis.AxisDependency getAxisDependency();
}
