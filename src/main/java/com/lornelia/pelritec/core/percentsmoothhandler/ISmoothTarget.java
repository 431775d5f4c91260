/*
 * Exposes a single float percent value that callers can read and overwrite.
 */
package com.lornelia.pelritec.core.percentsmoothhandler;

public interface ISmoothTarget {
    void setPercent(float percent);
    float getPercent();
}
