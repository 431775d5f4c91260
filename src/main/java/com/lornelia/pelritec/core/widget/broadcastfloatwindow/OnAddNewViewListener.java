/*
 * Callback with two no-argument hooks that implementers fill in to add views.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface OnAddNewViewListener {
    void addBroadView();

    void addClosedBroadView();
}
