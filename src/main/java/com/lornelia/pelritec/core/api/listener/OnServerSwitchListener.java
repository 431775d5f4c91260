package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.io.ResponseBean;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;

/**
 * Result of the server switch request: success, the reply, the error text and the error reply.
 */
public interface OnServerSwitchListener {
    void onServerSwitch(boolean success, ResponseBean<ServerSwitchRes> result, String originReponse, CommonErrRes errorRes);
}
