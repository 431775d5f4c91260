/*
 * Carries whether the edit page title is shown, and a type code.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

/**
 * 用来管理编辑页面对应的title
 */

public class EditShowTitleEvent {
    public boolean bshow;
    public int type;
    /**
     * Type codes meant for the constructor's type argument.
     */
    public static int TYPE_KEY = 1;
    public static int TYPE_LINE = 2;

    public EditShowTitleEvent(boolean bshow, int type) {
        this.bshow = bshow;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isBshow() {
        return bshow;
    }
}
