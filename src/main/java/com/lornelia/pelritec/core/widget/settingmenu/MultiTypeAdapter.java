/*
 * Lets a BaseMenuAdapter inflate a different layout per item. addItemType registers type-to-layout
 * pairs, getDefItemViewType reads each item's type, and createDefViewHolder inflates the matching
 * layout, so types must be registered before views are created.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

import baseadapter.BaseMenuAdapter;
import baseadapter.BaseViewHolder2;
import entity.ItemTypeProvider;

/**
 * 多 ViewType 的支持实现
 */
public abstract class MultiTypeAdapter extends BaseMenuAdapter {

    public SparseArray itemTypes;


    /**
     * The map is created on the first registration; registering a type again replaces its layout.
     */
    public final void addItemType(int type, int layoutResId) {
        if (itemTypes == null) {
            itemTypes = new SparseArray();
        }
        itemTypes.put(type, layoutResId);
    }

    public MultiTypeAdapter(int layoutResId , List data) {
        super(layoutResId, data);
    }

    @Override
    public final int getDefItemViewType(int position) {
        Object o = data.get(position);
        if (o != null && o instanceof ItemTypeProvider){
            return ((ItemTypeProvider)o).getItemType();
        }else {
            // Any other item, including null, gets -255.
            return -255;
        }
    }

    @Override
    public final BaseViewHolder2 createDefViewHolder(ViewGroup parent, int viewType) {
        // A type with no registered layout yields -404 as the id handed to the inflater.
        int layoutResId = (int) itemTypes.get(viewType, Integer.valueOf(-404));
        return createViewHolder(layoutInflater.inflate(layoutResId, parent, false));
    }


}
