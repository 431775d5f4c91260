/*
 * Applies one shared WebView setup. The user agent loses its embedded-view marker and gains a
 * suffix, and JavaScript is enabled with two native bridge objects. It also fixes the text scale,
 * fits the page to the view's width, turns zoom off, enables DOM storage and loads from the
 * network only. It then makes sure a web_cache directory exists; getWebViewCachePath gets that
 * location from CacheUtils. The bridges and user agent apply to pages loaded after defaultSettings
 * runs, so call it before the first load.
 */
package com.quariza.cloudgames.community.menubar.webutils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.quariza.cloudgames.community.menubar.webutils.http.CacheUtils
import com.quariza.cloudgames.community.weiget.JSInterface
import com.quariza.cloudgames.community.weiget.JSInterfaceNew
import java.io.File

object WebUtil {

    @SuppressLint("SetJavaScriptEnabled")
    fun defaultSettings(context: Context, webView: WebView) {
        val webSettings: WebSettings = webView.getSettings()
        //移除WebView自带的“android”标识，避免被检测
        var ua: String = webSettings.getUserAgentString()
        // Every exact "; wv" is removed, so "Android 13; wv) AppleWebKit" becomes "Android 13)
        // AppleWebKit".
        ua = ua.replace("; wv", "")
        webSettings.setUserAgentString(ua)
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.javaScriptEnabled = true
        // 设置在js中调用window.open能够打开页面
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // Reads the agent back after the strip above, so the suffix is added to the stripped
        // string, right after its last character.
        webSettings.setUserAgentString(webSettings.userAgentString+"Bearer")//搭配鉴权h5
        webSettings.mediaPlaybackRequiresUserGesture = false
        // Pages reach these bridges as window.H5Game and window.QuariZa, and each call builds new
        // bridge objects bound to this view.
        webView.addJavascriptInterface(JSInterfaceNew(webView), "H5Game")
        webView.addJavascriptInterface(JSInterface(webView), "QuariZa")
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.textZoom = 100
        // Compatibility mode lets an HTTPS page load some HTTP content, as the platform decides,
        // instead of blocking all of it.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.isNestedScrollingEnabled = false
        webSettings.setUseWideViewPort(true); // 关键点
        // Together with the wide viewport, this zooms wide pages out so their full width fits the
        // view.
        webSettings.loadWithOverviewMode = true // 充满整屏
        webSettings.setSupportZoom(false) //不支持缩放
        webSettings.setBuiltInZoomControls(false) //不启用内置缩放装置
        webSettings.setDisplayZoomControls(false) //隐藏原生的缩放控件
        webSettings.setSavePassword(false) //不保存密码
        webSettings.setAllowFileAccess(true) //设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true) //设置自动加载图片
        webSettings.setBlockNetworkImage(false) //不阻止从网络上加载图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        // localStorage and sessionStorage work only with this on.
        webSettings.setDomStorageEnabled(true) //是否开启本地DOM存储 鉴于它的安全特性(任何人都可以读到数据)，尽量不要使用可以够存储敏感信息,设置了该属性localStorage才能生效
        webSettings.setDatabaseEnabled(true)
        // Resources come from the network, not from the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        val cacheDirPath = getWebViewCachePath(context)
        val f = File(cacheDirPath)
        // Creates the directory only when nothing exists at that path, and the result of mkdirs is
        // not checked.
        if (!f.exists() && !f.isDirectory) {
            // 手动创建该文件夹
            f.mkdirs()
        }
    }

    /**
     * Uses the external cache when CacheUtils finds the SD card usable, else the internal one, and
     * the folder is created as a side effect.
     */
    fun getWebViewCachePath(context: Context):String{
        return CacheUtils.getDirPath(context, "web_cache")
    }

}
