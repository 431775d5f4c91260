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
import com.github.mikephil.chart.components.Legend$LegendForm;
import com.github.mikephil.chart.components.YAxis$AxisDependency;
import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineDataSet$Mode;
import com.google.android.gms.common.api.internal.x_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.menu.ClickHandler;

import qa.e_2;
import qa.g_2;
import qa.h_2;

import ua.a_2;

import ui.MonitorCloseListener;

import ya.d;

public class MonitorView extends LinearLayout {
    /**
     * Assigned only through setOnMonitorViewCloseListener and null until then. Nothing in this
     * class reads it.
     */
    public MonitorCloseListener onCloseListener;
    /**
     * Zero is passed to new d(...) in createDataSet and used as the chart background color in
     * setupChart. As a color int, 0 is fully transparent.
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
     * Several fields are written twice, and the later write wins: c starts as "DataSet" and ends
     * as label, x moves from 2.5F to ya.h_2.c(1.0F), and j, E and F end false. For example,
     * createDataSet(Color.RED, "RTT") returns an object whose a holds only Color.RED and whose c
     * is "RTT".
     */
    public static h_2 createDataSet(int color, String label) {
        h_2 dataSet = new h_2();
        dataSet.a = null;
        dataSet.b = null;
        dataSet.c = "DataSet";
        dataSet.d = YAxis$AxisDependency.LEFT;
        dataSet.e = true;
        dataSet.g = Legend$LegendForm.DEFAULT;
        dataSet.h = Float.NaN;
        dataSet.i = Float.NaN;
        dataSet.j = true;
        dataSet.k = true;
        dataSet.l = new d(INITIAL_FLAG);
        dataSet.m = 17.0F;
        dataSet.n = true;
        dataSet.a = new ArrayList();
        dataSet.b = new ArrayList();
        dataSet.a.add(Color.rgb(140, 234, 255));
        dataSet.b.add(Color.BLACK);
        dataSet.c = label;
        // -3.4028235E38F equals -Float.MAX_VALUE, so p and r start at the bottom of the float
        // range while q and s start at the top.
        dataSet.p = -3.4028235E38F;
        dataSet.q = Float.MAX_VALUE;
        dataSet.r = -3.4028235E38F;
        dataSet.s = Float.MAX_VALUE;
        dataSet.o = null;
        ArrayList<Entry> entries = new ArrayList<>();
        dataSet.o = entries;
        if (!entries.isEmpty()) {
            dataSet.p = -3.4028235E38F;
            dataSet.q = Float.MAX_VALUE;
            dataSet.r = -3.4028235E38F;
            dataSet.s = Float.MAX_VALUE;
            for (Entry entry : entries) {
                dataSet.a(entry);
            }
        }
        dataSet.t = Color.rgb(255, 187, 115);
        dataSet.u = true;
        dataSet.v = true;
        dataSet.w = 0.5F;
        dataSet.w = ya.h_2.c(0.5F);
        Color.rgb(140, 234, 255);
        dataSet.x = 2.5F;
        dataSet.y = LineDataSet$Mode.LINEAR;
        dataSet.z = null;
        dataSet.A = -1;
        dataSet.B = 8.0F;
        dataSet.C = 4.0F;
        dataSet.D = 0.2F;
        dataSet.E = true;
        dataSet.F = true;
        dataSet.z = new ArrayList();
        dataSet.z.clear();
        dataSet.z.add(Color.rgb(140, 234, 255));
        dataSet.d = YAxis$AxisDependency.LEFT;
        if (dataSet.a == null) {
            dataSet.a = new ArrayList();
        }
        // clear drops the rgb(140, 234, 255) entry added earlier, leaving the caller's color as
        // the only element of a.
        dataSet.a.clear();
        dataSet.a.add(color);
        dataSet.x = ya.h_2.c(1.0F);
        dataSet.j = false;
        dataSet.F = false;
        dataSet.E = false;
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
     * Gives the chart a fresh g_2 whose four pairs of bounds start at opposite ends of the float
     * range and whose list i starts empty. It then turns off the description, legend, both axes
     * and the x axis by writing false to their a flags.
     */
    public final void setupChart(LineChart chart) {
        e_2 data = new g_2();
        data.a = -3.4028235E38F;
        data.b = Float.MAX_VALUE;
        data.c = -3.4028235E38F;
        data.d = Float.MAX_VALUE;
        data.e = -3.4028235E38F;
        data.f = Float.MAX_VALUE;
        data.g = -3.4028235E38F;
        data.h = Float.MAX_VALUE;
        data.i = new ArrayList<>();
        Iterator iterator = data.i.iterator();
        while(iterator.hasNext()) {
            a_2 dataSet = (a_2) iterator.next();
            ArrayList valueColors = ((h_2) dataSet).b;
            valueColors.clear();
            valueColors.add(-1);
        }
        chart.getDescription().a = false;
        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        // Zero is transparent, and the drawable set just below replaces this background anyway,
        // since setBackground overrides an earlier color.
        chart.setBackgroundColor(INITIAL_FLAG);
        chart.J0 = true;
        chart.post(new x_2(chart, 22));
        chart.setData(data);
        chart.setBackground(getContext().getResources().getDrawable(R.drawable.dl_shape_monitor_char_bg));
        chart.getLegend().a = false;
        chart.getAxisLeft().a = false;
        // The left axis is hidden by the next-but-one line above, yet its B and A values are still
        // set to 40F.
        chart.getAxisLeft().B = 40F;
        chart.getAxisLeft().A = 40F;
        chart.getAxisRight().a = false;
        chart.getXAxis().a = false;
    }
}
