/*
 * The reply of a CoroutineHttp request: errorCode "0" on success, "-1" with the exception's
 * message when the request failed. Response types of callers extend it.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

open class HttpResponse {
    var errorCode: String = ""
    var errorMsg: String = ""
}
