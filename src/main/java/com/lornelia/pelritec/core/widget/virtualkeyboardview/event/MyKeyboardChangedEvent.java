/*
 * Carries a change to the keyboard list: a position, the selected keyboard bean and a type code.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public class MyKeyboardChangedEvent {


    public IVKeyboardListBean selectedKeyboard;
    public int position;
    public int type;

    public MyKeyboardChangedEvent(int position, IVKeyboardListBean keyboard, int type) {
        this.position = position;
        this.selectedKeyboard = keyboard;
        this.type = type;
    }

    /**
     * With no position given, position is set to -1 and selectedKeyboard stays null.
     */
    public MyKeyboardChangedEvent(int type) {
        this.position = -1;
        this.type = type;
    }

    /**
     * selectedKeyboard stays null; only the three-argument constructor sets it.
     */
    public MyKeyboardChangedEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
