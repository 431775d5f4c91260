/*
 * Generic serializable envelope holding an error message, an error code and a typed data payload.
 */
package com.quariza.cloudgames.community.net

import java.io.Serializable

data class BaseQuariZaResponse<T>(val errorMsg: String,val errorCode: Int, val data: T?) : Serializable
