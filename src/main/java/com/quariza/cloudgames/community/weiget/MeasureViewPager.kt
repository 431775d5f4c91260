/*
 * Extends ViewPager only with setResizeHeight, which records a height in mResizeHeight; measuring,
 * layout and paging are inherited from ViewPager unchanged.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class MeasureViewPager @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) :
    ViewPager(context, attributeSet) {
    private val TAG = "MeasureViewPager"
    private var mResizeHeight = 0


    fun setResizeHeight(height: Int) {
        mResizeHeight = height
    }

}
