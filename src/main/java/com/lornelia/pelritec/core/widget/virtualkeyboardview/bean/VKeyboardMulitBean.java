package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import com.recyclerview.entity.MultiItemEntity;

/**
 * A row of the keyboard browser's multi-type list: the row layout type (16 and 17 for the two
 * row looks, 18 for a row held back until the list loads more) and the list entry it shows.
 */
public class VKeyboardMulitBean<T extends IVKeyboardListBean> implements MultiItemEntity {

    public int itemType;
    public T data;

    public VKeyboardMulitBean(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }
}
