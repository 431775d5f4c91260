package com.github.mikephil.chart.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.chart.charts.Chart;

import java.lang.ref.WeakReference;

import pa.d;

public class MarkerView extends RelativeLayout implements d {

    public WeakReference<Chart> d;
    public ya.d c;

    protected MarkerView(Context context, int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }

    /**
     * Inflates the given layout into this view and lays it out at its natural size.
     */
    private void setupLayoutResource(int layoutResource) {

        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT));

        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public ya.d getOffset() {
        return c;
    }

    public void setOffset(ya.d offset) {
        c = offset;
        if (c == null) {
            c = new ya.d(0);
        }
    }

    /**
     * @return The Chart this MarkerView currently belongs to.
     */
    public Chart getChartView() {
        WeakReference<Chart> weakReference = d;
        if (weakReference == null)
            return null;
        return weakReference.get();
    }

    /**
     * Sets the ChartView for the MarkerView.
     *
     * @param chart The ChartView.
     */
    public void setChartView(Chart chart) {
        d = new WeakReference<Chart>(chart);
    }

}
