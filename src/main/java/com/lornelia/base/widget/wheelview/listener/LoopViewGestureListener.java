/*
 * Turns a fling into wheel scrolling: only the vertical fling speed is passed to the wheel's
 * scrollBy, and horizontal speed is ignored.
 */
package com.lornelia.base.widget.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lornelia.base.widget.wheelview.WheelView;

/**
 * 滑动控制
 */
public class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public LoopViewGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
