package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.connection.ExitServerMsgRes;

/**
 * Result of the exit-server tip request: success, the reply, and the raw reply text.
 */
public interface OnExitServerMsgListener {
    void onExitSeverMsg(boolean success, ResponseBean<ExitServerMsgRes> result, String originReponse);
}
