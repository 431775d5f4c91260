/*
 * Keeps a table from item view type to layout resource and uses it to inflate each row of a
 * draggable list adapter. Layouts must be registered with addItemType or setDefaultViewTypeLayout
 * before rows are created, because onCreateDefViewHolder looks up the layout for the type that
 * getDefItemViewType returns for the item.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.BaseItemDraggableAdapter;
import com.recyclerview.BaseViewHolder;
import com.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class BaseMultiItemDragQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseItemDraggableAdapter<T, K> {
    /**
     * Layout resId not found with viewType
     */
    public static final int TYPE_NOT_FOUND = -404;
    private static final int DEFAULT_VIEW_TYPE = -0xff;

    /**
     * Created by the first addItemType call. Registering the same type again replaces its earlier
     * layout.
     */
    private SparseArray<Integer> layouts;

    public BaseMultiItemDragQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public int getDefItemViewType(int position) {
        T item = mData.get(position);
        // T is bound to MultiItemEntity, so only a null entry fails this check and falls back to
        // DEFAULT_VIEW_TYPE.
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    public void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    final private int getLayoutId(int viewType) {
        // Returns TYPE_NOT_FOUND when no layout is registered for viewType.
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    public void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    public void convert(K helper, T item) {
        // do nothing
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Forwards the move only when both holders have a position; a -1 from either one skips it.
        if (from != -1 && to != -1) {
            super.onItemDragMoving(source, target);
        }
    }


}
