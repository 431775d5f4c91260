/*
 * Callback for the quit-tip request, splitting the outcome into a QuitSessionTipRes reply or a
 * DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionTipRes;

/**
 * Result of the quit tip request.
 */
public interface OnGetQuitSessionTipListener {
    void onQuitSessionTipSuccess(QuitSessionTipRes res);

    void onQuitSessionTipFailed(DLFailLog failLog);
}
