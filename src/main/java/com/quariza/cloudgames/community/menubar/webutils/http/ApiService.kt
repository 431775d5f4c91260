/*
 * Retrofit endpoints that take a full URL and optional headers per call and return the raw body.
 * There are two identical GETs, a POST of a ready-made RequestBody, and a form-encoded POST built
 * from a field map.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Desc 网络请求接口
 */
interface ApiService {
    @GET
    suspend fun download(
        @Url url: String,
        @HeaderMap header: Map<String, String> = mapOf(),
    ): ResponseBody

    @GET
    suspend fun get(
        @Url url: String,
        @HeaderMap header: Map<String, String> = mapOf(),
    ): ResponseBody

    @POST
    suspend fun form(
        @Url url: String,
        @HeaderMap header: Map<String, String> = mapOf(),
        @Body body: RequestBody
    ): ResponseBody

    /**
     * Each map entry becomes one name=value form field.
     */
    @FormUrlEncoded
    @POST
    suspend fun post(
        @Url url: String,
        @HeaderMap header: Map<String, String> = mapOf(),
        @FieldMap params: Map<String, String>
    ): ResponseBody
}
