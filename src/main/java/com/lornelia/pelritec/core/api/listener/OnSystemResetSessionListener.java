/*
 * Callback for the system reset request: success receives the SystemResetSessionRes reply, failure
 * receives a DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.SystemResetSessionRes;

/**
 * Result of the system reset request.
 */
public interface OnSystemResetSessionListener {
    void onSystemResetSessionSuccess(SystemResetSessionRes res);

    void onSystemResetSessionFailed(DLFailLog failLog);
}
