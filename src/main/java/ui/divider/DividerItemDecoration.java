/*
 * Draws a divider after each visible child of a RecyclerView: below the child in vertical lists
 * and to its right in horizontal ones. Each divider is drawn with the divider drawable and, when a
 * paint is set, as a rectangle with the same bounds. The divider comes either from the theme's
 * list divider attribute or from a given drawable resource. Its thickness is size, which defaults
 * to 2 pixels. Item offsets reserve size pixels at the bottom of every item whatever the
 * orientation.
 */
package ui.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public Drawable divider;
    public int size = 2;
    public Paint paint;
    public int orientation;

    public DividerItemDecoration(Context c, int orientation) {
        // Only the two RecyclerView orientations are accepted; any other value throws before any
        // attribute is read.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalAccessError("Not Support orientation: " + orientation);
        }
        this.orientation = orientation;
        // The styled attributes array is recycled as soon as the drawable has been read from it,
        // as TypedArray requires.
        TypedArray a = c.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        this(context, orientation);
        // This replaces the theme divider that the chained constructor read.
        divider = ContextCompat.getDrawable(context, drawableRes);
        // Size follows the drawable's intrinsic height, keeping the default when the drawable has none.
        size = divider.getIntrinsicHeight() >= 0 ? divider.getIntrinsicHeight() : size;
    }


    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingStart();
        final int right = parent.getMeasuredWidth() - parent.getPaddingEnd();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin and is size pixels tall; for
            // example, a child ending at 100 with margin 4 and size 2 gets a divider from 104 to
            // 106.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + size;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }


    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case along the x axis, spanning the parent's height inside its
            // padding.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + size;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets size pixels of bottom space, even in horizontal lists, where
        // drawHorizontal paints to the right of the child instead.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == RecyclerView.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

}
