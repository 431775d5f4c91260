/*
 * Carries one flag telling listeners whether keyboard editing is entered or exited.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

/**
 * describe : 键盘编辑，进入、退出。
 */
public class KeyboardEditStateEvent {
    public boolean isEdit;//是否是可编辑的状态

    public KeyboardEditStateEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }

}
