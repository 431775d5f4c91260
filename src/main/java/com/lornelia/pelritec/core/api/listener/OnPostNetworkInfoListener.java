package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoRes;

/**
 * Result of a network test report (LogApi.doPostNetworkInfo).
 */
public interface OnPostNetworkInfoListener {
    void onPostNetworkInfoSuccess(NetworkInfoRes res);

    void onPostNetworkInfoFail(String errMsg);
}
