/*
 * Lets a draggable menu adapter inflate a different layout per item. addItemType registers type-to-layout
 * pairs, getDefItemViewType reads each item's type, and createDefViewHolder inflates the matching
 * layout, so types must be registered before views are created.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

import com.recyclerview.BaseItemDraggableAdapter;
import com.recyclerview.BaseViewHolder;
import com.recyclerview.entity.MultiItemEntity;

/**
 * 多 ViewType 的支持实现
 */
public abstract class MultiTypeAdapter extends BaseItemDraggableAdapter<Object, BaseViewHolder> {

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
    protected final int getDefItemViewType(int position) {
        Object o = mData.get(position);
        if (o != null && o instanceof MultiItemEntity){
            return ((MultiItemEntity)o).getItemType();
        }else {
            // Any other item, including null, gets -255.
            return -255;
        }
    }

    @Override
    protected final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type with no registered layout yields -404 as the id handed to the inflater.
        int layoutResId = (int) itemTypes.get(viewType, Integer.valueOf(-404));
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }


}
