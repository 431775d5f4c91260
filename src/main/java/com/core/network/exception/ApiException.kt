/*
 * Carries a numeric code and user-facing text as an exception; success is computed once at
 * construction and is true only for codes 200 through 299, so 401 gives false.
 */
package com.core.network.exception

import com.google.gson.annotations.SerializedName

class ApiException : Exception {
    var code: Int = 0
    @field:SerializedName("message")
    var displayMessage: String? = null
    var success: Boolean = false

    constructor(code: Int, displayMessage: String?) : this(code, displayMessage, displayMessage)

    constructor(code: Int, message: String?, displayMessage: String?) : super(message) {
        this.code = code
        this.displayMessage = displayMessage
        this.success = this.code in 200..299
    }
}
