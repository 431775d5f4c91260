/*
 * A lazily built singleton that creates Retrofit-backed BaseApi services, one per base URL. All of
 * them share one OkHttp builder whose interceptor adds JSON, auth, language and device headers to
 * every request when it is sent. getBaseService picks the URL from Contact by type, caches the
 * service and records the URL in mBaseUrl. UrlChangeFactory reads mBaseUrl to rewrite the host of
 * a request.
 */
package com.quariza.cloudgames.community.net

import com.core.network.schedulers.LoggingInterceptor
import com.lornelia.pelritec.core.utils.GSLog
import com.google.gson.Gson
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.utils.DeviceUtils

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class NetWorkManager{
    private val timeout = 30L
    private var mBaseUrl= ""
    /**
     * Keyed by URL string, so two types that resolve to the same URL share one service.
     */
    private val mBaseApiCache = HashMap<String, BaseApi>(3)
    private var mHttpClient: OkHttpClient.Builder? = null
    private var build: Retrofit? = null

    companion object{
        private var mInstance: NetWorkManager? = null

        @JvmStatic
        fun instance(): NetWorkManager{
            if(mInstance==null) {
                if(mInstance==null){
                    mInstance= NetWorkManager()
                }
            }
            return mInstance as NetWorkManager
        }
    }

    /**
     * The call factory wraps the client in UrlChangeFactory, so a BaseUrl header on a request can
     * send it to another host.
     */
    private fun createRetrofit(baseUrl: String): Retrofit? {
        val okClient = getOkClient()
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okClient)
            .callFactory(UrlChangeFactory(okClient))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))

        build = builder.build()
        return build
    }

    public fun getBaseService(type: Int): BaseApi{
        val env: String = if(type== 0){
            Contact.isEnv()
        }else{
            Contact.isEnv1()
        }
        var api = mBaseApiCache.get(env)
        if (api == null) {
            api = createRetrofit(env)?.create(BaseApi::class.java)
            mBaseApiCache.put(env, api!!)
            // Updated only when the cache misses, so it holds the URL of the service created last.
            // For example, after type 0, then type 1, then type 0 again, it still holds the type-1
            // URL.
            mBaseUrl = env
        }
        return api
    }

    public fun getBaseUrl(): String{
        return mBaseUrl
    }

    /**
     * The builder is created once and reused; later calls build new clients from it without adding
     * the interceptors again.
     */
    fun getOkClient(): OkHttpClient {
        if(mHttpClient==null){
            mHttpClient= OkHttpClient.Builder()
            mHttpClient!!.connectTimeout(timeout, TimeUnit.SECONDS)
            mHttpClient?.readTimeout(timeout,TimeUnit.SECONDS)
            mHttpClient?.retryOnConnectionFailure(false)
            SPUtilsUser.getToken()
            mHttpClient?.addInterceptor(Interceptor { chain ->
                val original: Request = chain.request()
                // The token and language are read on each request, so a new login takes effect
                // without rebuilding clients. For Accept-Language, "auto" defers to
                // isLanguageType, es, pt and th carry an en fallback at q=0.8, and any other value
                // sends en.
                val request = original.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .header("Authorization", "Bearer ${SPUtilsUser.getToken()}")
                    .header(
                        "Accept-Language", when (MultiLanguageUtils.SYSTEM_LANGUAGE.lowercase(
                            Locale.getDefault())) {
                                "auto" ->
                                    MultiLanguageUtils.isLanguageType()
                                "en" ->  "en"
                                "es" ->  "es,en;q=0.8"
                                "pt" ->  "pt,en;q=0.8"
                                "th" ->  "th,en;q=0.8"
                                else -> "en"
                            }
                    )

                    .header("Connection", "close")
                    .header("package-name", "com.quariza.cloudgames.community")
                    .header("channel-name", "quariza_googleplay")
                    .header("version", "1920")
                    .header("device-id", DeviceUtils.getDeviceId())
                    .header("platform", "android")
                    .header("X-Activity", ActivityMgr.INST.lastActivity?.javaClass?.simpleName ?: "unknown")
                    .build()
                chain.proceed(request)
            })
            // Added after the header interceptor, so logging sees the request with the headers
            // already set.
            if (GSLog.mIsDebug) {
                mHttpClient?.addInterceptor(LoggingInterceptor())
            }
        }
        return mHttpClient!!.build()
    }
}
