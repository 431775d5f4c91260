package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.GetMerryGoRoundRes;

/**
 * Result of the rolling banner list request.
 */
public interface OnGetMerryGoRoundListener {
    void onGetMerryGoRoundSuccess(GetMerryGoRoundRes res);

    void onGetMerryGoRoundFailed(DLFailLog failLog);
}
