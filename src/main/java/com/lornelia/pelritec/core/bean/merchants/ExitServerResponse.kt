/*
 * Immutable result of leaving a server, carrying free minutes, a refund amount and a message.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its properties.
 */
@Keep
data class ExitServerResponse(
    val apply_id: Int,
    val free_minutes: Int,
    val game_id: Int,
    val id: Int,
    val message: String,
    val product_code: String,
    val refund_money: Int
)
