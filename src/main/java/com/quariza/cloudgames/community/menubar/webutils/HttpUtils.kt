/*
 * Builds a Retrofit WebApiService for a host given by the caller, with Gson converting bodies and
 * an OkHttp client that logs headers.
 */
package com.quariza.cloudgames.community.menubar.webutils

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpUtils {

    private fun getOkHttpClient(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        val logInterceptor = HttpLoggingInterceptor()
        // HEADERS logs request and response lines with their headers, but not bodies.
        logInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        builder.addInterceptor(logInterceptor)
        return builder
    }

    /**
     * A new OkHttp client and Retrofit instance are built on every call. If the host has a path,
     * it must end in "/", or baseUrl throws.
     */
    fun getApiService(host: String): WebApiService {
        val builder = Retrofit.Builder()
        builder.baseUrl(host)

        builder.addConverterFactory(GsonConverterFactory.create(Gson()))
        builder.client(getOkHttpClient().build())
        return builder.build().create(WebApiService::class.java)
    }
}
