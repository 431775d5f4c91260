/*
 * Holds the content text, tip text and selection icon of one hang-up time row; the adapter finds
 * and assigns these views right after inflating the row.
 */
package app.menu.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectTimeViewHolder extends RecyclerView.ViewHolder {
    public TextView contentText;
    public ImageView selectIcon;
    public TextView tipText;

    public SelectTimeViewHolder(View itemView) {
        super(itemView);
    }
}
