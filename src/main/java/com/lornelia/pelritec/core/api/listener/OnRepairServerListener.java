package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.io.sessionapp.RepairServerRes;

/**
 * Result of the repair-and-reconnect request: success, the reply, the error text and the connection error code to report (0: none).
 */
public interface OnRepairServerListener {
    void onRepairServer(boolean success, RepairServerRes res, String msg, int errCode);
}
