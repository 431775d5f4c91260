package com.lornelia.dlbaselib.recyclerview;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import model.MultiItemEntity;

/**
 * {@link QuickAdapter} whose rows come in several layouts: each item names its type through
 * {@link MultiItemEntity#getItemType()}, and {@link #addItemType} maps a type to its layout. A type
 * with no layout added uses the layout given to the constructor. A footer view set with
 * {@link #setFooterView} follows the last item as one more row that is not bound.
 */
public abstract class QuickMultiItemAdapter<T> extends QuickAdapter<T> {
    private static final int FOOTER_VIEW = 0x10000555;
    private final SparseIntArray layouts = new SparseIntArray();
    private View footerView;

    public QuickMultiItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    public void setFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        return footerView != null && position == mData.size();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (footerView != null ? 1 : 0);
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            QuickViewHolder holder = new QuickViewHolder(footerView);
            holder.adapter = this;
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        if (isFooter(position)) return;
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) return FOOTER_VIEW;
        T item = getItem(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, mLayoutResId);
    }
}
