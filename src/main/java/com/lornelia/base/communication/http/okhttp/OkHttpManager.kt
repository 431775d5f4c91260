/*
 * Holds one process-wide OkHttpClient, reached through getInstance. getOkHttpClient returns null
 * until init has run. Each init call builds a new client and replaces the previous one. The client
 * uses a 10 MB response cache in the app cache directory and TLS with the system trust store. Its
 * interceptors run in a fixed order: headers, then logging, then an optional caller-supplied
 * interceptor.
 */
package com.lornelia.base.communication.http.okhttp

import android.content.Context

import com.lornelia.base.communication.http.okhttp.log.LoggerInterceptor
import com.lornelia.pelritec.core.utils.GSLog

import java.net.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

open class OkHttpManager {
    private var okHttpClient: OkHttpClient? = null

    // Get OkHttpClient.
    fun getOkHttpClient(): OkHttpClient? {
        return okHttpClient
    }
    /**
     * The holder object is initialised by the JVM on its first access, so the single instance is
     * created lazily and only once.
     */
    private object OkHttpManagerHolder {
        val instance =
            OkHttpManager()
    }
    // Initialize client.
    private fun initHttpClient(context: Context, interceptor: Interceptor? = null) {
        val chainBuilder = OkHttpClient().newBuilder()
        val cacheFile = context.cacheDir
        var cache: Cache? = null
        try {
            // 10 * 1024 * 1024 is 10,485,760 bytes. If creating the Cache fails, cache stays null
            // and the client is built without caching.
            cache = Cache(cacheFile, SIZE_OF_HTTP_CACHE.toLong())
        } catch (e: java.lang.Exception) {
        }
        //https证书
        var sslContext: SSLContext? = null
        var trustManager: X509TrustManager? = null
        try {
            sslContext = SSLContext.getInstance("TLS")
            // 使用系统默认的证书校验
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            // first() throws if no X509TrustManager exists. The catch below then leaves the
            // default socket factory in place.
            trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
            sslContext.init(arrayOf(), arrayOf(trustManager), SecureRandom())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (sslContext != null && trustManager != null) {
            val sslSocketFactory = sslContext.socketFactory
            chainBuilder.sslSocketFactory(sslSocketFactory, trustManager)
            // The custom SSL setup and hostname verifier are only applied when both the context
            // and the trust manager were created.
            chainBuilder.hostnameVerifier(hv)
        }
        chainBuilder.apply {
            cache(cache)
            retryOnConnectionFailure(true)
            connectTimeout(30,TimeUnit.SECONDS)
            readTimeout( 10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)

            // Application interceptors run in the order they are added, so HeaderInterceptor sees
            // each request before LoggerInterceptor, and any caller interceptor runs last.
            addInterceptor(HeaderInterceptor())
            addInterceptor(LoggerInterceptor(GSLog.mIsDebug))
        }
        if (interceptor != null) {
            chainBuilder.addInterceptor(interceptor)
        }
        // In non-debug builds, NO_PROXY makes the client connect directly and ignore any system
        // proxy.
        if (!GSLog.mIsDebug) {
            chainBuilder.proxy(Proxy.NO_PROXY).addInterceptor(com.quariza.standin.StandInHosts.interceptor())
        }
        okHttpClient = chainBuilder.build()
    }
    // Initialize request client.
    fun init(context: Context) {
        initHttpClient(context)
    }
    fun init(context: Context,interceptor: Interceptor?) {
        initHttpClient(context,interceptor)
    }

    companion object {
        private const val TAG = "OkHttpManager"

        private const val SIZE_OF_HTTP_CACHE = 10 * 1024 * 1024
        @JvmField
        val hv: HostnameVerifier = object : HostnameVerifier {
            override fun verify(s: String?, sslSession: SSLSession?): Boolean {
                // Verification is handed to the platform's default hostname verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
            }
        }

        //Get the only one instance.
        @JvmStatic
        fun getInstance(): OkHttpManager {
            return OkHttpManagerHolder.instance
        }
    }
}
