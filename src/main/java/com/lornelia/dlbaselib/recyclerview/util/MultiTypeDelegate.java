/*
 * Resolves an item's view type through the subclass's getItemType, and a view type's layout id
 * through the layouts table.
 */
package com.lornelia.dlbaselib.recyclerview.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate  {

    public SparseIntArray layouts;

    public abstract int getItemType(Object entity);

    public final int getDefItemViewType(List<?> data, int position) {
        Object item = data.get(position);
        if (item != null) {
            return getItemType(item);
        }
        // Null items skip getItemType and get -0xff.
        return -0xff;
    }

    public final int getLayoutId(int viewType) {
        // Types missing from layouts give -0x194.
        return layouts.get(viewType, -0x194);
    }
}
