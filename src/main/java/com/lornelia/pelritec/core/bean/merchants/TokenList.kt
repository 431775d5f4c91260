/*
 * Holds one string per client platform (android, h5, ios, pc), and @Keep stops shrinking tools
 * from removing it.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class TokenList(
    val android: String,
    val h5: String,
    val ios: String,
    val pc: String
)
