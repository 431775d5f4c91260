package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Result of the request for the own layouts (en/api/keyboard/my).
 */
public interface OnMyKeyboardListListener extends OnKeyboardListListener {
}
