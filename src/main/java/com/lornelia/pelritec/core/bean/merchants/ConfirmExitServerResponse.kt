/*
 * Immutable record of exit details, with start and end dates held as unparsed strings.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class ConfirmExitServerResponse(
    val apply_id: Int,
    val end_date: String,
    val game_id: Int,
    val pay_code: String,
    val product_code: String,
    val start_date: String
)
