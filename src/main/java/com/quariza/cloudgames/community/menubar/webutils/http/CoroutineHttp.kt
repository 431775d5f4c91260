/*
 * Sends GET, POST, multipart form and download requests through one lazily built Retrofit
 * ApiService and turns each reply into an HttpResponse subtype. setBaseUrl and setHttpClient must
 * be called before the first request, because getRetrofit reads both lateinit fields once and
 * caches the Retrofit and service for all later calls. Every request method reports progress 0.0
 * before and 1.0 after, catches any exception and returns an object with errorCode "-1" instead of
 * throwing.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.ByteArrayOutputStream
import java.io.File

class CoroutineHttp private constructor() {
    companion object {
        @Volatile
        private var sharedInstance: CoroutineHttp? = null

        /**
         * Double-checked locking: the volatile field lets later callers skip the lock, and the
         * second null check inside the lock stops two threads from each creating an instance.
         */
        fun instance(): CoroutineHttp {
            return sharedInstance ?: synchronized(CoroutineHttp::class.java) {
                sharedInstance ?: CoroutineHttp().also { sharedInstance = it }
            }
        }
    }

    private var retrofit: Retrofit? = null
    private var service: ApiService? = null
    private lateinit var client: OkHttpClient
    private var converter: Converter? = null
    private lateinit var baseUrl: String;

    interface Converter {
        @Throws(Exception::class)
        fun <T> fromJson(json: String, classOfT: Class<T>): T
        fun <T> converter(responseBody: ResponseBody, type: Class<T>): T
    }

    /**
     * Built only on the first call, so changing baseUrl or the client after a request has no
     * effect on later requests.
     */
    private fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            val builder = Retrofit.Builder()
            builder.addConverterFactory(GsonConverterFactory.create(Gson()))
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            builder.baseUrl(baseUrl)
            builder.client(client)
            retrofit = builder.build()
        }
        return retrofit!!
    }

    private fun getService(): ApiService {
        if (service == null) {
            service = getRetrofit().create(ApiService::class.java)
        }
        return service!!
    }

    // Builds a response object of the given type from an error code and message.
    private fun <T : HttpResponse>buildResponse(code: String, msg: String, type: Class<T>): T {
        // Double quotes are removed from msg so they cannot close the JSON string early; a message
        // of bad "x" becomes errorMsg bad x.
        val json = """
            {
                "errorCode": "$code",
                "errorMsg": "${msg.replace("\"", "")}"
            }
        """.trimIndent()
        return getConverter().fromJson(json, type)
    }

    fun setBaseUrl(baseUrl: String) { this.baseUrl = baseUrl }

    fun setHttpClient(client: OkHttpClient) { this.client = client }

    private fun getConverter(): Converter {
        // When no converter is set, the GSonConverter.create() result is used for this call.
        return converter ?: GSonConverter.create()
    }

    suspend fun <T : HttpResponse>form(
        request: HttpRequest,
        type: Class<T>,
        progress: ((progress: Double)->Unit)? = null
    ): T  {
        return try {
            progress?.invoke(0.0)
            getService().form(
                request.getUrl(baseUrl),
                request.getHeader(),
                request.getMultipartBody()
            ).let {
                getConverter().converter(it, type)
            }
        } catch (error: Exception) {
            // error.message.toString() yields the text "null" when the exception has no message.
            buildResponse("-1", error.message.toString(), type)
        }finally {
            // Runs on both the success and the failure path, so callers always see 1.0 last.
            progress?.invoke(1.0)
        }
    }

    suspend fun download(
        request: HttpRequest,
        filePathName: String,
        progress: ((progress: Double)->Unit)? = null
    ): HttpResponse {
        return try {
            progress?.invoke(0.0)
            // The URL comes from getUrl() without baseUrl, unlike the other methods.
            getService().download(request.getUrl(), request.getHeader()).use {
                val file = File(filePathName)
                it.byteStream().use { inputStream ->
                    val byteArrayOutPutStream = ByteArrayOutputStream(Math.max(8192, inputStream.available()))
                    inputStream.copyTo(byteArrayOutPutStream)
                    // writeBytes replaces any existing file at filePathName.
                    file.writeBytes(byteArrayOutPutStream.toByteArray())
                }
            }
            // A plain HttpResponse with errorCode "0" signals success, since no body is parsed for
            // downloads.
            buildResponse("0", "success", HttpResponse::class.java)
        } catch(error: Exception) {
            buildResponse("-1", error.message.toString(), HttpResponse::class.java)
        }finally {
            progress?.invoke(1.0)
        }
    }

    suspend fun <T : HttpResponse> post(
        request: HttpRequest,
        type: Class<T>,
        progress: ((progress: Double)->Unit)? = null
    ): T  {
        return try {
            progress?.invoke(0.0)
            // Sends the request parameters from getParam() together with the headers.
            getService().post(
                request.getUrl(baseUrl),
                request.getHeader(),
                request.getParam()
            ).let {
                getConverter().converter(it, type)
            }
        } catch (error: Exception) {
            buildResponse("-1", error.message.toString(), type)
        }finally {
            progress?.invoke(1.0)
        }
    }

    suspend fun <T : HttpResponse> get(
        request: HttpRequest,
        type: Class<T>,
        progress: ((progress: Double)->Unit)? = null
    ): T {
        return try {
            progress?.invoke(0.0)
            getService().get(
                request.getUrl(baseUrl),
                request.getHeader()
            ).let {
                getConverter().converter(it, type)
            }
        } catch (error: Exception) {
            buildResponse("-1", error.message.toString(), type)
        }finally {
            progress?.invoke(1.0)
        }
    }
}

// Called by MyApp.initHttp: the shared client's base URL and OkHttp client, set before the first request.
fun setBaseUrl(context: android.content.Context, baseUrl: String) {
    CoroutineHttp.instance().setBaseUrl(baseUrl)
}

fun setHttpClient(context: android.content.Context, client: OkHttpClient) {
    CoroutineHttp.instance().setHttpClient(client)
}
