/*
 * RecyclerView subclass that controls when it takes over touch gestures and guards flings.
 * Construction runs init, which caches a reflective check on String and loads the touch slop;
 * fling and onInterceptTouchEvent then rely on these. Interception keeps its own start point,
 * tracked pointer and slop, so setScrollingTouchSlop must keep mTouchSlop in step with super. Grid
 * layout managers are swapped out and over-scroll is forced off.
 */
package com.quariza.cloudgames.community.weiget.layoutmanager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

open class FixRecyclerView : RecyclerView {

    /**
     * These flags belong to each instance, so each view repeats the reflective lookup once.
     */
    private var sIsFormattedMethodChecked = false
    private var sIsFormattedMethodExists = true
    private val TAG = "FixRecyclerView"

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }


    fun checkFormattedMethod() {
        if (!sIsFormattedMethodChecked) {
            try {
                // Only success matters here: the returned Method is discarded, and only
                // NoSuchMethodException is caught.
                String::class.java.getDeclaredMethod("formatted", Array<Any>::class.java)
                sIsFormattedMethodExists = true
            } catch (e: NoSuchMethodException) {
                sIsFormattedMethodExists = false
            }
            sIsFormattedMethodChecked = true
        }
    }


    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // When the lookup failed, every fling is swallowed and reported as unhandled, so scrolling
        // stops when the finger lifts.
        if (!sIsFormattedMethodExists) {
            return false
        }
        return super.fling(velocityX, velocityY)
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        if (overScrollMode != OVER_SCROLL_NEVER) {
            overScrollMode = OVER_SCROLL_NEVER
        }
        // Only span count, orientation and reverse flag are copied, and the caller's instance is
        // not attached, so other settings on it, such as a span size lookup, are lost.
        if (layout is GridLayoutManager) {
            // Replace a GridLayoutManager with a FixGridLayoutManager using the same settings.
            super.setLayoutManager(
                    FixGridLayoutManager(
                            context,
                            layout.spanCount,
                            layout.orientation,
                            layout.reverseLayout
                    )
            )
        } else {
            super.setLayoutManager(layout)
        }
    }


    fun init() {
        checkFormattedMethod()
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            // Unknown constants leave mTouchSlop unchanged but are still passed to super.
            TOUCH_SLOP_DEFAULT -> mTouchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> mTouchSlop = vc.scaledPagingTouchSlop
        }
        super.setScrollingTouchSlop(slopConstant)
    }

    private var mInitialTouchX = 0
    private var mInitialTouchY = 0
    private var mTouchSlop : Int = 0
    private var mScrollPointerId = 0


    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        val action = MotionEventCompat.getActionMasked(e)
        val actionIndex = MotionEventCompat.getActionIndex(e)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, so 12.6 becomes 13.
                mInitialTouchX = (e!!.x + 0.5f).toInt()
                mInitialTouchY = (e!!.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger becomes the tracked pointer, and slop is then measured from
                // where it landed.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex)
                mInitialTouchX = (MotionEventCompat.getX(e, actionIndex) + 0.5f).toInt()
                mInitialTouchY = (MotionEventCompat.getY(e, actionIndex) + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = MotionEventCompat.findPointerIndex(e, mScrollPointerId)
                if (index < 0) {
                    // The tracked pointer is not part of this event; reading it would crash.
                    return false
                }

                val x = MotionEventCompat.getX(e, index) + 0.5f
                val y = MotionEventCompat.getY(e, index) + 0.5f
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx = x - mInitialTouchX
                    val dy = y - mInitialTouchY
                    val canScrollHorizontally = layoutManager!!.canScrollHorizontally()
                    val canScrollVertically = layoutManager!!.canScrollVertically()
                    // If both axes scroll, the dominant-axis test is skipped; on a horizontal-only
                    // manager with dx 20, dy 30 and slop 8, the check fails because |dx| < |dy|.
                    val startScrollHorizontally = canScrollHorizontally && abs(dx) > mTouchSlop && (abs(dx) >= abs(dy) || canScrollVertically)
                    val startScrollVertically = canScrollVertically && abs(dy) > mTouchSlop && (abs(dy) >= abs(dx) || canScrollHorizontally)
                    // Because of short-circuiting, super sees no move event below the slop, so the
                    // list never starts dragging for it and children keep receiving the gesture.
                    return (startScrollHorizontally || startScrollVertically) && super.onInterceptTouchEvent(e)
                }
                return super.onInterceptTouchEvent(e)
            }
            else -> return super.onInterceptTouchEvent(e)
        }
    }
}
