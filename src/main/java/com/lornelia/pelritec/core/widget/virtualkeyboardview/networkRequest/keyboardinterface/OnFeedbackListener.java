package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Result of sending feedback on a layout: the server's message on success, the error text on failure.
 */
public interface OnFeedbackListener {

    void onSimpleSuccess(String msg);

    void onSimpleFail(String msg);
}
