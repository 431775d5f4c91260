package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.io.ResponseBean;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;

/**
 * Result of the service repair request: success, the reply, the error text and the error reply.
 */
public interface OnRepairServiceListener {
    void onRepairService(boolean success, ResponseBean<String> res, String msg, CommonErrRes errorRes);
}
