/*
 * Immutable wrapper around a single Long off_time value.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class ShutdownTimeResponse(val off_time: Long)
