/*
 * Scroll view that reports each scroll-position change to one optional listener after the base
 * class has handled it.
 */
package com.core.lib.weiget.scrollview

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class DlScrollView(context: Context, attributeSet: AttributeSet? = null) :
    NestedScrollView(context, attributeSet) {
    private val TAG = "DlScrollView"

    var mScrollEvent: ScrollEvent? = null

    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Skipped while no listener is set; the arguments pass through unchanged, new offsets
        // first and then old ones.
        mScrollEvent?.onScrollChanged(l, t, oldl, oldt)
    }


    interface ScrollEvent {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }


}
