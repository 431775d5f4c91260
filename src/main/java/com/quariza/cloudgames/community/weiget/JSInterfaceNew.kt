/*
 * Exposes one JavaScript-callable method that posts the same built-in advert JSON on bus event 101
 * as JSInterface.loadFixedGoogleAd.
 */
package com.quariza.cloudgames.community.weiget

import android.webkit.JavascriptInterface
import android.webkit.WebView

import app.bus.BusHolder

class JSInterfaceNew(var webView: WebView) {

    companion object {
        private const val TAG = "JSInterfaceNew"
        const val NAME = "H5Game"
    }

    /**
     * 加载固定的谷歌广告
     */
    @JavascriptInterface
    fun loadFixedGoogleAd() {
        val json =
            "{\"task_id\":\"xxUOxMatchJoy\", \"advert_id\":\"ca-app-pub-0000000000000000/0000000000\"}"
        BusHolder.BUS.send(101, json)
    }
}
