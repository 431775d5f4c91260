/*
 * Adds a horizontal gap between items in pairs. Items at even adapter positions get the spacing on
 * their right edge and items at odd positions get it on their left, so the two items of a pair sit
 * twice the spacing apart.
 */
package keyboard.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view no longer in the adapter reports NO_POSITION (-1). Because -1 % 2 is -1, not 0,
        // such a view gets the left offset.
        int position = parent.getChildAdapterPosition(view);
        if(position % 2 == 0){
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
        }
    }


}
