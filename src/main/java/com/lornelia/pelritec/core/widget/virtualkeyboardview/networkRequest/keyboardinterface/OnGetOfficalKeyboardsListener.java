package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Result of the request for the official layouts (en/api/keyboard/official).
 */
public interface OnGetOfficalKeyboardsListener extends OnKeyboardListListener {
}
