package com.quariza.cloudgames.community.menubar.webutils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebHistoryItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * WebView driven by a LifecycleOwner: resume turns JavaScript on, stop pauses the view, and
 * destroy turns JavaScript off and swaps in a bare WebViewClient and a null chrome client.
 */
class BaseWebView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null) :
    WebView(context, attrs), LifecycleEventObserver {
    private var mLifecycleOwner: LifecycleOwner? = null
    /**
     * Scans the running app processes for the entry whose pid matches this process and returns its
     * name, or null if the context is null or no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        val list = (am as ActivityManager).runningAppProcesses
        for (process in list) {
            if (process.pid == Process.myPid()) {
                return process.processName
            }
        }
        return null
    }

    // A blank page right before the current entry counts as the start of history.
    override fun canGoBack(): Boolean {
        val mWebBackForwardList = copyBackForwardList()
        // On the first page currentIndex is 0, so previousIndex is -1 and the blank-page check is
        // skipped; at index 2 the check looks at item 1.
        val previousIndex = mWebBackForwardList.currentIndex - 1
        if (previousIndex >= 0) {
            val webHistoryItem: WebHistoryItem? = mWebBackForwardList.getItemAtIndex(previousIndex)
            if (webHistoryItem?.url == "about:blank") {
                return false
            }
        }
        return super.canGoBack()
    }

    override fun getUrl(): String? {
        // originalUrl is the URL first requested before any redirect, so it takes precedence over
        // the current URL whenever it is set.
        var url = originalUrl
        if (url == null) {
            url = super.getUrl()
        }
        return url
    }

    fun onDestroy() {
        // onResume turns JavaScript back on, so a view destroyed here runs scripts again if it is
        // later resumed.
        settings.javaScriptEnabled = false
        setCustomWebViewClient(null)
        setCustomWebChromeClient(null)
    }

    override fun onPause() {
        super.onPause()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        settings.javaScriptEnabled = true

        getProcessName(this.context)
        context.packageName
    }

    fun release() {
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        removeAllViews()
        stopLoading()
        // Loading empty HTML after stopLoading replaces the page content before the clients are
        // detached and the view moves to about:blank.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        setCustomWebViewClient(null)
        setCustomWebChromeClient(null)
        loadUrl("about:blank")
        clearHistory()
    }

    fun setCustomWebChromeClient(webChromeClient: BaseWebChromeClient?) {
        super.setWebChromeClient(webChromeClient)
    }

    /**
     * A null client is replaced by a plain WebViewClient instead of being passed through.
     */
    fun setCustomWebViewClient(webViewClient: BaseWebViewClient?) {
        if (webViewClient == null) {
            super.setWebViewClient(WebViewClient())
        } else {
            super.setWebViewClient(webViewClient)
        }
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // Detaching from any earlier owner first keeps a single lifecycle driving this view.
        mLifecycleOwner?.lifecycle?.removeObserver(this)

        mLifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }

            // Pausing happens on ON_STOP rather than ON_PAUSE, so the view keeps running while
            // only partly hidden.
            Lifecycle.Event.ON_STOP -> {
                onPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Unregistering and clearing the owner before onDestroy stops further events from
                // reaching a destroyed view.
                source.lifecycle.removeObserver(this)
                mLifecycleOwner = null
                onDestroy()
            }

            else -> {}
        }
    }

    init {
        // Any exception during setup is printed and swallowed, so construction never fails here.
        try {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            WebUtil.defaultSettings(context, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
