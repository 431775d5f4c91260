/*
 * Keeps the wheel's position in one number, totalScrollY: a drag changes it directly, a release
 * turns the fling into a 300 ms scroll snapped to a whole item, and computeScroll feeds the
 * scroller's position back through scrollTo each frame. onDraw derives the rows from it, and only
 * when the scroller finishes does onScrollEnd turn it into currentItem and call the listener.
 */
package com.lornelia.base.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.lornelia.base.widget.wheelview.adapter.WheelAdapter;
import com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: it draws the adapter's items in rows, the selected one in the middle
 * row in a stronger color, scrolls with a drag or fling, settles on the nearest item and then tells
 * the OnItemSelectedListener its index. A cyclic wheel wraps around at both ends; otherwise the
 * scroll stops at the first and last items.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    /** Scroll offset in pixels from the top of item 0 being in the middle row. */
    private int totalScrollY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        // 18 sp converted to pixels for this display; both paints share it, so only color marks
        // the middle row.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        // Puts the item in the middle row without animation and without calling the listener;
        // before layout this uses the fallback item height and onSizeChanged redoes it.
        totalScrollY = currentItem * getItemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public final int getItemHeight() {
        // Five rows fill the view; before layout the height is 0, so a row is twice the text size,
        // e.g. 36 px text gives 72.
        int height = getHeight() / VISIBLE_ROWS;
        return height > 0 ? height : (int) (outerPaint.getTextSize() * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalScrollY = currentItem * getItemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // Item at the middle row and how far past it the wheel is: itemHeight 100 and totalScrollY
        // 250 give first 2 and offset 50; floor keeps offset non-negative for a cyclic wheel's
        // negative scroll.
        int first = (int) Math.floor((double) totalScrollY / itemHeight);
        int offset = totalScrollY - first * itemHeight;
        int middleRow = VISIBLE_ROWS / 2;
        float centerX = getWidth() / 2f;
        // Rows -1 and 5 are drawn too, so partly visible items slide in at the top and bottom
        // edges.
        for (int row = -1; row <= VISIBLE_ROWS; row++) {
            int index = first + row - middleRow;
            if (cyclic) {
                // Wraps negatives too: index -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float top = row * itemHeight - offset;
            // The row whose top lies within half a row of the middle row's top gets the center
            // paint.
            Paint paint = Math.abs(top - middleRow * itemHeight) < itemHeight / 2f ? centerPaint : outerPaint;
            float baseline = top + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(totalScrollY + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any action other than down or move ends the gesture and frees the tracker.
            default:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int itemHeight = getItemHeight();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * itemHeight;
                // Velocity is negated because a downward swipe must lower the scroll; a cyclic
                // wheel's bounds are half the int range.
                scroller.fling(0, totalScrollY, 0, -velocityY, 0, 0, min, max);
                // The fling's end is moved to the nearest item boundary and scrolled to from here.
                int end = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                // E.g. itemHeight 100 and a fling ending at 437 give 400, then kept within min and
                // max.
                end = Math.max(min, Math.min(max, end));
                scroller.forceFinished(true);
                // Replaces the fling with a 300 ms scroll to the snapped item;
                // postInvalidateOnAnimation makes computeScroll drive it.
                scroller.startScroll(0, totalScrollY, 0, end - totalScrollY, 300);
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    private void scrollTo(int scrollY) {
        if (!cyclic) {
            // Non-cyclic clamp to the first and last items; with no items the upper bound is
            // negative and the result is 0.
            scrollY = Math.max(0, Math.min((getItemsCount() - 1) * getItemHeight(), scrollY));
        }
        totalScrollY = scrollY;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            // The scroller's last step still returns true, so onScrollEnd runs once, after the
            // final position is applied.
            if (scroller.isFinished()) {
                onScrollEnd();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void onScrollEnd() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = Math.round((float) totalScrollY / getItemHeight());
        // Wraps the nearest index into 0..count-1: scroll -300 with 100 px rows and 10 items gives
        // -3, then 7.
        currentItem = ((index % count) + count) % count;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }
}
