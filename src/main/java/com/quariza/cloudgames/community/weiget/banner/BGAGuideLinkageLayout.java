/*
 * A FrameLayout that hands each touch event to every child instead of routing it to one target, so
 * stacked children all react to the same gesture.
 */
package com.quariza.cloudgames.community.weiget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BGAGuideLinkageLayout extends FrameLayout {

    public BGAGuideLinkageLayout(Context context) {
        super(context);
    }

    public BGAGuideLinkageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGAGuideLinkageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Passes every touch event to all children.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the same event object in index order, whether or not an earlier child
        // consumed it. An exception from one child is printed and the rest still receive the
        // event.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            try {
                child.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // super is never called, so this layout's own intercept and touch handling are bypassed.
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
