/*
 * Generic server envelope; callers check code or status and read message or msg.
 */
package com.core.network.response

data class Response<T>(
    var data: T,
    var status: Int = 0,
    var code: Int = 0,
    var message: String? = null,
    var msg: String? = null,
)
