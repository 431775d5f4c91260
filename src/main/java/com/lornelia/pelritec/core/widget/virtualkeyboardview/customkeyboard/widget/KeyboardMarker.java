/*
 * An empty interface; implementing it adds no behaviour.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

public interface KeyboardMarker {
}
