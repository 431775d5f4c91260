/*
 * Holds the nullable flags of a recharge reminder reply; each defaults to false.
 */
package com.lornelia.pelritec.core.io.connection

import com.lornelia.pelritec.core.bean.INoProguard

data class RechargeReminderRes(
    val is_show_box: Boolean? = false,
    val is_vip: Boolean? = false,
    val is_show_close: Boolean? = false,
) : INoProguard
