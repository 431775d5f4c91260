/*
 * Row holder that caches child views by id and attaches click handling to them. findView searches
 * the item view once per id and serves later calls from the SparseArray. bindClick, setVisible and
 * setText all go through findView.
 */
package com.lornelia.dlbaselib.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class QuickViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final SparseArray views = new SparseArray();
    /**
     * Records every id passed to bindClick, in insertion order, even when no view with that id is
     * found.
     */
    public final LinkedHashSet clickedIds = new LinkedHashSet();
    public QuickAdapter adapter;

    public QuickViewHolder(View view) {
        super(view);
        new LinkedHashSet<>();
        new HashSet<>();
        this.container = view;
    }

    public final void bindClick(int viewId) {
        this.clickedIds.add(Integer.valueOf(viewId));
        View view = findView(viewId);
        // A missing view is skipped silently, but its id is still recorded in clickedIds above.
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(v -> {
                // A bound child's tap goes to the adapter's child click listener with the row's position.
                int position = getBindingAdapterPosition();
                if (adapter != null && adapter.getOnItemChildClickListener() != null && position != RecyclerView.NO_POSITION) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            });
        }
    }

    // Looks the view up once and caches it by id
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int viewId) {
        SparseArray sparseArray = this.views;
        View view = (View) sparseArray.get(viewId);
        if (view != null) {
            return (T) view;
        }
        View found = this.itemView.findViewById(viewId);
        // A null result is stored too, but the null check above treats it as a miss, so an absent
        // id is searched again on every call.
        sparseArray.put(viewId, found);
        return (T) found;
    }

    public final void setVisible(int viewId, boolean visible) {
        // The value 0 is View.VISIBLE and 8 is View.GONE, so hidden views take no layout space.
        // The call throws NullPointerException if the id is not found.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
    }
}
