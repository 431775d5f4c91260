package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

/**
 * Result of a keyboard search (GET en/api/keyboard).
 */
public interface OnSearchKeyboardListener {

    void onSearchSuccess(List<KeyboardInfo> list);

    void onSearchFail(String msg);
}
