/*
 * Lets OkHttp share cookies with WebView by reading and writing the platform CookieManager, so a
 * cookie set on either side is seen by the other. Both directions store and look up cookies by the
 * request host.
 */
package com.quariza.cloudgames.community.menubar.webutils.http

import android.webkit.CookieManager
import java.util.ArrayList
import kotlin.text.Regex
import okhttp3.Cookie
import okhttp3.HttpUrl

class CookieJar : okhttp3.CookieJar {
    /**
     * 读取Cookie
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies: MutableList<Cookie> = ArrayList()

        val cookieManager = CookieManager.getInstance()
        val cookiesString = cookieManager.getCookie(url.host)
        if (cookiesString != null && cookiesString.isNotEmpty()) {
            //可能会有多个cookie，使用分割符分割
            val cookieHeaders: List<String> = cookiesString.split(Regex(";"))
            for (header in cookieHeaders) {
                Cookie.parse(url, header)?.let { cookies.add(it) }
            }
        }
        return cookies
    }

    /**
     * 保存Cookie
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in cookies) {
            val cookieString: String = cookie.toString()
            cookieManager.setCookie(url.host, cookieString)
        }
        // Flushes the cookies set above to persistent storage.
        cookieManager.flush()
    }
}
