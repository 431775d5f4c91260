/*
 * A two-wheel picker for hours and minutes whose result is read as a total count of minutes. The
 * constructor fills hourItems with 11 entries and minuteItems with 60, wraps each list in a t2_2
 * adapter, and attaches item listeners built with this view. selectedHour and selectedMinute start
 * as "1" and "0" to match item 0 of each wheel. getMinute turns the two strings into one number.
 */
package com.lornelia.pelritec.core.widget;

import format.LogFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.base.widget.wheelview.adapter.ArrayWheelAdapter;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.pelritec.core.R;

import java.util.ArrayList;

import app.cast.DelegateHolder;

import guide.MouseModeLayerGuideCallback;

public class NumberScrollPickerView extends LinearLayout {
    public final WheelView hourWheel, minuteWheel;
    public String selectedMinute;
    public String selectedHour;

    public final ArrayList hourItems = new ArrayList();
    public final ArrayList minuteItems = new ArrayList();

    public NumberScrollPickerView(Context context) {
        this(context, null);
    }

    public NumberScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.dl_layout_number_scroll_picker_view, this);
        hourWheel = (WheelView) view.findViewById(R.id.wheelview_hour);
        minuteWheel = (WheelView) view.findViewById(R.id.wheelview_minute);

        int hour;
        // The bound is exclusive, so the hour values run from 1 to 11. Values below 10 go through
        // LogFormatter.pad.
        for (hour = 1; hour < 12; ++hour) {
            hourItems.add(hour < 10 ? LogFormatter.pad(hour, "0") : String.valueOf(hour));
        }

        // The hour counter is reused here, and the minute values run from 0 to 59.
        for (hour = 0; hour < 60; ++hour) {
            minuteItems.add(hour < 10 ? LogFormatter.pad(hour, "0") : String.valueOf(hour));
        }

        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(hourItems);
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(minuteItems);
        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);
        // Set by hand instead of through the listeners, so getMinute returns 1 * 60 + 0 = 60
        // before either wheel is touched.
        selectedHour = "1";
        selectedMinute = "0";
        hourWheel.setAdapter(hourAdapter);
        minuteWheel.setAdapter(minuteAdapter);
        hourWheel.setOnItemSelectedListener(new MouseModeLayerGuideCallback(this));
        minuteWheel.setOnItemSelectedListener(new DelegateHolder(this));
    }

    /**
     * Parses both strings with Integer.parseInt, counting null as 0; a string that is not a plain
     * integer throws NumberFormatException. For example, "02" and "30" give 2 * 60 + 30 = 150.
     */
    public int getMinute() {
        int hour = selectedHour!= null ? Integer.parseInt(selectedHour) : 0;
        int minute = selectedMinute != null ? Integer.parseInt(selectedMinute) : 0;
        return hour * 60 + minute;
    }
}
