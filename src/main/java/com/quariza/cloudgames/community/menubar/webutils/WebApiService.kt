/*
 * Declares one Retrofit suspend GET that fetches whatever URL each call passes, with optional
 * headers, and returns the raw body.
 */
package com.quariza.cloudgames.community.menubar.webutils

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/**
 * Desc 网络请求接口
 */
interface WebApiService {
    @GET
    suspend fun download(
        @Url url: String,
        @HeaderMap header: Map<String, String> = mapOf(),
    ): ResponseBody
}
