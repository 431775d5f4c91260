/*
 * Runnable that pushes one sample into a GameView's monitor panel. Action 0 passes value and text
 * on to GameView.dispatchSubAction, action 1 updates the network speed label and chart, and any
 * other value updates the RTT label and chart. Both chart paths act only when mMonitorView exists,
 * is showing and its chart already has line data. They create the first data set if needed, pad it
 * to 60 zero points and append the new value at the next x index. Then they refresh the chart and
 * limit the visible range to 60 points.
 */
package com.lornelia.pelritec.core.ui.gameview;

import android.text.TextUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.MonitorView;
import com.github.mikephil.chart.data.Entry;

import com.github.mikephil.chart.data.LineData;
import com.github.mikephil.chart.data.LineDataSet;

public final class MonitorUpdateTask implements Runnable {
    public final int action;
    public final int value;
    public final String text;
    public final GameView view;

    public MonitorUpdateTask(int value, GameView gameView, String text) {
        // This constructor always sets action 0, so tasks built with it only ever reach
        // dispatchSubAction.
        this.action = 0;
        this.view = gameView;
        this.value = value;
        this.text = text;
    }

    @Override
    public final void run() {
        int action = this.action;
        String text = this.text;
        GameView gameView = this.view;
        if (action == 0) {
            GameView.dispatchSubAction(this.value, gameView, text);
            return;
        }
        // Converted to float once here for use as the y value of the new chart entry.
        float value = this.value;
        if (action != 1) {
            MonitorView monitorView = gameView.getMMonitorView();
            if (monitorView != null && monitorView.showing) {
                // Empty text keeps the label's previous value, but the chart still receives the
                // new point.
                if (!TextUtils.isEmpty(text)) {
                    monitorView.rttText.setText(text);
                }
                LineData lineData = monitorView.rttChart.getLineData();
                if (lineData != null) {
                    LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(0);
                    if (lineDataSet == null) {
                        lineDataSet = MonitorView.createDataSet(monitorView.getContext().getResources().getColor(R.color.dl_monitor_rtt), "rttLineChar");
                        lineData.addDataSet(lineDataSet);
                    }
                    // pad the series with zeros until it holds 60 points
                    while (lineDataSet.getEntryCount() < 60) {
                        lineData.addEntry(new Entry(lineDataSet.getEntryCount(), 0.0f));
                    }
                    // The sample goes at x equal to the current size; a fresh set padded to x 0 to
                    // 59 gets the sample at x 60.
                    lineData.addEntry(new Entry(lineDataSet.getEntryCount(), value));
                    monitorView.rttChart.notifyDataSetChanged();
                    // Limits the visible x range to 60 so that the same window width stays on
                    // screen as points pile up.
                    monitorView.rttChart.setVisibleXRangeMaximum(60.0f);
                    monitorView.rttChart.moveViewToX(lineData.getEntryCount());
                    return;
                }
            }
            return;
        }
        MonitorView monitorView = gameView.getMMonitorView();
        if (monitorView != null && monitorView.showing) {
            if (!TextUtils.isEmpty(text)) {
                monitorView.speedText.setText(text);
            }
            LineData lineData = monitorView.downloadSpeedChart.getLineData();
            if (lineData != null) {
                LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(0);
                if (lineDataSet == null) {
                    lineDataSet = MonitorView.createDataSet(monitorView.getContext().getResources().getColor(R.color.dl_monitor_network_speed), "networkSpeedLineChar");
                    lineData.addDataSet(lineDataSet);
                }
                while (lineDataSet.getEntryCount() < 60) {
                    lineData.addEntry(new Entry(lineDataSet.getEntryCount(), 0.0f));
                }
                lineData.addEntry(new Entry(lineDataSet.getEntryCount(), value));
                monitorView.downloadSpeedChart.notifyDataSetChanged();
                monitorView.downloadSpeedChart.setVisibleXRangeMaximum(60.0f);
                monitorView.downloadSpeedChart.moveViewToX(lineData.getEntryCount());
            }
        }
    }

    /**
     * The parameter order (view, text, value, action) differs from the other constructor, and this
     * is the only way to set action 1 or higher.
     */
    public MonitorUpdateTask(GameView gameView, String text, int value, int action) {
        this.action = action;
        this.view = gameView;
        this.text = text;
        this.value = value;
    }
}
