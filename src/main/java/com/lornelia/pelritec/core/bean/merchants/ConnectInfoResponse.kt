/*
 * Immutable connection details combining identifiers, an integer operation type, a pay code, and
 * rent and server info.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class ConnectInfoResponse(
    val apply_id: Int,
    val game_id: Int,
    val op_type: Int,
    val pay_code: String,
    val product_code: String,
    val rent_info: RentInfo,
    val server_info: ServerInfo
)
