/*
 * Receives the stages of dragging a RecyclerView item: its selection, each move between a source
 * and a target position, and its release.
 */
package app.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {
    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);
    void onItemMoved(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition);
    void onItemReleased(RecyclerView.ViewHolder viewHolder, int position);
}
