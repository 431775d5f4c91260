/*
 * Carries a change to the recent keyboard list: position, selected keyboard bean and a type code,
 * all set at construction.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public class RecentKeyboardChangedEvent {

    public int position;
    /**
     * Has no getter, so readers take the field directly; it holds whatever the caller passed, null
     * included.
     */
    public IVKeyboardListBean selectedKeyboard;
    public int type;

    public RecentKeyboardChangedEvent(int position, IVKeyboardListBean selectedKeyboard, int type) {
        this.position = position;
        this.selectedKeyboard = selectedKeyboard;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

}
