/*
 * Callback pair for the discount-period switch: success receives the DiscountPeriodRes reply,
 * failure receives a DLFailLog describing what went wrong.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.DiscountPeriodRes;

/**
 * Result of the discount-period switch request.
 */
public interface OnDiscountPeriodListener {
    void onDiscountPeriodSuccess(DiscountPeriodRes res);

    void onDiscountPeriodFailed(DLFailLog failLog);
}
