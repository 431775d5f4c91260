package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the root of a keyboard guide page: it consumes every touch, so nothing under the guide
 * responds while child clicks still fire first. kind tells which guide page set it.
 */
public final class CustomKeyboardTouchListener implements View.OnTouchListener {
    public final int kind;

    public CustomKeyboardTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
