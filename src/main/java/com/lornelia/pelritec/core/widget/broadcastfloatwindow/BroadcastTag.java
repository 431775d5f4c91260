/*
 * Marker interface without members; implementing it changes no behaviour.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface BroadcastTag {
}
