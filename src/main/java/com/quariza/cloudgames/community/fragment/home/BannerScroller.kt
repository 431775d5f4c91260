/*
 * Scroller that ignores the requested duration and always scrolls over 1500 ms along an ease-out
 * curve.
 */
package com.quariza.cloudgames.community.fragment.home

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

//ViewPager的滑动速度控制
class BannerScroller(context: Context) : Scroller(context, object : Interpolator {
    // Ease-out curve for page scrolling
    override fun getInterpolation(input: Float): Float {
        // With t = input - 1 the curve is t^5 + 1: 0 at input 0 and 1 at input 1. At input 0.5 it
        // already reaches 0.96875, so most of the movement happens early.
        val t = input - 1.0f
        return t * t * t * t * t + 1.0f
    }
}) {
    var context: Context = context

    //    mScrollDuration 这个值是滑动的时长，值越大滑动的越慢。
    private val mScrollDuration = 1500 //用于设置ViewPager翻页速度比较合适的值

    override fun startScroll(
        startX: Int,
        startY: Int,
        dx: Int,
        dy: Int,
        duration: Int
    ) {
        // The caller's duration is discarded in favour of mScrollDuration.
        super.startScroll(startX, startY, dx, dy, mScrollDuration)
    }

}
