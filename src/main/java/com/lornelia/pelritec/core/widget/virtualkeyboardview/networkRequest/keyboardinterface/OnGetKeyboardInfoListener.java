package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

/**
 * Result of looking up a layout by id.
 */
public interface OnGetKeyboardInfoListener {

    void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo);

    default void onGetKeyboardInfoFail(String msg) {
    }
}
