package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Result of the request for the collected layouts (en/api/keyboard/collect).
 */
public interface OnCollectKeyboardListListener extends OnKeyboardListListener {
}
