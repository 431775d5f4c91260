/*
 * Adds gaps between RecyclerView items in one of two modes chosen by the constructor: a two-column
 * split by adapter position parity, or a horizontal list where neighbours each contribute half the
 * gap.
 */
package keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    // 0: two-column spacing, 1: horizontal list spacing
    public final int mode;

    /**
     * Only the Context constructor sets this; with the no-arg constructor it stays 0 unless
     * assigned.
     */
    public int spacing;

    public SpaceItemDecoration2() {
        this.mode=0;
    }

    /**
     * Rounds dp to pixels: at density 2.0, 11 * 2 + 0.5 = 22.5 truncates to 22, giving 11 px per
     * inner side.
     */
    public SpaceItemDecoration2(Context context) {
        this.mode=1;
        // 11dp in pixels
        spacing = (int) (11 * context.getResources().getDisplayMetrics().density + 0.5F);
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position;
        switch (this.mode){
            case 1:
                position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                // The first and last items get no outer offset; a single item takes the first
                // branch only.
                if (position == 0) {
                    outRect.left = 0;
                    outRect.right = spacing / 2;
                } else if (position == itemCount - 1) {
                    outRect.left = spacing / 2;
                    outRect.right = 0;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
                break;
            default:
               super.getItemOffsets(outRect, view, parent, state);
                int column = parent.getChildAdapterPosition(view) % 2;
                // Even positions pad right and odd positions pad left, so two adjacent columns are
                // separated by twice spacing.
                if (column == 0) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }
}
