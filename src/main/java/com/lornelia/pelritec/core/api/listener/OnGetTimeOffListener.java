/*
 * Callback for the time-off list request, delivering either a GetTimeOffRes reply or a DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.GetTimeOffRes;

/**
 * Result of the time-off list request.
 */
public interface OnGetTimeOffListener {
    void onGetTimeOffSuccess(GetTimeOffRes res);

    void onGetTimeOffFailed(DLFailLog failLog);
}
