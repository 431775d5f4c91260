/*
 * Callback for the partner consume confirmation: success passes the PartnerConsumeConfirmRes
 * reply, failure passes a DLFailLog through onPartnerConsumeConfirmFialed.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;

/**
 * Result of the partner consume confirmation.
 */
public interface OnPartnerConsumeConfirmListener {
    void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes res);

    void onPartnerConsumeConfirmFialed(DLFailLog failLog);
}
