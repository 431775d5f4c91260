/*
 * A Call.Factory wrapping another one that lets a single request target a different host. When the
 * request carries a BaseUrl header, the current base URL is replaced by the header value in its
 * URL. Requests without the header pass through unchanged.
 */
package com.quariza.cloudgames.community.net

import android.text.TextUtils
import okhttp3.Call
import okhttp3.Request

class UrlChangeFactory(val delegate: Call.Factory) : Call.Factory {
    private val TAG = "UrlChangeFactory"

    companion object {
        const val BASE_URL = "BaseUrl"
    }

    override fun newCall(request: Request): Call {
        val headerUrl = request.header(BASE_URL)

        if (!TextUtils.isEmpty(headerUrl)) {
            val urlString = request.url.toString()
            // Plain text substitution: a URL that does not contain the current base URL stays as
            // it is, and the header is kept on the new request.
            val url = urlString.replace(NetWorkManager.instance().getBaseUrl(), headerUrl.toString())
            val newRequest = request.newBuilder().url(url).build()
            return delegate.newCall(newRequest)
        }

        return delegate.newCall(request)
    }

}
