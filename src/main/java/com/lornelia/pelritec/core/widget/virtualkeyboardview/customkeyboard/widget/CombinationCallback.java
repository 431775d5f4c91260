/*
 * Callback type held by CombinationCreateView; instances are cast to CombinationController.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

public interface CombinationCallback {
}
