/*
 * Scrolls a single child that can be larger than this view on both axes, moving it with two-finger
 * drags and keeping the focused descendant in view. onInterceptTouchEvent and onTouchEvent share
 * the lastTouchX/lastTouchY and beingDragged fields. Programmatic scrolls go through
 * scrollByAnimated, which either starts the Scroller that computeScroll then advances frame by
 * frame, or jumps at once. scrollTo and computeScroll bound every offset with clampScroll against
 * the first child's size. A focus request that arrives while layoutPending is set (requestLayout
 * sets it, onLayout clears it) waits in pendingFocusChild until the next layout.
 */
package com.lornelia.pelritec.core.widget.streamview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.UpdateCursorEvent;
import com.lornelia.pelritec.core.utils.GSLog;

/**
 * 自定义 ScrollView
 */
public class StreamViewScrollView extends FrameLayout {
    /**
     * Each constructor calls initScrolling after the superclass constructor, so the Scroller and
     * touchSlop exist before any event or scroll arrives.
     */
    public StreamViewScrollView(@NonNull Context context) {
        super(context);
        initScrolling();
    }

    public StreamViewScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrolling();
    }

    public StreamViewScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrolling();
    }

    /**
     * Scratch rectangle reused by scrollToDescendant and onSizeChanged for a focused view's bounds
     * in this view's coordinates; each use overwrites it.
     */
    public final Rect tempRect = new Rect();
    public Scroller scroller;

    /**
     * 判定为滑动的最小移动距离.
     */
    public int touchSlop;
    /**
     * 为 true 时不随焦点滚动.
     */
    public boolean focusScrollSuppressed;
    /**
     * 是否允许滚动
     */
    public boolean scrollEnabled = true;
    /**
     * 上次滚动的时间.
     */
    public long lastScrollTime;
    /**
     * 是否正在等待布局.
     */
    public boolean layoutPending = true;

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * 布局完成前通过{@link #requestChildFocus(View, View)}获得焦点的 child.
     */
    public View pendingFocusChild = null;

    /**
     * 正在被拖动
     */
    public boolean beingDragged = false;
    /**
     * Set when a two-pointer move starts scrolling in onTouchEvent and cleared when a pointer
     * lifts from two, so the cursor event is posted once per transition rather than on every move.
     */
    public boolean twoFingerActive = false;

    /**
     * 手指最后的位置
     */
    public float lastTouchY, lastTouchX;

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * @param delta 需要显示的矩形
     * @return 使矩形可见所需的垂直滚动距离
     */
    public int computeScrollDeltaForRect(Rect delta) {
        // Returns how far to scroll vertically so that delta, given in this view's content
        // coordinates, becomes visible, or 0 when there is no child or no scroll is needed.
        // Example with no fading edge: height 800, scrollY 0, rect 900..1000, child height 2000.
        // maxY is 800 and the rect lies below it, and it is shorter than 800, so the result is
        // 1000 - 800 = 200; the cap of 2000 - 800 = 1200 leaves it at 200.
        int childNum;
        childNum = getChildCount();
        if (childNum == 0) {
            return 0;
        }

        int containerHeight = getHeight();
        // scrollHeight and maxY bound the visible band in content coordinates, and the fading-edge
        // length below narrows that band.
        int scrollHeight = getScrollY();
        int maxY = scrollHeight + containerHeight;
        int containerTopFadingEdgeLength = getVerticalFadingEdgeLength();


        // A rect that starts at the very top needs no top margin, since nothing can scroll above
        // it.
        if (delta.top > 0) {
            scrollHeight += containerTopFadingEdgeLength;
        }

        // 矩形不在子 view 最底部时，为底部渐隐边缘留出空间
        if (delta.bottom < getChildAt(0).getHeight()) {
            maxY -= containerTopFadingEdgeLength;
        }

        int scrollYDelta = 0;

        // Both conditions must hold, so a rect that overflows the visible band at both ends
        // matches neither branch and yields 0.
        if (delta.bottom > maxY && delta.top > scrollHeight) {
            // 矩形超出可见区域底部，需要向下滚动
            if (delta.height() > containerHeight) {
                // 矩形比屏幕高，把顶部滚到可见区域顶部
                scrollYDelta += (delta.top - scrollHeight);
            } else {
                // 把矩形底部滚到可见区域底部
                scrollYDelta += (delta.bottom - maxY);
            }

            // 不滚动超过子 view 的底部
            scrollYDelta = Math.min(scrollYDelta, getChildAt(0).getBottom() - maxY);
        } else if (delta.top < scrollHeight && delta.bottom < maxY) {
            // 矩形超出可见区域顶部，需要向上滚动
            if (delta.height() > containerHeight) {
                // 矩形比屏幕高，把底部滚到可见区域底部
                scrollYDelta -= (maxY - delta.bottom);
            } else {
                // 把矩形顶部滚到可见区域顶部
                scrollYDelta -= (scrollHeight - delta.top);
            }
            // 不滚动超过顶部.
            scrollYDelta = Math.max(scrollYDelta, -getScrollY());
        }
        return scrollYDelta;
    }


    /**
     * 获取水平滚动范围
     *
     * @return 获取水平可滚动范围
     */
    @Override
    public int computeHorizontalScrollRange() {
        int count = getChildCount();
        // The scroll range ends at the first child's right or bottom edge; with no child it equals
        // this view's own size.
        return count == 0 ? getWidth() : (getChildAt(0)).getRight();
    }

    /**
     * 计算垂直滚动范围
     *
     * @return 可以垂直滚动的尺寸
     */
    @Override
    public int computeVerticalScrollRange() {
        int count = getChildCount();
        return count == 0 ? getHeight() : (getChildAt(0)).getBottom();
    }


    @Override
    public void scrollTo(int x, int y) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Each axis is clamped to the child's size minus the padded viewport, and
            // super.scrollTo runs only when the position actually changes.
            x = clampScroll(x, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
            y = clampScroll(y, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
            if (x != getScrollX() || y != getScrollY()) {
                super.scrollTo(x, y);
            }
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops this per-frame
        // loop; while it runs, postInvalidate schedules another draw and so another call.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (getChildCount() > 0) {
                View child = getChildAt(0);
                x = clampScroll(x, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
                y = clampScroll(y, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
                scrollTo(x, y);
            } else {
                scrollTo(x, y);
            }

            // onScrollChanged is reported only if the clamped position really moved, for example
            // not when the scroller's target lies past the content end and the offset is already
            // there.
            if (oldX != getScrollX() || oldY != getScrollY()) {
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            }
            // Keep on drawing until the animation has finished.
            postInvalidate();
        }
    }


    /**
     * Walks up the parent chain until it reaches parent or a parent that is not a ViewGroup; a
     * view counts as its own descendant.
     */
    public final boolean isDescendantOf(View maybeChild, View parent) {
        if (maybeChild == parent) {
            return true;
        }

        final ViewParent directParent = maybeChild.getParent();
        return (directParent instanceof ViewGroup) && isDescendantOf((View) directParent, parent);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final int length = getVerticalFadingEdgeLength();
        final int bottomEdge = getHeight() - getPaddingBottom();
        // span is how much content remains below the padded bottom edge. Example: a fading edge of
        // 50 and a span of 20 give a strength of 0.4, and a span of 50 or more gives 1.
        final int span = getChildAt(0).getBottom() - getScrollY() - bottomEdge;
        if (span < length) {
            return span / (float) length;
        }

        return 1.0f;
    }


    @Override
    public float getLeftFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final int length = getHorizontalFadingEdgeLength();
        // The strength grows linearly with scrollX up to the fading-edge length; for example,
        // scrollX 10 with length 40 gives 0.25.
        if (getScrollX() < length) {
            return getScrollX() / (float) length;
        }

        return 1.0f;
    }

    /**
     * Both limits are half of the view's size on their axis.
     */
    public int getMaxScrollAmountHorizontal() {
        return (int) (0.5f * getWidth());
    }

    public int getMaxScrollAmountVertical() {
        return (int) (0.5f * getHeight());
    }

    @Override
    public float getRightFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final int length = getHorizontalFadingEdgeLength();
        final int rightEdge = getWidth() - getPaddingRight();
        // span is the content width still hidden past the padded right edge, ramped the same way
        // as the bottom edge.
        final int span = getChildAt(0).getRight() - getScrollX() - rightEdge;
        if (span < length) {
            return span / (float) length;
        }
        return 1.0f;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }
        final int length = getVerticalFadingEdgeLength();
        if (getScrollY() < length) {
            return getScrollY() / (float) length;
        }

        return 1.0f;
    }

    /**
     * Bounds an offset to 0..contentSize - viewportSize. Content that fits the viewport, or a
     * negative offset, gives 0, and an offset past the end is pulled back: viewport 800, content
     * 2000 and scroll 1500 give 1200.
     */
    public final int clampScroll(int scroll, int viewportSize, int contentSize) {
        if (viewportSize >= contentSize || scroll < 0) {
            return 0;
        } else if ((viewportSize + scroll) > contentSize) {
            return contentSize - viewportSize;
        } else {
            return scroll;
        }
    }

    public final void initScrolling() {
        scroller = new Scroller(getContext());
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // A FrameLayout skips its own draw pass by default; turning that off lets the fading edges
        // and scroll bars be painted.
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // touchSlop is the density-scaled distance that a pointer must travel before
        // onInterceptTouchEvent claims a drag.
        touchSlop = configuration.getScaledTouchSlop();
        int minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        int maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * <p>平滑滚动；距离上次滚动太近时直接滚动</p>
     *
     * @param dx 水平距离
     * @param dy 垂直距离
     */
    public final void scrollByAnimated(int dx, int dy) {

        // Scrolls more than 250 ms after the previous one are animated from the current offset;
        // closer ones cancel any running animation and jump at once, so rapid requests do not
        // stack animations. lastScrollTime is updated in both cases.
        if (AnimationUtils.currentAnimationTimeMillis() - lastScrollTime > 250L) {
            scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
            // awakenScrollBars keeps the scroll bars shown for the animation's duration, and
            // invalidate starts the computeScroll loop.
            awakenScrollBars(scroller.getDuration());
            invalidate();
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(dx, dy);
        }
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }


    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        // The width follows the parent's spec less horizontal padding; the height is UNSPECIFIED,
        // so the child can measure taller than this view and become scrollable.
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }


    /**
     * 只按子 view 的 margin 以 UNSPECIFIED 模式测量子 view.
     *
     * @param child                   child.
     * @param parentWidthMeasureSpec  The width requirements for this view
     * @param widthUsed               已使用的水平空间
     * @param parentHeightMeasureSpec The height requirements for this view
     * @param heightUsed              已使用的垂直空间
     */
    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Both dimensions are UNSPECIFIED, so the child may exceed this view in width and height;
        // the margin sums only ride along as the spec size.
        child.measure(View.MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, View.MeasureSpec.UNSPECIFIED));
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // 正在拖动.
        if ((action == MotionEvent.ACTION_MOVE) && (beingDragged)) {
            return true;
        }
        // 不可滚动.
        if (!isScrollNeeded()) {
            beingDragged = false;
            return false;
        }


        final float y = ev.getY();
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                GSLog.info("scale scale 70 ACTION_MOVE : " + (ev.getPointerCount() == 1 ? "true" : "false"));

                // Outside touch mode a one-pointer move is never intercepted and is left to
                // children; otherwise the move is measured against touchSlop.
                if (!ConstantData.IS_TOUCH_MODE && ev.getPointerCount() == 1) {
                    return false;
                }
                final int yDiff = (int) Math.abs(y - lastTouchY);
                int xDiff = (int) Math.abs(x - lastTouchX);
                // lastTouchX/lastTouchY are not updated on moves here, so the distance is measured
                // from the down point on either axis.
                if (yDiff > touchSlop || xDiff > touchSlop) {
                    beingDragged = true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 70 ACTION_DOWN");
                lastTouchY = y;
                lastTouchX = x;
                // A down during a running animation claims the gesture at once, so onTouchEvent
                // gets the down and stops the scroll.
                beingDragged = !scroller.isFinished();
                break;

            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 70 ACTION_UP");
                beingDragged = false;
                break;
            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 70 ACTION_UP");
                beingDragged = false;
                break;
            default:
                break;
        }
        GSLog.info("scale scale 70 mIsBeingDragged = " + beingDragged);
        return beingDragged;
    }


    /**
     * 布局后滚动到等待中的焦点 child.
     *
     * @param changed 视图尺寸或位置是否改变
     * @param l       左边的位置，相对于父 view
     * @param t       顶边的位置，相对于父 view
     * @param r       右边的位置，相对于父 view
     * @param b       底边的位置，相对于父 view
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout runs first so the descendant offsets are final. Clearing layoutPending means
        // later focus requests scroll immediately.
        super.onLayout(changed, l, t, r, b);
        layoutPending = false;
        if (pendingFocusChild != null && isDescendantOf(pendingFocusChild, this)) {
            // View 在布局之前获得了焦点，现在滚动到它。
            scrollToDescendant(pendingFocusChild);
        }
        pendingFocusChild = null;
        // Applying the current offset again clamps it against the new child size, for example
        // after the content has shrunk below the old scroll position.
        scrollTo(getScrollX(), getScrollY());
    }


    /**
     * 在子 view 中查找焦点.
     *
     * @param direction 焦点方向.
     * @param previouslyFocusedRect 最后一次获取到焦点的坐标
     * @return True 如果能获得焦点False其他.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // FocusFinder needs a geometric direction, so forward and backward searches become down
        // and up searches.
        if (direction == FOCUS_FORWARD) {
            direction = FOCUS_DOWN;
        } else if (direction == FOCUS_BACKWARD) {
            direction = FOCUS_UP;
        }
        // Without a previous rect the search starts from this view; with one it continues from
        // that rect.
        final View nextFocus = previouslyFocusedRect == null ? FocusFinder.getInstance().findNextFocus(this, null, direction) : FocusFinder.getInstance().findNextFocusFromRect(this, previouslyFocusedRect, direction);

        if (nextFocus == null) {
            return false;
        }

        return nextFocus.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        View currentFocused = findFocus();
        if (null == currentFocused || this == currentFocused) {
            return;
        }
        // 尺寸改变后让获得焦点的子 view 保持可见.
        currentFocused.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(currentFocused, tempRect);
        int scrollDeltaX = 0;
        // Only a vertical correction is computed. smoothScrollBy drops the call when both deltas
        // are 0.
        int scrollDeltaY = computeScrollDeltaForRect(tempRect);
        smoothScrollBy(scrollDeltaX, scrollDeltaY);
    }

    public final void smoothScrollBy(int dx, int dy) {
        // A zero move neither restarts the scroller nor updates lastScrollTime.
        if (dx == 0 && dy == 0) {
            return;
        }
        scrollByAnimated(dx, dy);
    }


    /**
     * 界面上的触摸事件.
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScrollNeeded()) {
            return false;
        }
        final int action = event.getAction();
        final float y = event.getY();
        final float x = event.getX();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                GSLog.info("scale scale 80 ACTION_DOWN (" + x + " , " + y + "）");
                // A down stops any running animation and records the start point for the
                // two-finger deltas.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // 手指按下的x，y坐标点
                lastTouchY = y;
                lastTouchX = x;

                break;
            case MotionEvent.ACTION_MOVE:

                GSLog.info("scale scale 80 ACTION_MOVE（" + x + " , " + y + "），(" + lastTouchX + " ," + lastTouchY + ")");

                // One-finger moves are declined, so only two-pointer moves scroll. The drag
                // position comes from pointer 0.
                if (event.getPointerCount() == 1) {
                    return false;
                }

                if (event.getPointerCount() == 2) {
                    if (!twoFingerActive) {
                        twoFingerActive = true;
                        EventBus.getDefault().post(new UpdateCursorEvent(true));
                    }

                    // Each delta is the previous position minus the current one, so dragging up
                    // scrolls the content down. The last position is stored before clamping, so
                    // distance lost to clamping is not carried into the next move.
                    int deltaX = (int) (lastTouchX - x);
                    int deltaY = (int) (lastTouchY - y);

                    lastTouchX = x;
                    lastTouchY = y;

                    // 判断 X 是否超出了范围
                    if (deltaX < 0) {
                        // Scrolling toward the start stops here only once the offset is already
                        // negative; scrollBy then passes through scrollTo, whose clampScroll
                        // bounds the rest.
                        if (getScrollX() < 0) {
                            deltaX = 0;
                        }
                    } else if (deltaX > 0) {
                        final int rightEdge = getWidth() - getPaddingRight();
                        // availableToScroll is the content width still hidden past the padded
                        // right edge. Example: width 1000, no padding, child right 1500 and
                        // scrollX 400 give 100, so a delta of 150 becomes 100.
                        final int availableToScroll = getChildAt(0).getRight() - getScrollX() - rightEdge;
                        if (availableToScroll > 0) {
                            deltaX = Math.min(availableToScroll, deltaX);
                        } else {
                            deltaX = 0;
                        }
                    }

                    // 判断 Y 是否超出了范围
                    if (deltaY < 0) {
                        if (getScrollY() < 0) {
                            deltaY = 0;
                        }
                    } else if (deltaY > 0) {
                        final int bottomEdge = getHeight() - getPaddingBottom();
                        final int availableToScroll = getChildAt(0).getBottom() - getScrollY() - bottomEdge;
                        if (availableToScroll > 0) {
                            deltaY = Math.min(availableToScroll, deltaY);
                        } else {
                            deltaY = 0;
                        }
                    }

                    if ((deltaX != 0) || (deltaY != 0)) {
                        GSLog.info("scale scale 80 scrollBy");
                        scrollBy(deltaX, deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 80 ACTION_UP");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // ACTION_POINTER_UP still counts the lifting pointer, so a count of 2 means the
                // gesture is dropping from two fingers to one.
                if (twoFingerActive && event.getPointerCount() == 2) {
                    twoFingerActive = false;
                    EventBus.getDefault().post(new UpdateCursorEvent(true));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            default:
                break;

        }
        // Every event past the early returns counts as consumed, which keeps this view the touch
        // target for the rest of the gesture.
        return true;
    }


    /**
     * 允许滚动且子 view 超出可见区域时才需要滚动.
     */
    public final boolean isScrollNeeded() {
        // getChildAt returns null when there is no child, which gives false. Otherwise padding is
        // added to the child's size on each axis before comparing it with this view.
        if (!scrollEnabled) {
            return false;
        }
        final View child = getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            int childWidth = child.getWidth();
            return getHeight() < childHeight + getPaddingTop() + getPaddingBottom() || getWidth() < childWidth + getPaddingLeft() + getPaddingRight();
        }
        return false;

    }

    public final boolean scrollRectOnScreen(Rect rect, boolean immediate) {
        // Returns whether a vertical scroll was needed. immediate jumps with scrollBy; otherwise
        // scrollByAnimated animates or jumps depending on the 250 ms window.
        int delta = computeScrollDeltaForRect(rect);
        final boolean scrolled = delta != 0;
        if (scrolled) {
            if (immediate) {
                scrollBy(0, delta);
            } else {
                scrollByAnimated(0, delta);
            }
        }
        return scrolled;
    }

    /**
     * 设置焦点.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        // When focus-following is suppressed only the scroll is skipped, and focus still
        // propagates through super. Before layout completes, positions are not final, so the
        // focused view is kept for onLayout.
        if (!focusScrollSuppressed) {
            if (!layoutPending) {
                scrollToDescendant(focused);
            } else {
                pendingFocusChild = focused;
            }
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * 垂直滚动使后代 view 可见.
     *
     * @param descendant 一个后代焦点(这个View 的孩子或者孩子的child).
     */
    public final void scrollToDescendant(View descendant) {
        // getDrawingRect gives the visible area in the descendant's own coordinates. Converting it
        // to this view's coordinates is what computeScrollDeltaForRect expects. The scroll is
        // applied at once, without animation.
        descendant.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(descendant, tempRect);
        int scrollDelta = computeScrollDeltaForRect(tempRect);
        if (scrollDelta != 0) {
            scrollBy(0, scrollDelta);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
                                                 boolean immediate) {
        // 将矩形从 child 坐标转换到本 view 坐标.
        rectangle.offset(child.getLeft() - child.getScrollX(), child.getTop() - child.getScrollY());
        // The line above shifts the rectangle in place by the child's position minus its scroll
        // before testing it, so the caller's Rect is modified.
        return scrollRectOnScreen(rectangle, immediate);
    }

    @Override
    public void requestLayout() {
        // Setting the flag first means focus changes before the next onLayout are deferred rather
        // than measured against stale positions.
        layoutPending = true;
        super.requestLayout();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

}
