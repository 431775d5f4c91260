/*
 * Pooled task that writes its phase into a two-element point buffer, passes the buffer to the
 * viewport handler and then to the transformer for its chart, and returns itself to the shared
 * pool. The pool's template is built with null collaborators, so copies must get a real
 * transformer and viewport handler before run.
 */
package chart.task;

import androidx.appcompat.widget.a4_2;

import com.github.mikephil.chart.charts.BarLineChartBase;

import chart.utils.ObjectPool;
import chart.utils.PoolableTask;
import chart.utils.Transformer;

public final class ChartTransformTask extends ChartTransformTaskBase {

    public static final ObjectPool pool;

    static {
        pool = ObjectPool.create(2, new ChartTransformTask(null, 0.0F, null, null));
        pool.phase = 0.5F;
    }

    public ChartTransformTask(Transformer transformer, float phase, a4_2 viewportHandler, BarLineChartBase chart) {
        super();
        points = new float[2];
        this.transformer = transformer;
        this.phase = phase;
        viewPortHandler = viewportHandler;
        this.chart = chart;
    }

    @Override
    public final PoolableTask copy() {
        return new ChartTransformTask(transformer, phase, viewPortHandler, chart);
    }

    @Override
    public final void run() {
        // The point is (phase, 0); the second slot is reset on every run because the buffer is
        // reused across pooled runs.
        points[0] = phase;
        points[1] = 0.0F;
        viewPortHandler.i(points);
        transformer.applyTo(points, chart);
        // Recycling comes last, so the instance must not be used after run returns.
        pool.recycle(this);
    }
}
