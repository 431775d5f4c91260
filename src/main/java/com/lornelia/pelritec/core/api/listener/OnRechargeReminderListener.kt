package com.lornelia.pelritec.core.api.listener

import com.lornelia.pelritec.core.io.ResponseBean
import com.lornelia.pelritec.core.io.connection.CommonErrRes
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes

interface OnRechargeReminderListener {
    /**
     * Both the response and the error may be null, whatever success says.
     */
    fun onRechargeReminder(
        success: Boolean,
        rechargeReminderRes: ResponseBean<RechargeReminderRes?>?,
        msg: String,
        errRes: CommonErrRes?
    )
}
