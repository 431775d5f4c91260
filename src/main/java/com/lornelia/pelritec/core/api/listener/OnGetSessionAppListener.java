/*
 * Callback for the connect-service request: success carries the SessionAppRes reply, failure
 * carries a DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.SessionAppRes;

/**
 * Result of the connect-service request.
 */
public interface OnGetSessionAppListener {
    void onGetSessionAppSuccess(SessionAppRes res);

    void onGetSessionAppFailed(DLFailLog failLog);
}
