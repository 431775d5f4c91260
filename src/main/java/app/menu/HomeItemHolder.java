/*
 * Holds the views of one HomePageAdapter row; the fields start null and onCreateViewHolder sets
 * them from the inflated layout.
 */
package app.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HomeItemHolder extends RecyclerView.ViewHolder {
    public FrameLayout itemLayout;
    public ImageView iconView;
    public TextView textView;

    public HomeItemHolder(View itemView) {
        super(itemView);
    }
}
