/*
 * Holds an account and password pair as two plain strings.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class RentInfo(
    val account: String,
    val password: String
)
