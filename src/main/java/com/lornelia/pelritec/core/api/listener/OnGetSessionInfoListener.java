/*
 * Callback for the session key request: success gets the SessionInfoRes reply, failure gets a
 * DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.SessionInfoRes;

/**
 * Result of the session key request.
 */
public interface OnGetSessionInfoListener {
    void onGetSessionInfoSuccess(SessionInfoRes res);

    void onGetSessionInfoFailed(DLFailLog failLog);
}
