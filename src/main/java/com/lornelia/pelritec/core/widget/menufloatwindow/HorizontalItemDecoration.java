/*
 * Spaces horizontal RecyclerView items by a fixed dp gap between neighbours and adds no gap at the
 * outer ends. The dp value is converted to pixels once, in the constructor. Each item then gets
 * half the gap on each inner side. At density 2, a 10dp space becomes 20px: the first item gets
 * left 0 and right 10, middle items get 10 and 10, and the last gets 10 and 0, so neighbours sit
 * 20px apart.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalItemDecoration(int space, Context context) {
        this.space = dip2px(space, context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A single item is position 0, so it takes the first branch and gets right = space/2. A
        // view being removed reports NO_POSITION (-1) and falls through to the middle branch.
        int pos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (pos == 0) { //第一个的时候
            outRect.left = 0;
            outRect.right = space / 2;
        } else if (pos == itemCount - 1) { // 当为最后一个的时候
            outRect.left = space / 2;
            outRect.right = 0;
        } else {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }

    /**
     * dp转px
     */
    public int dip2px(float dpValue, Context context) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 7dp at density 1.5 is 10.5, plus 0.5 gives 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
