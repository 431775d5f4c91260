package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

/**
 * Result of recording that a layout was used: the server's message on success, the error text on failure.
 */
public interface OnRecordUseNumListener {

    void onSimpleSuccess(String msg);

    void onSimpleFail(String msg);
}
