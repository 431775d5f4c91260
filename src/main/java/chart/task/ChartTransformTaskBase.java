/*
 * Shared mutable state for pooled chart transform tasks: the reused point buffer, the phase, and
 * the transformer, viewport handler and chart.
 */
package chart.task;

import androidx.appcompat.widget.a4_2;

import com.github.mikephil.chart.charts.BarLineChartBase;

import chart.utils.PoolableTask;
import chart.utils.Transformer;

public abstract class ChartTransformTaskBase extends PoolableTask implements Runnable {

    public float[] points;
    public Transformer transformer;
    public float phase;
    public a4_2 viewPortHandler;
    public BarLineChartBase chart;
}
