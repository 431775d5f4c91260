package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionAppRes;

/**
 * Result of the quit (exit server) request.
 */
public interface OnQuitSessionAppListener {
    void onQuitSessionAppSuccess(QuitSessionAppRes res);

    void onQuitSessionAppFailed(DLFailLog failLog);
}
