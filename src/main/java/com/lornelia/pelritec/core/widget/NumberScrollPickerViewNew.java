/*
 * The same hour and minute wheel picker as NumberScrollPickerView, but it inflates
 * dl_layout_number_scroll_picker_view_new. It pads values by string concatenation and attaches a
 * KeyboardScrollCallback and a ModifierReleaseTask as the item listeners. The selected strings
 * still start at "1" and "0", and getMinute combines them into minutes.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.base.widget.wheelview.adapter.ArrayWheelAdapter;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.pelritec.core.R;

import java.util.ArrayList;

import v4.KeyboardScrollCallback;

import ui.ModifierReleaseTask;

public class NumberScrollPickerViewNew extends LinearLayout {
    public final WheelView hourWheel, minuteWheel;
    public String selectedMinute;
    public String selectedHour;

    public final ArrayList hourItems = new ArrayList();
    public final ArrayList minuteItems = new ArrayList();

    public NumberScrollPickerViewNew(Context context) {
        this(context, null);
    }

    public NumberScrollPickerViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberScrollPickerViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.dl_layout_number_scroll_picker_view_new, this);
        hourWheel = (WheelView) view.findViewById(R.id.wheelview_hour);
        minuteWheel = (WheelView) view.findViewById(R.id.wheelview_minute);

        int i;
        for (i = 1; i < 12; ++i){
            // Values under 10 get a leading "0", so hours read "01" to "11" and minutes read "00"
            // to "59". Integer.parseInt later drops that zero.
            hourItems.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }

        for (i = 0; i < 60; ++i){
            minuteItems.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }

        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(hourItems);
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(minuteItems);
        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);
        // Matches item 0 of both wheels, so getMinute gives 60 until a listener updates these
        // fields.
        selectedHour = "1";
        selectedMinute = "0";
        hourWheel.setAdapter(hourAdapter);
        minuteWheel.setAdapter(minuteAdapter);
        hourWheel.setOnItemSelectedListener(new KeyboardScrollCallback(this, 3));
        minuteWheel.setOnItemSelectedListener(new ModifierReleaseTask(this));
    }


    /**
     * Null counts as 0. For example, "11" and "59" give 11 * 60 + 59 = 719, the largest value the
     * lists allow.
     */
    public int getMinute() {
        int hour = selectedHour!= null ? Integer.parseInt(selectedHour) : 0;
        int minute = selectedMinute != null ? Integer.parseInt(selectedMinute) : 0;
        return hour * 60 + minute;
    }
}
