/*
 * A scroll view that measures how far a touch travels before its usual interception. Past a
 * threshold, it makes the key registered through its callback drop its delayed message, and it
 * always returns the ScrollView result.
 */
package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import v4.KeyboardScrollCallback;

import w9.ScrollCallback;

public class ObservableScrollView extends ScrollView {
    public ScrollCallback scrollCallback;
    public float downX;
    public float downY;
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Travel over 50 px on either axis counts: a down at y 300 and a move to y 360 gives
            // 60. Every later move past the line repeats this, and removing an already-removed
            // message does nothing.
            if (Math.abs(ev.getRawX() - downX) > 50 || Math.abs(ev.getRawY() - downY) > 50) {
                if (scrollCallback != null) {
                    // The cast requires the callback to be a KeyboardScrollCallback holding a
                    // KeyboardDelay, which KeyboardDelay registers on each down.
                    KeyboardDelay delay = (KeyboardDelay) ((KeyboardScrollCallback) scrollCallback).keyboard;
                    delay.scrolled = true;
                    delay.handler.removeMessages(10);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
