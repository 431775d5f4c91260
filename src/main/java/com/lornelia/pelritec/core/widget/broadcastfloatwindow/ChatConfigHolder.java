/*
 * Holds one shared ChatState, created once when this class is initialized.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public abstract class ChatConfigHolder {
    public static final ChatState DEFAULT = new ChatState();
}
