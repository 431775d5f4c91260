/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface FloatWindowTag {
}
