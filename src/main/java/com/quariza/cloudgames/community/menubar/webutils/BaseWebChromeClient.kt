/*
 * The chrome client every pooled BaseWebView gets: page console messages go to the app log.
 */
package com.quariza.cloudgames.community.menubar.webutils

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.blankj.utilcode.util.LogUtils

open class BaseWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let { LogUtils.d("web console: ${it.message()} (${it.sourceId()}:${it.lineNumber()})") }
        return super.onConsoleMessage(consoleMessage)
    }
}
