package com.lornelia.base.widget.wheelview.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object item);
}
