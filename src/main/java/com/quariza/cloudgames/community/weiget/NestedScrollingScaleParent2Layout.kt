/*
 * Lets a vertical LinearLayout collapse its first child while a nested-scrolling child scrolls.
 * onNestedPreScroll consumes upward dy by sliding the whole layout up through translationY until
 * only mRetainHeight of the top view shows. It consumes downward dy to slide back once the child
 * is at its top. setRetainHeight, called after layout, fixes the range mNestedHeight and enlarges
 * the layout by it. Each step reports the remaining range through mIncreaseHeight and
 * mNestedHeightChangedListener.
 */
package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import kotlin.math.abs

class NestedScrollingScaleParent2Layout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), NestedScrollingParent2 {

    private val TAG = "NestedScrolling"
    /**
     * Read once, on first use, from the first child; if first read before layout it stays 0, so
     * setRetainHeight needs the view laid out.
     */
    private val mTopViewHeight: Int by lazy { mTopView.height }


    private lateinit var mTopView: View

    private var mRetainHeight = 0

    private val mNestedScrollingParentHelper: NestedScrollingParentHelper by lazy { NestedScrollingParentHelper(this) }
    /**
     * Base height captured on first use; changeHeight always sizes from it, so repeated calls do
     * not accumulate.
     */
    private val mOriginalHeight: Int by lazy { height }
    private var mNestedHeight = 0

    /**
     * Range still left to collapse: mNestedHeight when fully expanded, 0 when fully collapsed or
     * when mCanScroll is false.
     */
    var mIncreaseHeight = 0

    var mCanScroll = true
    set(value) {
        field = value
        if (!value) {
            changeHeight(0)
        } else {
            changeHeight(mNestedHeight)
        }
        translationY = 0F
    }

    init {
        orientation = VERTICAL
    }

    private fun changeHeight(increaseHeight: Int) {
        val layoutParams = layoutParams
        layoutParams.height = mOriginalHeight + increaseHeight
        this.layoutParams = layoutParams
        onTranslationChanged(increaseHeight)
    }

    var mNestedHeightChangedListener: ((Int) -> Unit)? = null

    private fun onTranslationChanged(increaseHeight: Int) {
        this.mIncreaseHeight = increaseHeight
        mNestedHeightChangedListener?.invoke(increaseHeight)
    }

    private var startX = 0
    private var startY = 0
    /**
     * Ancestors are told not to intercept from down until up or cancel, so a gesture starting here
     * stays here; horizontal-dominant moves keep that request.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                if (disX > disY) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(startX - endX))
                }
            }
            MotionEvent.ACTION_UP -> {

                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTopView = getChildAt(0)
    }

    override fun getNestedScrollAxes() = mNestedScrollingParentHelper.nestedScrollAxes

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (!mCanScroll) return
        // 移动的值，向上 +
        val alreadyScroll = mTopViewHeight + translationY.toInt()
        var consumedY = 0
        // Upward: alreadyScroll is the top view's visible part; top 300, retain 100, alreadyScroll
        // 300, dy 50 consume 50, giving translationY -50 and mIncreaseHeight 150.
        if (dy > 0 && alreadyScroll > mRetainHeight) {
            // 向上
            val residue = alreadyScroll - mRetainHeight
            consumedY = if (residue > dy) {
                dy
            } else {
                residue
            }
            // Reported value is mNestedHeight minus the total distance slid after this step.
            onTranslationChanged(mNestedHeight - (mTopViewHeight - alreadyScroll + consumedY))
            translationY -= consumedY.toFloat()
            consumed[1] = consumedY
        } else if (dy < 0 && alreadyScroll < mTopViewHeight && !target.canScrollVertically(-1)) {
            // 向下
            val residue = alreadyScroll - mTopViewHeight
            // Runs once the child cannot scroll further up; residue is the negative distance back
            // to fully expanded, and the larger of residue and dy is taken, so translationY -50
            // with dy -80 consumes -50 and stops at 0.
            consumedY = if (residue >= dy) {
                residue
            } else {
                // residue < dy
                dy
            }
            onTranslationChanged(mNestedHeight - (mTopViewHeight - alreadyScroll + consumedY))
            translationY -= consumedY.toFloat()
            consumed[1] = consumedY
        } else {
            onTranslationChanged(mNestedHeight - (mTopViewHeight - alreadyScroll + consumedY))
            translationY -= consumedY.toFloat()
            consumed[1] = consumedY
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Clears the helper's recorded axes first; accepts only vertical scrolls, and none while
        // mCanScroll is false.
        onStopNestedScroll(target, type)
        return (axes and SCROLL_AXIS_VERTICAL) != 0 && mCanScroll
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        mNestedScrollingParentHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    fun setRetainHeight(pos: Int) {
        mRetainHeight = pos
        mNestedHeight = mTopViewHeight - mRetainHeight
        changeHeight(mNestedHeight)
    }

    fun getScrollHeight() : Int {
        // Distance already slid up: 0 when expanded, mNestedHeight when fully collapsed.
        return mNestedHeight - mIncreaseHeight
    }
}
