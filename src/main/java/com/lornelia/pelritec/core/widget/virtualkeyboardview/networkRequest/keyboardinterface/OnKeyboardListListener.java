package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

/**
 * Result of a keyboard list request (official, own or collected layouts). The official list
 * answers with onKeyboardListSuccess(list), the paged own and collected lists with
 * onKeyboardListSuccess(list, page); a listener overrides the one its request answers with.
 */
public interface OnKeyboardListListener {

    default void onKeyboardListSuccess(List<KeyboardInfo> list) {
    }

    default void onKeyboardListSuccess(List<KeyboardInfo> list, int page) {
    }

    void onKeyboardListFaile(String msg);
}
