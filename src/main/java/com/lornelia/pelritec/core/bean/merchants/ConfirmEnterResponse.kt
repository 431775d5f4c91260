/*
 * Immutable value holder pairing a pay code with rent and server details.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class ConfirmEnterResponse(
    val pay_code: String,
    val rent_info: RentInfo,
    val server_info: ServerInfo
)
