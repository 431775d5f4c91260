/*
 * Immutable wrapper around a single Long time value.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class ServerTimeResponse(val time: Long)
