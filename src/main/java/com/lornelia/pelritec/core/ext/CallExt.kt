/*
 * Bridges Retrofit callbacks into coroutines and builds JSON request bodies. waitResponse enqueues
 * the call and suspends until either callback resumes it with a PelriTecResponse, while
 * createRequestBody serializes any object with the shared Gson instance.
 */
package com.lornelia.pelritec.core.ext

import android.annotation.SuppressLint
import com.lornelia.base.util.GsonHelper
import com.lornelia.pelritec.core.bean.merchants.PelriTecResponse
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.suspendCoroutine

@SuppressLint("CheckResult")
suspend fun <T> Call<T>.waitResponse(): PelriTecResponse<out T> {
    return suspendCoroutine { continuation ->
        this.enqueue(object : Callback<T> {
            // Every HTTP reply, error status codes included, resumes with its message, code and
            // body, and Retrofit gives a null body for non-successful replies.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                runCatching {
                    PelriTecResponse<T>(
                        response.message(),
                        response.code(),
                        response.body()
                    )
                }.let {
                    continuation.resumeWith(it)
                }
            }

            // Network failures are not rethrown: the Throwable is dropped and the caller gets code
            // 444 with a null body.
            override fun onFailure(call: Call<T>, t: Throwable) {
                runCatching {
                    PelriTecResponse<T>(
                        message = "system error",
                        code = 444,
                        body = null
                    )
                }.let {
                    continuation.resumeWith(it)
                }

            }
        })
    }
}

fun <T : Any> createRequestBody(jsonString: T): RequestBody {
    val mediaType = MediaType.parse("application/json; charset=utf-8")
    val content = GsonHelper.getGson().toJson(jsonString)

    return RequestBody.create(mediaType, content)
}
