package com.lornelia.pelritec.core.api.listener;


/**
 * Result of the rolling radio push request.
 */
public interface OnPushStartListener {
    void onSuccess();

    void onFail(String msg);
}
