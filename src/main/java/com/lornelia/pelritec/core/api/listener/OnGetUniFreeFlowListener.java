package com.lornelia.pelritec.core.api.listener;


/**
 * Result of the free-flow check for the device's IP: the reply text (empty when there is no IP).
 */
public interface OnGetUniFreeFlowListener {
    void onSuccess(String result);

    void onFail(String msg);
}
