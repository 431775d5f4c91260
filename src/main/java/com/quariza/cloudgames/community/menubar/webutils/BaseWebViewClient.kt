package com.quariza.cloudgames.community.menubar.webutils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.menubar.webutils.http.CoroutineHttp
import com.quariza.cloudgames.community.menubar.webutils.http.HttpRequest
import com.quariza.cloudgames.community.play.InterractiveAppImpl

import app.bus.BusHolder

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.net.URISyntaxException
import java.util.Locale

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import okio.ByteString.Companion.encodeUtf8

class BaseWebViewClient : WebViewClient() {
    override fun shouldInterceptRequest(webView: WebView, webRequest: WebResourceRequest): WebResourceResponse? {
        val url = webRequest.url.toString()
        // Analytics, ad and video requests get an empty response
        if (url.contains("google-analytics.com") ||
                url.contains("doubleclick.net") ||
                url.contains("googletagmanager.com") ||
                url.contains("youtube")
        ) {
            // A zero-length stream answers the request as an empty success instead of letting it
            // reach the network.
            val response = WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
            return response
        }

        var response: WebResourceResponse? = null
        if (isAssetsResource(webRequest)) {
            response = assetsResourceRequest(webView.context, webRequest)
        }

        // This check runs after the asset test and only when the asset test produced no response.
        if (response == null && isCacheResource(webRequest)) {
            //缓存资源请求
            response = cacheResourceRequest(webView.context, webRequest)
        }
        // A null response hands the request back to the WebView's normal loading.
        return response ?: super.shouldInterceptRequest(webView, webRequest)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webRequest: WebResourceRequest): Boolean {
        var base = webRequest.url.toString()
        return shouldOverrideUrlLoading(webView, base)
    }

    /**
     * Every matched branch returns true, so the WebView itself never loads the URL. It returns
     * false only when the URL has no scheme.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, base: String): Boolean {
        if (base.startsWith("https://docs.app.example/Terms/?success=")) {
            // For example, "...?success=1" gives "1". indexOf finds the first "=", so a value that
            // contains further "=" characters is kept whole.
            val success = base.substring(base.indexOf("=") + 1)
            // In the stream recharge flow, the bus code InterractiveAppImpl.TAG closes its dialogs.
            // Otherwise the topmost activity is finished.
            if (InterractiveAppImpl.isStreamRecharge) {
                BusHolder.BUS.postCode(InterractiveAppImpl.TAG)
            } else {
                ActivityMgr.INST.lastActivity?.finish()
            }
            // Hand the value after "=" on to the listeners
            BusHolder.BUS.post(911, success)
            return true
        }

        val parse = Uri.parse(base)
        val scheme = parse.scheme ?: return false
        LogUtil.d(scheme)
        return when (scheme) {
            "mailto" -> {
                openEmail(base)
                true
            }
            "http", "https" -> {
                // Reloading through loadUrl and returning true keeps every web link inside this
                // same WebView.
                webView.loadUrl(base)
                true
            }
            "intent" -> {
                try {
                    // URI_INTENT_SCHEME parsing reads the action, package and extras encoded in
                    // the intent: URL. A malformed URL throws URISyntaxException, which is
                    // answered with true so the WebView never tries to load it.
                    val intent = Intent.parseUri(base, Intent.URI_INTENT_SCHEME)
                    // Adding BROWSABLE and clearing the component and selector limit the parsed
                    // intent to activities that accept browsable links, rather than a class named
                    // by the page.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // resolveActivity checks for a handler first, because startActivity on an
                    // unresolvable intent throws.
                    if (intent.resolveActivity(MyApp.inst.packageManager) != null) {
                        ActivityMgr.INST.lastActivity?.startActivity(intent)
                        return true
                    } else {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            return if (fallbackUrl.startsWith("market://")) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setPackage("com.android.vending") // 只在 Google Play 上查找
                                if (intent.resolveActivity(MyApp.inst.packageManager) != null) {
                                    ActivityMgr.INST.lastActivity?.startActivity(intent)
                                }
                                true
                            } else {
                                webView.loadUrl(fallbackUrl)
                                true
                            }
                        } else {
                            val packageName = intent.`package`
                            val intent = Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://details?id=" + packageName))
                            if (packageName != null && intent.resolveActivity(MyApp.inst.packageManager) != null) {
                                ActivityMgr.INST.lastActivity?.startActivity(intent)
                            }
                            return true
                        }
                    }
                } catch (e: URISyntaxException) {
                    true
                }
            }
            "baiduboxapp" -> {
                // Returning true without starting anything swallows this scheme and keeps the
                // WebView from trying to load it.
                true
            }
            "market" -> {
                // Opens the link in the Play Store app when that app can handle it. Otherwise the
                // market URL is handed to the WebView.
                val uri = Uri.parse(base)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage("com.android.vending") // 只在 Google Play 上查找
                if (intent.resolveActivity(MyApp.inst.packageManager) != null) {
                    ActivityMgr.INST.lastActivity?.startActivity(intent)
                    return true
                } else {
                    webView.loadUrl(base)
                    return true
                }
            }
            else -> {
                LogUtil.d("else url->${base}")
                //trying using default browser
                val action = Intent(Intent.ACTION_VIEW)
                action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action.type = "*/*"
                // The intent's data is the link being loaded; setting it clears the type above.
                action.data = parse
                ActivityMgr.INST.lastActivity?.startActivity(action)
                return true
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
        // Only main-frame failures are forwarded to the older overload, so errors from images,
        // scripts or iframes stop here.
        if (webResourceRequest.isForMainFrame) {
            onReceivedError(webView, webResourceError.errorCode, webResourceError.description.toString(), webResourceRequest.url.toString())
        }
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
    }

    /**
     * 判断是否是图片资源
     */
    private fun isImageResource(request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension == "ico" ||
                extension == "bmp" ||
                extension == "gif" ||
                extension == "jpeg" ||
                extension == "jpg" ||
                extension == "png" ||
                extension == "svg" ||
                extension == "webp"
        ) {
            return true
        }
        return false
    }

    /**
     * 判断是否是Cache资源
     */
    private fun isCacheResource(request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val extension = getExtensionFromUrl(url)
        // The comparison is case-sensitive, so "LOGO.PNG" is not treated as cacheable.
        if (extension == "ico" ||
                extension == "bmp" ||
                extension == "gif" ||
                extension == "jpeg" ||
                extension == "jpg" ||
                extension == "png" ||
                extension == "svg" ||
                extension == "webp" ||

                extension == "css" ||
                extension == "js" ||
                extension == "json" ||

                extension == "eot" ||
                extension == "otf" ||
                extension == "ttf" ||
                extension == "woff"
        ) {
            return true
        }
        return false
    }

    /**
     * 判断是否是资源
     */
    private fun isAssetsResource(request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Only URLs with exactly this asset prefix count as assets.
        return url.startsWith("file:///android_asset/")
    }

    private fun getExtensionFromUrl(url: String): String {
        try {
            // Blank input and the literal string "null" give "" without calling MimeTypeMap. Any
            // exception from the lookup is logged and also gives "".
            if (!url.isBlank() && url != "null") {
                return MimeTypeMap.getFileExtensionFromUrl(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Each array holds a package name and an activity class, which openEmail passes to
     * setClassName.
     */
    private val NARMAL_PHONE = arrayOf("com.android.email", "com.android.email.activity.MessageCompose")
    private val MIUI_PHONE = arrayOf("com.android.email", "com.kingsoft.mail.compose.ComposeActivity")
    private val SAMSUNG_PHONE = arrayOf("com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose")

    /**
     * First tries ACTION_SEND with type message/rfc822. If no app resolves it, an ACTION_SENDTO
     * aimed at a brand-specific mail composer is shown through a chooser. If that composer is
     * missing too, a toast is shown.
     */
    private fun openEmail(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_SEND, uri)
        intent.type = "message/rfc822"

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //指定邮件内容
        intent.putExtra(Intent.EXTRA_TEXT, "")
        //指定邮件地址
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("").also {
            // The recipient is everything after the first ":", so "mailto:name" gives "name". Any
            // query parameters stay attached.
            it[0] = url.substring(url.indexOf(":") + 1);
        })
        //指定邮件主题
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        // A launch failure is swallowed here and does not fall through to the SENDTO attempt.
        if (intent.resolveActivity(MyApp.inst.packageManager) != null) {
            try {
                // The activity is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added above.
                MyApp.inst.startActivity(intent)
                return
            } catch (e: Exception) {
                return
            }
        }

        val intentSend = Intent(Intent.ACTION_SENDTO, uri)
        intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentSend.putExtra(Intent.EXTRA_SUBJECT, "") // 主题
        intentSend.putExtra(Intent.EXTRA_EMAIL, arrayOf("").also {
            it[0] = url.substring(url.indexOf(":") + 1);
        })  // 收件人
        intentSend.putExtra(Intent.EXTRA_TEXT, "") // 正文
        intentSend.type = "message/rfc822"

        when {
            // The brand is matched by uppercasing it, and the first matching branch wins. Brands
            // that match no branch use the NARMAL_PHONE component.
            getDeviceBrand().uppercase(Locale.getDefault()).contains("HONOR") -> {
                intentSend.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }
            getDeviceBrand().uppercase(Locale.getDefault()).contains("HUAWEI") -> {
                intentSend.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }
            getDeviceBrand().uppercase(Locale.getDefault()).contains("NUBIA") -> {
                intentSend.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }
            getDeviceBrand().uppercase(Locale.getDefault()).contains("XIAOMI") -> {
                intentSend.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
            }
            getDeviceBrand().uppercase(Locale.getDefault()).contains("XIAOMI") -> {
                intentSend.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
            }
            getDeviceBrand().uppercase(Locale.getDefault()).contains("SAMSUNG") -> {
                intentSend.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1])
            }
            getDeviceBrand().uppercase(Locale.getDefault()).contains("GOOGLE") -> {
                intentSend.setClassName(
                        "com.google.android.gm",
                        "com.google.android.gm.ConversationListActivityGmail"
                )
            }
            else -> {
                intentSend.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }
        }
        // setClassName pins one component, so resolveActivity succeeds only when that exact mail
        // app is installed.
        if (intentSend.resolveActivity(MyApp.inst.packageManager) != null) {
            ActivityMgr.INST.lastActivity?.startActivity(Intent.createChooser(intentSend, ""))
        } else {
            Toast.makeText(ActivityMgr.INST.lastActivity, R.string.webUrl, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getMimeTypeFromUrl(url: String): String {
        try {
            val extension = getExtensionFromUrl(url)
            if (!extension.isBlank() && extension != "null") {
                if (extension == "json") return "application/json"

                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                return if (mimeType == null) {
                    "*/*"
                } else {
                    mimeType
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "*/*"
    }

    private fun cacheResourceRequest(context: Context, webRequest: WebResourceRequest): WebResourceResponse? {
        try {
            val url = webRequest.url.toString()
            // The cache file name is the lowercase hex MD5 of the URL's UTF-8 bytes. Each full
            // URL, query included, therefore maps to its own 32-character file under the WebView
            // cache directory.
            val path = "${WebUtil.getWebViewCachePath(context)}${File.separator}${url.encodeUtf8().md5().hex()}"
            var file = File(path)
            if (!file.exists() || !file.isFile) {
                // Downloads the resource into the cache file before answering
                runBlocking(EmptyCoroutineContext) {
                    val httpRequest = HttpRequest(url)
                    for (header in webRequest.requestHeaders) {
                        if (header.value == "*/*") continue
                        httpRequest.putHeader(header.key, header.value)
                    }
                    // The download result is only logged. The file check below decides whether the
                    // request is answered.
                    val httpResponse = CoroutineHttp.instance().download(httpRequest, path, null)
                    LogUtil.d(httpResponse.errorMsg)
                }
            }
            // The file is checked again after the download, so a failed download gives null and
            // the WebView loads the URL itself.
            if (file.exists() && file.isFile) {
                val response = WebResourceResponse(getMimeTypeFromUrl(url), "UTF-8", FileInputStream(file))
                // The wildcard CORS header lets scripts from any origin read the served file.
                response.responseHeaders = mapOf(Pair("access-control-allow-origin", "*"))
                return response
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun assetsResourceRequest(context: Context, webRequest: WebResourceRequest): WebResourceResponse? {
        val url = webRequest.url.toString()
        try {
            val resPath = url.substring(url.lastIndexOf("/") + 1)
            val resModuleName = url.substring(url.lastIndexOf(".") + 1)
            val response = WebResourceResponse(getMimeTypeFromUrl(url), "UTF-8", context.assets.open("$resModuleName/$resPath"))
            response.responseHeaders = mapOf(Pair("access-control-allow-origin", "*"))
            return response
        } catch (e: Exception) {
            // A failure to open the asset, such as a missing file, is logged and gives null.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取手机厂商
     */
    private fun getDeviceBrand(): String {
        // Build.BRAND is the device's brand string, which is matched by substring in openEmail.
        val brand = Build.BRAND
        LogUtil.d("--获取手机厂商--:", brand)
        return brand
    }
}
