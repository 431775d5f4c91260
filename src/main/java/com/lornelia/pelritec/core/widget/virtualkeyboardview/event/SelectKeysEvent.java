/*
 * Carries a selection state and an int identity, both set at construction and held in public
 * fields.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

public class SelectKeysEvent {
    public boolean isSelected;
    public int identity;

    public SelectKeysEvent(boolean isSelected, int identity) {
        this.isSelected = isSelected;
        this.identity = identity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getIdentity() {
        return identity;
    }
}
