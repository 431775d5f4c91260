/*
 * Receives the stages of swiping a RecyclerView item: its selection, the swipe and the clearing,
 * plus draw calls that carry the canvas, the dX and dY offsets and whether the gesture is still
 * active.
 */
package app.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeTouchCallback {
    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);
    void onItemCleared(RecyclerView.ViewHolder viewHolder, int position);
    void onChildDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
