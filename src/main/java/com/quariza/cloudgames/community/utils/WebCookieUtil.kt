/*
 * Prepares a WebView session for one URL. It clears existing cookies, then sets a QUARIZA_TOKEN
 * cookie with the stored user token and a QUARIZA_H5_INFO cookie holding JSON of app and device
 * details. Writing cookies to storage is handed to one named background thread, so flushes run one
 * at a time and off the calling thread. Failures in either step are caught.
 */
package com.quariza.cloudgames.community.utils

import android.content.Context
import android.webkit.CookieManager
import com.blankj.utilcode.util.GsonUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public class WebCookieUtil {
    public companion object {
        private const val TAG = "WebCookieUtil"

        private val cookiePersistenceExecutor: ExecutorService =
            Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "web-cookie-persistence") }

        @JvmStatic
        public fun syncCookie(context: Context, url: String) {
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // Clears every cookie for every site, not only this URL's, before the two cookies
                // below are set.
                cookieManager.removeAllCookies(null)
                cookieManager.removeSessionCookies(null)
                cookieManager.getCookie(url)
                val cookie1: String = String.format("QUARIZA_TOKEN=%s", SPUtilsUser.getToken())
                cookieManager.setCookie(url, cookie1)

                val map: MutableMap<String, String> = HashMap()
                map["package-name"] = MyApp.inst.packageName
                map["channel-name"] = "examplehub_googleplay"
                map["device-id"] = DeviceUtils.getDeviceId()
                map["version"] = "1920"
                map["platform"] = "android"
                map["Accept-Language"] = MultiLanguageUtils.getCurrentLanguage()
                val headers = Headers(map)
                // The map goes through Headers before GsonUtils turns it into the JSON stored as
                // the cookie value.
                val cookie2: String = String.format("QUARIZA_H5_INFO=%s", GsonUtils.toJson(headers))
                cookieManager.setCookie(url, cookie2)
                // 在后台线程将cookie持久化
                cookiePersistenceExecutor.execute { flushCookies(cookieManager) }
                cookieManager.getCookie(url)
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * A failed flush is dropped silently, without a retry.
         */
        private fun flushCookies(cookieManager: CookieManager) {
            try {
                cookieManager.flush()
            } catch (_: Exception) {
            }
        }
    }
}
