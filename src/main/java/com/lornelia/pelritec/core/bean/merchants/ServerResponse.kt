/*
 * Immutable pair of a server_code string and a message.
 */
package com.lornelia.pelritec.core.bean.merchants

import androidx.annotation.Keep

@Keep
data class ServerResponse(val server_code: String, val msg: String)
