/*
 * Holds the views of one CustomizeAdapter row; the constructor leaves every field null, and
 * onCreateViewHolder fills them by id right after construction.
 */
package app.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomizeItemHolder extends RecyclerView.ViewHolder {
    public FrameLayout itemLayout;
    public RelativeLayout deleteLayout;
    public ImageView iconView;
    public ImageView shadowView;
    public TextView textView;

    public CustomizeItemHolder(View itemView) {
        super(itemView);
    }
}
