package com.lornelia.base.widget.wheelview.listener;

/**
 * Told by WheelView the index of the item that settles in the middle after a scroll.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
