/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface ChatSessionTag {
}
