/*
 * A ViewPager whose swiping can be turned on or off; it starts with swiping off.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能拖动的Viewpager
 */

public class CommonViewPager extends ViewPager {


    /**
     * When false, both touch hooks return false, so the pager neither intercepts nor consumes
     * touches and they pass to its children and parents.
     */
    public boolean scrollEnabled = false;

    public CommonViewPager(Context context) {
        super(context);

    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Intercepting only when enabled lets child views receive drags while swiping is off.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }


    /**
     * Touch handling is the only thing this switch changes; page changes made in code still work.
     */
    public void setIsScroll(boolean scroll) {
        scrollEnabled = scroll;

    }


}
