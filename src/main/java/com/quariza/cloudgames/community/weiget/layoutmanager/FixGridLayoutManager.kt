/*
 * Extends the grid layout manager so vertical scrolling can be switched off at runtime, and so an
 * exception thrown while laying out children is printed instead of propagating.
 */
package com.quariza.cloudgames.community.weiget.layoutmanager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FixGridLayoutManager : GridLayoutManager {
    /**
     * Starts true, so vertical scrolling matches the base class until setScrollEnabled(false) is
     * called.
     */
    private var isScrollEnabled = true

    constructor(context: Context?, spanCount: Int)
            : super(context,spanCount)

    constructor(
        context: Context?,
        spanCount: Int,
        orientation:Int,
        reverseLayout: Boolean,
    ) : super(context, spanCount, orientation, reverseLayout)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Horizontal scrolling is not gated by the flag.
     */
    override fun canScrollVertically(): Boolean {
        // isScrollEnabled 为 false 时禁止垂直滚动
        return isScrollEnabled && super.canScrollVertically()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // If the base layout throws, the stack trace is printed and this layout pass ends without
        // rethrowing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the flag, which canScrollVertically reads on later scroll checks.
     */
    fun setScrollEnabled(enabled: Boolean) {
        this.isScrollEnabled = enabled
    }
}
