/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

public interface CustomKeyboardMarker {
}
