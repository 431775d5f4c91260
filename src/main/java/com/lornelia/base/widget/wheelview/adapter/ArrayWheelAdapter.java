/*
 * Wraps a list so the wheel can read its size, the item at an index and the position of an item.
 */
package com.lornelia.base.widget.wheelview.adapter;

import java.util.List;

/**
 * Adapter类
 */
public class ArrayWheelAdapter implements WheelAdapter {
    public List mItems;

    public ArrayWheelAdapter(List items){
        mItems = items;

    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int index) {
        if(index>=0 && index<mItems.size()){
            return mItems.get(index);
        }
        // An out-of-range index yields an empty string instead of throwing.
        return "";
    }

    @Override
    public int indexOf(Object item) {
        return mItems.indexOf(item);
    }
}
