package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Result of collecting or uncollecting a layout: the server's message on success, the error text on failure.
 */
public interface OnCollectListener {

    void onSimpleSuccess(String msg);

    void onSimpleFail(String msg);
}
