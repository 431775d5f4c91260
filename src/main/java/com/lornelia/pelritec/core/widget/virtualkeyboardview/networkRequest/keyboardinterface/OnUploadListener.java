package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent;

/**
 * Result of saving a layout (create, edit or delete). The event describes the saved layout, or is
 * null when the caller did not ask for it.
 */
public interface OnUploadListener {

    void onUploadSuccess(ApiResponse data, String keyType, String operaType, UpLoadKeyboardEvent event);

    void onUploadFaile(String msg);
}
