/*
 * A row of dot ImageViews marking pages, with exactly one dot drawn as checked. setCount appends
 * dots and checks the first new one, and selectDot moves the checked background from the previous
 * dot to the dot at the given index.
 */
package com.lornelia.pelritec.core.widget.gameteaching;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;

import java.util.ArrayList;

public class ImageCounter extends LinearLayout {
    public final Context context;
    public final ArrayList<ImageView> dots;
    public final LinearLayout.LayoutParams dotParams;
    public ImageView selectedDot;

    public ImageCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.dots = new ArrayList<>();
        // -2 is WRAP_CONTENT; all dots share this one params object, with 6-pixel margins on the
        // left and right.
        this.dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.dotParams.setMarginStart(6);
        this.dotParams.setMarginEnd(6);
        this.dotParams.setMargins(6, 0, 6, 0);
    }

    public final void selectDot(int index) {
        if (this.selectedDot != null) {
            this.selectedDot.setBackgroundResource(R.drawable.dl_gameteach_counter_unchecked);
        }
        // index must be below the number of dots created by setCount, or get throws
        // IndexOutOfBoundsException.
        this.selectedDot = this.dots.get(index);
        this.selectedDot.setBackgroundResource(R.drawable.dl_gameteach_counter_checked);
    }

    public void setCount(int count) {
        // Dots are appended to any already present, and the first new dot becomes the selected
        // one.
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this.context);
            view.setLayoutParams(this.dotParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dl_gameteach_counter_checked);
                this.selectedDot = view;
            } else {
                view.setBackgroundResource(R.drawable.dl_gameteach_counter_unchecked);
            }
            addView(view);
            this.dots.add(view);
        }
    }
}
