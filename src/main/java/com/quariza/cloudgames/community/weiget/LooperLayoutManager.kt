/*
 * Lays out RecyclerView items side by side in one horizontal row that wraps around, as in a
 * looping banner. Each item gets the same width and height, taken from the first item measured. A
 * full layout fills from layoutPosition toward the right and wraps back to position 0. During a
 * scroll, fill adds at most one item at the leading edge, the children are shifted, and views that
 * leave the screen are recycled. When scrolling stops, the leftmost child becomes layoutPosition
 * and is reported to the listener; setPagerChanged and smoothScrollToPosition move it from
 * outside.
 */
package com.quariza.cloudgames.community.weiget

import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 *         describe  无限循环RV LayoutManager
 */
class LooperLayoutManager : RecyclerView.LayoutManager() {

    private val TAG = "banner"
    /**
     * Adapter position placed at the left edge on the next full layout; updated when scrolling
     * goes idle and by setPagerChanged.
     */
    private var layoutPosition = 0
    /**
     * Cached from the first measured item and never reset, so all items are laid out at that size
     * even if they measure differently; 0 means nothing has been measured yet.
     */
    private var heightX = 0
    private var widthX = 0

    private var looperEnable = true
    /**
     * Flips its value each time scrolling reaches the idle state.
     */
    private var isSwitch = false// 假设初始不选中

    private var listener: OnPagerChangedListener? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * 第一次布局或Item大小有更新的时候调用
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // 边界条件处理
        if (itemCount <= 0 || state.isPreLayout) {
            // With an empty adapter nothing is laid out; the pre-layout pass is skipped, so no
            // predictive item animations run.
            return
        }
        // 将所有的Item移除，等待重新布局
        detachAndScrapAttachedViews(recycler)
        // 初始化过程
        var offsetX = 0
        // 布局从记录的位置开始
        for (i in layoutPosition until itemCount) {
            // The item that crosses the right edge is still placed before the loop breaks, so one
            // partly visible item sits beyond the screen.
            val item = recycler.getViewForPosition(i)
            addView(item)
            measureChildWithMargins(item, 0, 0)
            if (widthX == 0) {
                widthX = getDecoratedMeasuredWidth(item)
            }
            if (heightX == 0) {
                heightX = getDecoratedMeasuredHeight(item)
            }
            layoutDecoratedWithMargins(item, offsetX, 0, offsetX + widthX, heightX)
            offsetX += widthX

            // 当Item铺满后跳出布局，等待滚动填充
            if (offsetX > width) {
                break
            }
        }
        // Wraps to the start, for example with 5 items of width 400, layoutPosition 3 and a width
        // of 1080: 3 goes at 0 and 4 at 400, then 0 goes at 800, reaching 1200 > 1080, so the loop
        // stops.
        if (layoutPosition != 0) {
            // 接着从头布局记录位置之前的item
            for (i in 0 until layoutPosition) {
                val item = recycler.getViewForPosition(i)
                addView(item)
                measureChildWithMargins(item, 0, 0)
                if (widthX == 0) {
                    widthX = getDecoratedMeasuredWidth(item)
                }
                if (heightX == 0) {
                    heightX = getDecoratedMeasuredHeight(item)
                }
                layoutDecoratedWithMargins(item, offsetX, 0, offsetX + widthX, heightX)
                offsetX += widthX
                // 当Item铺满后跳出布局，等待滚动填充
                if (offsetX > width) {
                    break
                }
            }
        }
    }

    /**
     * 滑动监听
     * 正在滑动 -> SCROLL_STATE_DRAGGING
     * 惯性滑动 -> SCROLL_STATE_SETTLING
     * 停止滚动 -> SCROLL_STATE_IDLE
     */
    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (isSwitch) {
                isSwitch = false
            } else {
                isSwitch = true// 假设初始不选中，这里操作后就选中
            }
            // 停下来的时候通过第一个显示的item的左偏移来判断pos
            val firstView = getChildAt(0)!!
            // The leftmost child counts even when it is mostly scrolled out; for example a left
            // edge of -350 with width 400 still selects it.
            layoutPosition = getPosition(firstView)
            // recyclerHideView removes a view only when its right edge is below 0, so a child with
            // left -400 and right 0 (widthX 400) stays attached; in that case the next child is
            // taken.
            if (firstView.left <= -widthX) {
                layoutPosition = getPosition(getChildAt(1)!!)
            }
        }

        // 这里state不是x轴上板块的位置，通过滑动的偏移判断得出pos
        listener?.onChangePager(state, layoutPosition)
    }

    /**
     * 监听滑动操作
     * dx是手指滑动偏移量，右滑:dx < 0, 左滑:dx > 0
     *
     * @param dx 与当前位置的距离
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var realOffset = dx
        // 实际要移动的距离
        realOffset = fill(realOffset, recycler)
        // 移动所有的item，-realOffset（偏移相反于滑动）
        offsetChildrenHorizontal(-realOffset)

        //回收超出屏幕的view
        recyclerHideView(dx, recycler)
        return realOffset
    }

    private fun recyclerHideView(dx: Int, recycler: RecyclerView.Recycler) {
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            if (view != null) {
                if (dx > 0) {
                    // 向左滑动，回收移出左边的view
                    if (view.right < 0) {
                        removeAndRecycleView(view, recycler)
                    }
                } else {
                    // 向右滑动，回收移出右边的view
                    if (view.left > width) {
                        removeAndRecycleView(view, recycler)
                    }
                }
            }
        }
    }

    /**
     * 填充Item，同时通过dx判断滑动的方向，
     *
     * @param dx 与当前位置的距离
     * @return 此次滑动的真实距离
     */
    private fun fill(dx: Int, recycler: RecyclerView.Recycler): Int {
        var localDx = dx
        if (localDx > 0) {
            // 向左滑动，在右边补充item
            val lastView = getChildAt(childCount - 1) ?: return 0
            var pos = getPosition(lastView)
            // A new item is needed only once the last child's right edge is inside the view;
            // otherwise the existing children still cover the screen.
            if (lastView.right < width) { // 最后一个view的右边缘进入屏幕时补充新的item
                var scrap: View? = null
                // After the last position comes 0 when looping; for example with 5 items, position
                // 4 is followed by position 0 on its right.
                localDx = if (pos == itemCount - 1) {// 需要循环的时候
                    if (looperEnable) {
                        scrap = recycler.getViewForPosition(0)
                        dx
                    } else {
                        return 0 // 不循环
                    }
                } else { // 取下一个位置
                    pos += 1
                    scrap = recycler.getViewForPosition(pos)
                    dx
                }
                if (scrap == null) {
                    return localDx
                }
                addView(scrap)
                measureChildWithMargins(scrap, 0, 0)
                // The new item is placed directly after the last child, using the cached size
                // instead of its own measured size.
                layoutDecoratedWithMargins(
                    scrap, lastView.right, 0, lastView.right + widthX, heightX
                )
            }
        } else { // 向右滑动，在左边补充item
            val firstView = getChildAt(0) ?: return 0
            var pos = getPosition(firstView)
            if (firstView.left >= 0) { // 第一个view的左边缘进入屏幕时补充新的item
                val localScrap: View?
                if (pos == 0) {
                    if (looperEnable) { // 需要循环到最后
                        // Going past position 0 wraps to the last adapter position.
                        localScrap = recycler.getViewForPosition(itemCount - 1)
                    } else {
                        return 0
                    }
                } else {
                    // 上一个位置
                    pos -= 1
                    localScrap = recycler.getViewForPosition(pos)
                }
                if (localScrap == null) {
                    return 0
                }
                // 添加到第一个，放在当前第一个view的左边
                addView(localScrap, 0)
                measureChildWithMargins(localScrap, 0, 0)

                layoutDecoratedWithMargins(
                    localScrap,
                    firstView.left - widthX,
                    0,
                    firstView.left,
                    heightX
                )
            }
        }
        return localDx
    }

    /**
     * 设置页面切换监听
     * 页面有切换的时候会回调，告诉外部第pos页已经切换
     */
    fun addOnPagerChanged(callback: OnPagerChangedListener) {
        listener = callback
    }

    /**
     * state is a RecyclerView scroll state constant, and pos is the tracked layoutPosition.
     */
    interface OnPagerChangedListener {
        /**
         * 页面切换监听回调
         *
         * @param state 当前所在的状态：正在拖拽、惯性滑动、没有滑动，用于过渡动画的更新
         * @param pos   切换到的View的position
         */
        fun onChangePager(state: Int, pos: Int)
    }

    /**
     * 设置循环的使能，true：循环切换、false：到边界的时候就不能再动了
     */
    fun setLooperEnable(isLooper: Boolean) {
        // Takes effect at the next fill call; no new layout is requested.
        looperEnable = isLooper
    }

    /**
     * 设置切换到第pos条页面
     */
    fun setPagerChanged(pos: Int) {
        scrollToPosition(pos) // 跳转
        // The jump itself comes from this stored position, because onLayoutChildren starts filling
        // from layoutPosition once requestLayout runs.
        layoutPosition = pos
        // The listener hears the new position before the layout pass has happened.
        listener?.let { it.onChangePager(RecyclerView.SCROLL_STATE_IDLE, pos) }
        requestLayout()
    }

    /**
     * 调用smoothScrollToPosition时，会触发layoutManager的smoothScrollToPosition
     */
    override fun smoothScrollToPosition(rv: RecyclerView?, sta: RecyclerView.State?, pos: Int) {
        val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(rv!!.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel; 40 instead of LinearSmoothScroller's default of 25 makes
                // the scroll slower, about 0.083 ms per pixel at 480 dpi.
                return 40f / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                val first = this@LooperLayoutManager.getChildAt(0) ?: return null
                // The direction comes from comparing the target with the leftmost child's
                // position. For example, going from 4 to 0 scrolls backward through 3, 2 and 1
                // instead of wrapping forward.
                val direction = if (targetPosition < this@LooperLayoutManager.getPosition(first)) -1f else 1f
                return PointF(direction, 0f)
            }
        }
        scroller.targetPosition = pos
        startSmoothScroll(scroller)
    }
}
