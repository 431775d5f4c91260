/*
 * Callback pair for the pay-per-use switch: success hands over the ConsumptionByVolumeRes reply,
 * failure hands over a DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.ConsumptionByVolumeRes;

/**
 * Result of the switch to pay-per-use billing.
 */
public interface OnConsumptionByVolumeListener {
    void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes res);

    void onConsumptionByVolumeFailed(DLFailLog failLog);
}
