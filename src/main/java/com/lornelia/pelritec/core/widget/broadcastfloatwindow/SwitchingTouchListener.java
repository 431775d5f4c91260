/*
 * One touch listener class with two behaviours chosen by mode, and the target's type must match
 * the mode for the cast to succeed. Mode 0 consumes touches on a ClosedBroadFloatWindow only while
 * it is unlocked and lets them through when it is locked. Any other mode dismisses the dialog
 * target on a down event and always consumes the touch.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.view.MotionEvent;
import android.view.View;

import android.app.Dialog;

public final class SwitchingTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public SwitchingTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return !((ClosedBroadFloatWindow) target).locked;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) ((Dialog) target).dismiss();
                return true;
        }
    }
}
