/*
 * Callback for the restart request: success receives the RestartSessionRes reply, failure receives
 * a DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.RestartSessionRes;

/**
 * Result of the restart request.
 */
public interface OnRestartSessionListener {
    void onRestartSessionSuccess(RestartSessionRes res);

    void onRestartSessionFailed(DLFailLog failLog);
}
