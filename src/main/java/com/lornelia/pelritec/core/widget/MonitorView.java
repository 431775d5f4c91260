/*
 * Builds a monitoring panel that inflates a layout, keeps references to its value labels and five
 * line charts, and styles every chart the same way. Every constructor goes through initViews,
 * which looks up the views and then passes each chart to setupChart. As a result, the fields are
 * filled only once the layout has been inflated into this view. createDataSet is a static helper
 * that returns an h_2 filled with fixed settings plus one caller-supplied color and label. It does
 * not attach the result to any chart itself.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.github.mikephil.chart.charts.LineChart;
import com.github.mikephil.chart.components.YAxis;
import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineData;
import com.github.mikephil.chart.data.LineDataSet;

import java.util.ArrayList;

import app.menu.ClickHandler;

import ui.MonitorCloseListener;


public class MonitorView extends LinearLayout {
    /**
     * Assigned only through setOnMonitorViewCloseListener and null until then. Nothing in this
     * class reads it.
     */
    public MonitorCloseListener onCloseListener;
    /**
     * Used as the chart background color in setupChart. As a color int, 0 is fully transparent.
     */
    public static final int INITIAL_FLAG = 0;
    public TextView rttText, resolutionText, fpsText, speedText, hwLatencyText, packetLossText;
    public LineChart rttChart, fpsChart, downloadSpeedChart, hwLatencyChart, packetLossChart;
    public boolean showing;

    public void setOnMonitorViewCloseListener(MonitorCloseListener closeListener) {
        onCloseListener = closeListener;
    }

    public MonitorView(Context context) {
        super(context);
        initViews(context);
    }

    public MonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * An empty left-axis line set under the given label, drawn in the given colour with a 1 dp
     * line, no values, no circles and no circle holes. For example, createDataSet(Color.RED, "RTT")
     * returns a set whose colour is Color.RED and whose label is "RTT".
     */
    public static LineDataSet createDataSet(int color, String label) {
        LineDataSet dataSet = new LineDataSet(new ArrayList<Entry>(), label);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setColor(color);
        dataSet.setLineWidth(1.0F);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        return dataSet;
    }

    /**
     * Must run after the superclass constructor because it inflates dl_monitor_view into this
     * view. Every findViewById below depends on that layout holding the ids; a missing id leaves a
     * field null, and setOnClickListener or setupChart then throws NullPointerException.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dl_monitor_view, this);
        LinearLayout fps_layout = findViewById(R.id.ll_monitor_fps);
        // The FPS row is hidden right after inflation, although fpsText and fpsChart are still
        // looked up and styled below.
        fps_layout.setVisibility(GONE);
        resolutionText = findViewById(R.id.tv_monitor_resolution_value);
        rttText = findViewById(R.id.tv_monitor_rtt);
        fpsText = findViewById(R.id.tv_monitor_fps);
        speedText = findViewById(R.id.tv_monitor_speed);
        hwLatencyText = findViewById(R.id.tv_monitor_hw_latency_value);
        packetLossText = findViewById(R.id.tv_monitor_packet_loss_value);
        rttChart = findViewById(R.id.line_char_rtt);
        fpsChart = findViewById(R.id.line_char_fps);
        downloadSpeedChart = findViewById(R.id.line_char_dl_speed);
        hwLatencyChart = findViewById(R.id.line_char_hw_latency);
        packetLossChart = findViewById(R.id.line_char_packet_loss_rate);
        ImageView closeImg = findViewById(R.id.iv_close_monitor_view);
        closeImg.setOnClickListener(new ClickHandler(this, 8));
        // All five charts share one styling path, so any change in setupChart applies to every
        // chart.
        setupChart(rttChart);
        setupChart(fpsChart);
        setupChart(downloadSpeedChart);
        setupChart(hwLatencyChart);
        setupChart(packetLossChart);
    }

    /**
     * Gives the chart fresh, empty line data, then turns off the description, legend, both axes
     * and the x axis.
     */
    public final void setupChart(LineChart chart) {
        LineData data = new LineData();
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        // Zero is transparent, and the drawable set just below replaces this background anyway,
        // since setBackground overrides an earlier color.
        chart.setBackgroundColor(INITIAL_FLAG);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setData(data);
        chart.setBackground(getContext().getResources().getDrawable(R.drawable.dl_shape_monitor_char_bg));
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);
    }
}
