/*
 * A linear layout that does not pass its own pressed state down to its children.
 */
package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NoDispatchPressedLinearLayout extends LinearLayout {
    public NoDispatchPressedLinearLayout(Context context) {
        super(context);
    }

    public NoDispatchPressedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchPressedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty body: pressing the row leaves each child's pressed state to that child's own touch
     * handling.
     */
    @Override
    public final void dispatchSetPressed(boolean pressed) {
    }
}
