/*
 * Empty interface that declares no methods or constants for implementers.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

public interface KeyboardMarkerTwo {
}
