package com.lornelia.pelritec.core.api.listener;

import com.lornelia.pelritec.core.bean.AdBean;

/**
 * Result of the in-game ad request: the ad, or a failure with whether to show the tip and its text.
 */
public interface OnGetAdsListener {
    void onSuccess(AdBean bean);

    void onFail(boolean isShow, String tip);
}
