package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes;

/**
 * Result of the logout (release server) request: success, the reply, and the raw reply text.
 */
public interface OnLogoutServiceListener {
    void onLogoutRes(boolean success, ResponseBean<LogoutServiceRes> responseBean, String originReponse);
}
