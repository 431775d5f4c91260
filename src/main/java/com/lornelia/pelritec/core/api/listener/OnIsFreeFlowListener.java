package com.lornelia.pelritec.core.api.listener;


/**
 * Result of the free-flow check for the session's IDC: the reply text.
 */
public interface OnIsFreeFlowListener {
    void onSuccess(String result);

    void onFail(String msg);
}
