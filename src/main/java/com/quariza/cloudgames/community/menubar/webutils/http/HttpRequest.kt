/*
 * One request for CoroutineHttp: its url (absolute, or a path joined to the base url), its
 * headers, its form parameters and the parts of a multipart form.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class HttpRequest(private val url: String) {
    private val header = LinkedHashMap<String, String>()
    private val param = LinkedHashMap<String, String>()
    private val files = LinkedHashMap<String, File>()

    fun putHeader(key: String, value: String): HttpRequest = apply { header[key] = value }

    fun putParam(key: String, value: String): HttpRequest = apply { param[key] = value }

    fun putFile(key: String, file: File): HttpRequest = apply { files[key] = file }

    /** The url as given. */
    fun getUrl(): String = url

    /** An absolute url as given; a relative one joined to [baseUrl]. */
    fun getUrl(baseUrl: String): String {
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        return baseUrl.trimEnd('/') + "/" + url.trimStart('/')
    }

    fun getHeader(): Map<String, String> = header

    fun getParam(): Map<String, String> = param

    /** The parameters as text parts and the files as file parts of one multipart form. */
    fun getMultipartBody(): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in param) builder.addFormDataPart(key, value)
        for ((key, file) in files) {
            builder.addFormDataPart(key, file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        }
        return builder.build()
    }
}
