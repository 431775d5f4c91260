/*
 * Carries one key transparency value, stored unchecked, so any int passes through.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

public class KeyTransEvent {
    public int transparency;

    public KeyTransEvent(int transparency) {
        this.transparency = transparency;
    }

    public int getTransparency() {
        return transparency;
    }
}
