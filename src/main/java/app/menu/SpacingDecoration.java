/*
 * Sets horizontal gaps between RecyclerView items from a spacing given in dp and converted to
 * pixels.
 */
package app.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    public int spacing;

    public SpacingDecoration(int dp, Context context) {
        this.spacing = dpToPx(dp, context);
    }

    public int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 8 dp at density 2.75 is 22.0,
        // plus 0.5 gives 22.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // itemCount holds the last position, so the first item gets no left inset and the last no
        // right inset. Each gap between neighbors adds up to spacing, one pixel less when spacing
        // is odd.
        int itemCount = parent.getAdapter().getItemCount() - 1;
        if (childAdapterPosition == 0) {
            outRect.left = 0;
            outRect.right = this.spacing / 2;
        } else if (childAdapterPosition == itemCount) {
            outRect.left = this.spacing / 2;
            outRect.right = 0;
        } else {
            outRect.right = this.spacing / 2;
            outRect.left = this.spacing / 2;
        }
    }
}
