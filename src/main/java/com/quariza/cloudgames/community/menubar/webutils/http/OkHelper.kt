/*
 * Lazily builds one shared OkHttpClient and stores it in a field, so later calls return that same
 * instance. The context only matters on the first call, which sets the cache directory and logging
 * level.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import android.content.Context
import android.content.pm.ApplicationInfo

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHelper {
    private var httpClient: OkHttpClient? = null

    /**
     * Synchronized so that concurrent first calls build only one client over the shared cache
     * directory.
     */
    @Synchronized
    @JvmStatic
    fun httpClient(context: Context): OkHttpClient {
        httpClient?.let {
            return it
        }

        return OkHttpClient()
            .newBuilder()
            .readTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
            .connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
            .cookieJar(CookieJar())
            .cache(Cache(File(context.cacheDir, "okhttp"), 250 * 1024 * 1024L))
            .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(
                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE))
            .build()
            .also {
                httpClient = it
            }
    }
}
