/*
 * ViewPager that can be locked so it never steals touches from its children, and that treats an
 * IllegalArgumentException from the superclass intercept as "do not intercept".
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FriendlyViewPager extends ViewPager {
    public boolean locked = false;

    public FriendlyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendlyViewPager(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // While locked, interception is always refused, so child views keep every gesture.
        if (locked) {
            return false;
        }
        // 父类可能抛出IllegalArgumentException，此时不拦截
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
