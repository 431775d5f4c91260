/*
 * Declares nothing, so types implementing it gain no methods or state.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface LiveChatTag {
}
