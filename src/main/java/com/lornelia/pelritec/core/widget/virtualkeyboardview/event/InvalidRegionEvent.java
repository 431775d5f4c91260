/*
 * Carries a radius and a flag saying whether a region is invalid.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

public class InvalidRegionEvent {
    public float validRadius;
    public boolean isInvalid;

    /**
     * The radius is stored unchecked, so zero or negative values pass through.
     */
    public InvalidRegionEvent(float regionRadius, boolean isInvalid) {
        this.validRadius = regionRadius;
        this.isInvalid = isInvalid;
    }

    public float getValidRadius() {
        return validRadius;
    }

    public boolean isInvalid() {
        return isInvalid;
    }
}
