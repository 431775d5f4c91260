/*
 * ViewPager that can have touch paging switched off and that takes the height of its current page
 * instead of filling the height it is given. onMeasure measures the current child with the pager's
 * own specs and then applies measureHeight, which keeps an exact height and caps the child's
 * height when there is an upper bound. setCurrentItem(Int) follows the smoothScroll flag.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class MyViewPager : ViewPager {
    var canScroll: Boolean = true
    var smoothScroll: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Height from the spec, falling back to the child's measured height.
    private fun measureHeight(measureSpec: Int, view: View?): Int {
        var result = 0
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            if (view != null) {
                result = view.measuredHeight
            }
            // For example, AT_MOST 800 with a child 1200 tall gives 800, while UNSPECIFIED keeps
            // the child's 1200.
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize)
            }
        }
        return result

    }

    // Sizes the pager to the height of the current page.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The current page's view: children come and go as pages are kept or dropped, so the
        // child index is not the page index.
        val view = (adapter as? DetailFragmentAdapter)?.takeIf { currentItem < it.count }?.getItem(currentItem)?.view?.takeIf { it.parent === this }
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec)
            val h = measureHeight(heightMeasureSpec, view)
            setMeasuredDimension(measuredWidth, h)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With canScroll false the pager neither intercepts nor consumes touches, so swipes never
        // change the page, but calls from code still do.
        return canScroll && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, smoothScroll)
    }


}
