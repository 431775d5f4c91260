package com.lornelia.dlbaselib.recyclerview;

import android.util.SparseIntArray;

import java.util.List;

import model.MultiItemEntity;

/**
 * {@link QuickAdapter} whose rows come in several layouts: each item names its type through
 * {@link MultiItemEntity#getItemType()}, and {@link #addItemType} maps a type to its layout. A type
 * with no layout added uses the layout given to the constructor.
 */
public abstract class QuickMultiItemAdapter<T> extends QuickAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public QuickMultiItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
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
