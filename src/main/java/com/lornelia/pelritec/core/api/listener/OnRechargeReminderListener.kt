/*
 * Callback for a recharge reminder request, given a success flag, a possibly null response, a
 * message and a possibly null error.
 */
package com.lornelia.pelritec.core.api.listener

import com.lornelia.pelritec.core.io.ResponseBean
import com.quariza.cloudgames.community.components.bean.CommonErrRes
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes

interface OnRechargeReminderListener {
    fun onRechargeReminder(
        success: Boolean,
        rechargeReminderRes: ResponseBean<RechargeReminderRes?>?,
        msg: String,
        errRes: CommonErrRes?
    )
}
