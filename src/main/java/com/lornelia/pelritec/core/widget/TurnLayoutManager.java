/*
 * A LinearLayoutManager subclass whose layout override and vertical and horizontal scroll
 * overrides each run the superclass version first; onLayoutChildren also reads the orientation.
 */
package com.lornelia.pelritec.core.widget;

import android.annotation.TargetApi;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.l1_2;
import androidx.recyclerview.widget.s1;

@TargetApi(17)
public class TurnLayoutManager extends LinearLayoutManager {
    @Override
    public void onLayoutChildren(l1_2 recycler, s1 state) {
        super.onLayoutChildren(recycler, state);
        getOrientation();
        throw null;
    }

    @Override
    public int scrollVerticallyBy(int dy, l1_2 recycler, s1 state) {
        super.scrollVerticallyBy(dy, recycler, state);
        throw null;
    }

    @Override
    public int scrollHorizontallyBy(int dx, l1_2 recycler, s1 state) {
        super.scrollHorizontallyBy(dx, recycler, state);
        throw null;
    }
}
