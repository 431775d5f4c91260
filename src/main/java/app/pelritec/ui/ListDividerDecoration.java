/*
 * Reserves dividerHeight pixels below each item and paints the divider drawable once for each
 * attached child. Both public fields are read on every layout and draw pass, so set them before
 * the list is laid out.
 */
package app.pelritec.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public Drawable divider;
    public int dividerHeight;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // Replaces whatever the superclass wrote into rect, so the only offset is dividerHeight at
        // the bottom. That space is reserved even while divider is null.
        rect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        Drawable divider = this.divider;
        int dividerHeight = this.dividerHeight;
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0 ; i < childCount ; i ++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's bottom edge plus its margin. A bottom edge of 300,
            // margin 8 and height 2 give bounds 308 to 310, spanning the parent's padded width.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }
}
