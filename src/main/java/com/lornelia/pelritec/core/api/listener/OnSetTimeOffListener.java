/*
 * Callback for setting the time-off: success gets SetTimeOffRes, failure goes to onSetTimeOffFaild
 * with a DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes;

/**
 * Result of setting the time-off.
 */
public interface OnSetTimeOffListener {
    void onSetTimeOffSuccess(SetTimeOffRes res);

    void onSetTimeOffFaild(DLFailLog failLog);
}
