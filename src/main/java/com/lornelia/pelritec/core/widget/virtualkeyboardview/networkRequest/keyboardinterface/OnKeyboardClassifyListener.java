package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;

import java.util.List;

/**
 * Result of the keyboard category list (v1/keyboard/cate_list).
 */
public interface OnKeyboardClassifyListener {

    void onKeyboardClassifySuccess(List<ClassifyData> list);

    void onKeyboardClassifyFailed(String msg);
}
