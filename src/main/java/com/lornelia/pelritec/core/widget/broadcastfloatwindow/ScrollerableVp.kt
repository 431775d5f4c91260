/*
 * A ViewPager whose touch paging is switched by one flag that is checked in both touch handlers;
 * programmatic page changes are not affected.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 自定义ViewPager，屏蔽ViewPager左右滑动
 */
class ScrollerableVp(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var canScroll: Boolean = true

    /**
     * When disabled, the pager never intercepts, so child views keep the gesture.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (!canScroll) {
            return false
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Returning false leaves the event unconsumed, so it passes up to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (!canScroll)
            false
        else
            super.onTouchEvent(event)
    }

}
