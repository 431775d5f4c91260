package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Listener of KeyboardApiHelper.getKeyboardNum, which sends no request and never calls it.
 */
public interface OnGetKeyboardNumListener {
}
