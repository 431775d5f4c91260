package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;

/**
 * Result of the session use-info request (online time, balance).
 */
public interface OnGetSessionUserInfoListener {
    void onGetSessionUserInfoSuccess(SessionUserInfoRes res);

    void onGetSessionUserInfoFailed(DLFailLog failLog);
}
