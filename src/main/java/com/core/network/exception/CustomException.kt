/*
 * Maps any Throwable to an ApiException whose code groups the failure: Gson, org.json and android
 * parse errors give 1001, and connection, unknown-host and timeout failures give 1002. Anything
 * else gives 1000. The original message becomes both message and display text, or an empty string
 * when it is null.
 */
package com.core.network.exception

import android.net.ParseException

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.json.JSONException

object CustomException {
    /**
     * 未知错误
     */
    const val UNKNOWN: Int = 1000

    /**
     * 解析错误
     */
    const val PARSE_ERROR: Int = 1001

    /**
     *
     * 网络错误
     */
    const val NETWORK_ERROR: Int = 1002

    /**
     * 协议出错
     */
    const val HTTP_ERROR: Int = 1003




    @JvmStatic
    fun handleException(e: Throwable): ApiException {
        // Each branch returns at once, so the first matching type wins; success stays false
        // because none of these codes lies in 200..299.
        val ex: ApiException
        if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) {
            ex = ApiException(PARSE_ERROR, e.message ?: "")
            return ex
        } else if (e is ConnectException) {
            ex = ApiException(NETWORK_ERROR, e.message ?: "")
            return ex
        } else if (e is UnknownHostException || e is SocketTimeoutException
        ) {
            ex = ApiException(NETWORK_ERROR, e.message ?: "")

            return ex
        } else {
            ex = ApiException(UNKNOWN, e.message ?: "")
            return ex
        }
    }
}
